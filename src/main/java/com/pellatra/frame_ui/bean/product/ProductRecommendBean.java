/*
 * Wraps a paged product list response: a status code and message, a total count, and the product
 * rows for the current page.
 */
package com.pellatra.frame_ui.bean.product;

import java.util.List;

public class ProductRecommendBean {
    public Integer code;
    public String msg;
    public Integer total;
    public List<RowsBean> rows;

    public static class RowsBean {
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
        public Long infoId;//": 10,
        /**
         * Cart count kept on the client, zero by default.
         */
        public Integer carNumber = 0;//购物车数量
    }
}
