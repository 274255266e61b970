/*
 * Serializable confirm request: an order-level coupon id plus per-shop cart ids and shop coupon
 * ids.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class CartOrderGenerateConfirm implements Serializable {
    public Long couponId;
    public List<ShopParamsBean> shopParams;

    public static class ShopParamsBean implements Serializable {

        public List<Integer> cartIds;
        public Long couponId;
        public long shopId;
    }
}
