/*
 * Serializable order request built from the cart, with contact, coupon, customer, delivery, order
 * type, pay type and phone, plus one entry per shop.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class CartOrderGenerate implements Serializable {
    public String contact;
    public Integer couponId;
    public Integer customerId;
    public String deliveryCompany;
    public long memberReceiveAddressId;
    public String orderType;
    public int payType;
    public String phoneNumber;
    public List<ShopParamsBean> shopParams;

    /**
     * Per-shop entry grouping cart ids, a shop coupon, a note and an expected approach time under
     * one shop id.
     */
    public static class ShopParamsBean {

        public String expectedApproachTime;
        public List<Integer> cartIds;
        public Integer couponId;
        public String note;
        public long shopId;
    }
}
