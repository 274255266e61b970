/*
 * Serializable single-product order request; its boxed sku and coupon ids may be null.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ConfirmOrder implements Serializable {
    public long productId;
    public Long productSkuId;
    public int quantity;
    public Long couponId;
    public Long mfCouponId;

}
