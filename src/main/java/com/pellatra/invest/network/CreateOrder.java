package com.pellatra.invest.network;

import java.io.Serializable;

public class CreateOrder implements Serializable {
    public String orderType; // 订单类型

    public long productId;   // 商品id

    public long productSkuId;  // 商品规格id

    public long memberReceiveAddressId; // 用户收货地址表id

    public String expectedApproachTime; // 接驾时间

    public String contact;   // 联系人

    public String phoneNumber;   // 接驾电话

    public int quantity; // 购买数量

    public int payType;  // 支付方式

    /**
     * This is a boxed Long, so null can mean no coupon, while the primitive ids above default to 0
     * when unset.
     */
    public Long couponId;    // 平台使用的优惠券id

    public Long mfCouponId;  // 厂商使用的优惠券id

    public String note;  // 备注

    public String deliveryCompany; // 物流公司

    public Long customerId;  // 客服id
}
