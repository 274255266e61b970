/*
 * Models an order confirmation. At the top are overall totals and the coupons usable for the
 * order, followed by one entry per shop. Each shop entry carries that shop's totals, coupons and
 * purchased SKU lines. Every level implements Serializable, so the whole tree can be passed
 * wherever serialized objects are needed, provided the objects held in its lists are serializable
 * too.
 */
package com.pellatra.frame_ui.bean.product;

import java.io.Serializable;
import java.util.List;

public class PlaceOrderBean implements Serializable {
    public double totalMoney;//总计金额
    public long couponMoney;//优惠金额
    public long estimateApproachTime = 0;//预计到达的时间 前端自行计算

    public List<CouponBean> couponList;//下单时可以使用的优惠券列表

    public List<ShopListBean> shopList;//店铺

    /**
     * One shop's part of the order. Its totalMoney and couponMoney cover only this shop's items,
     * unlike the outer fields with the same names.
     */
    public static class ShopListBean implements Serializable {
        public long shopId;//店铺id
        public String shopName;//店铺名称
        public double totalMoney;//当前商家总计商品金额
        public long couponMoney;//当前商家总计优惠金额
        public List<?> couponList;//当前商家可用的优惠券列表

        public List<ItemListBean> itemList;

        /**
         * One purchased SKU line. Several fields are typed Object, so their runtime type depends
         * on what the deserializer produces.
         */
        public static class ItemListBean implements Serializable {
            public long productSkuId;//商品的sku id
            public long productId;//商品id
            public int quantity;//该商品sku的购买数量
            public long productCategoryId;//商品分类id
            public String productName;
            public String productPic;//商品sku的图片
            public int productType;//商品类型
            public String productAttr;//商品sku属性 规格参数
            public List<String> productAttrs;//商品sku属性列表
            public Object realStock;//当前商品实际可用库存
            public Object unitName;//商品单位
            public double productPrice;//商品sku价格
            public double price;//商品sku价格
            public Object mainImg;
            public Object id;//购物车主键id
            public Object smsActivityProductVo;//商品sku 闪购活动信息
        }
    }

    /**
     * Declared as a non-static inner class, so creating one requires an enclosing PlaceOrderBean
     * instance.
     */
    public class CouponBean implements Serializable {
        public long id;
        public String startTime;
        public String endTime;
        public String type;
        public String pattern;
        public String useType;
        public double minAmount;
        public double amount;
        public double discount;
        public Object shopId;
        public Object shopName;
        public Object productCategoryId;
        public String productCategoryName;
        public Object productIds;//当前优惠券哪些商品id可以使用
        public Object productNames;//当前优惠券哪些商品可以使用
        public int validityDay;//有效天数
        public String name;
        //需要自行维护的数据
        public boolean selected = false;
        public String couponType;//券类型
        public boolean receiveStatus;//领取状态
        public String validityType;//有效期类型
    }
}
