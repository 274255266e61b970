/*
 * Carries the data for a product detail page: identity and category, prices including gold, silver
 * and copper tiers, stock and purchase limits, media and descriptions, ladder and full-reduction
 * pricing fields, and the selling shop as a nested ShopBean. Many fields are typed Object, so
 * their runtime type depends on what the deserializer produces.
 */
package com.pellatra.frame_ui.bean.product;

import java.io.Serializable;

public class ProductClassDetailBean implements Serializable {

    //是否已收藏
    public Integer isBookmark;
    public int productType;
    public Long productId;
    public Long productCategoryId;
    public String categoryname;
    public String name;
    public String unit;
    public String code;
    public Double weight;
    public Double volume;
    public Double price;
    public Double goldPrice;
    public Double silverPrice;
    public Double copperPrice;
    public Integer isfreight;//是否需要收取运费
    public String expressExplain;//快递说明
    public Double marketPrice;
    public Integer stockNum;
    public Object maxbuyNum;
    public Integer salesVolumex;
    /**
     * Defaults to zero, while the other boxed fields start as null until assigned.
     */
    public Integer ismaxbuy = 0;
    public String productImg;
    public String keyword;
    public String returnGoods;
    public String productUrl;
    public Object productVideo;
    public Object mainImg;
    public String productDetails;//商品描述
    public ShopBean shop;
    public Object attributeList;

    public Object ladderNum;//阶梯数量
    public Object ladderPrice;//阶梯价格
    public Object isladderprice;//是否是阶梯价格
    public Object fullreductionNum;//满减数量
    public Object fullreductionPrice;//满减金额
    public Object isfullreduction;//是否是满减
    public Object minorderNum;//最低购买数量
    public Object specification;//商品规格
    public String productDescribe;//商品详情描述
    public String shuoyuan;
    /**
     * Summary of the selling shop with its scores. It is Serializable so that the enclosing bean
     * stays serializable.
     */
    public static class ShopBean implements Serializable {
        public Long shopId;
        public String shopName;
        public String shopLogo;//品牌logo
        public String brandName;//品牌名字
        public Integer shopLevel;//店铺级别
        public Double shopScore;//店铺评分
        public Double aftersaleScore;//售后评分
        public Double logisticsScore;//物流评分
    }
}
