/*
 * Serializable after-sale request for one order, with a type, a reason, and for each order item
 * the quantity to return.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class ReturnApplyReq implements Serializable {

    public String afterSaleType;
    public long orderId;
    public String reason;
    public List<ProductParamListBean> productParamList;

    public static class ProductParamListBean implements Serializable {

        public long orderItemId;
        public int returnQuantity;
    }
}
