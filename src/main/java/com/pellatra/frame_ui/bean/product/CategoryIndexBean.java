/*
 * Holds one product entry of a category listing: ids, name, image, prices, unit, specification and
 * minimum order, plus a cart count kept on the client.
 */
package com.pellatra.frame_ui.bean.product;

public class CategoryIndexBean{
    public Long infoId;//": 10,
    public Long productId;//": 10,
    public Integer productType;//": 2,
    public String name;//": "Apple/苹果 iPhone 14 Pro Max 陶瓷白搭配红色壁纸",API-关键词搜索商品列表,
    public String mainImg;
    public Double price;//": 4300,
    public Double marketPrice;//": 4300,
    public Object smsActivityProductVo;//": null,
    public String unitName;//": "装",
    public String specification;//": "陶瓷白",
    public String minorderNum;//": "1"
    /**
     * Starts at zero until the code sets a cart count.
     */
    public Integer number = 0;//购物车数量
}
