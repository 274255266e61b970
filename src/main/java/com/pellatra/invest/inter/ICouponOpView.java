package com.pellatra.invest.inter;

import com.pellatra.invest.network.bean.CouponBean;

/**
 * Screens listing coupons, told when the coupon at a position is acted on (e.g. received).
 */
public interface ICouponOpView {
    void onCouponOp(CouponBean data, int position);
}
