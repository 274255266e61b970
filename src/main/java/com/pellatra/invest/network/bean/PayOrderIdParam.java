/*
 * Serializable payment request naming several order ids and an optional type. The list reference
 * is stored as passed, not copied, and the one-argument constructor leaves type null.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class PayOrderIdParam implements Serializable {
    public List<Long> orderIds;
    public String type;

    public PayOrderIdParam(List<Long> orderIds) {
        this.orderIds = orderIds;
    }

    public PayOrderIdParam(List<Long> orderIds, String type) {
        this.orderIds = orderIds;
        this.type = type;
    }


}
