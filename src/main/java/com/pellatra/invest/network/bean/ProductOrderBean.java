/*
 * Serializable order summary that holds its lines as ProductListBean entries, with amounts as
 * doubles plus shop and status details.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class ProductOrderBean implements Serializable {
    //评价时间
    public Object commentTime;
    /**
     * actualAmount and expectedApproachTime are untyped Object, so callers must check their type
     * before using them.
     */
    public Object actualAmount;
    public Object expectedApproachTime;
    public double freightAmount;
    public long id;
    public String orderSn;
    public double payAmount;
    public String payType;
    public List<ProductListBean> productList;
    public String returnStatus;
    public long shopId;
    public String shopName;
    public String status;
    public double totalAmount;
    public String createTime;
    public int allCount;
    public int deliveryType;


}
