/*
 * Serializable full order detail: the same ProductListBean lines as the summary, plus coupon
 * amounts, payment, delivery, receiver and pickup data. The amount fields are boxed Double, so a
 * missing value is null rather than 0.0, and callers must null-check before unboxing.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class ProductOrderDetail implements Serializable {

    public Double actualAmount;
    /**
     * allCount is a Double here, while ProductOrderBean holds it as an int.
     */
    public Double allCount;
    public String cancelTime;
    public String commentTime;
    public String createTime;
    public Double freightAmount;
    public int id;
    public Double mfCouponAmount;
    public String orderSn;
    public String orderType;
    public Double payAmount;
    public String payType;
    public String returnStatus;
    public long shopId;
    public String shopName;
    public String status;
    public Double totalAmount;
    public List<ProductListBean> productList;
    public Double couponAmount;
    public String transactionId;
    public String paymentTime;

    /**
     * deliveryType is a String here, while ProductOrderBean holds it as an int.
     */
    public String deliveryType;
    public String phoneNumber;
    public String contact;

    public String deliveryTime;
    public String licensePlateNumber;
    public String receiveTime;
    public String chauffeurMobile;
    public String chauffeurName;
    public String pickupCode;
    public String receiverDetailAddress;
    public String receiverName;
    public String receiverPhone;
    public String shopAddress;
    public String expectedApproachTime;
    public String note;



}
