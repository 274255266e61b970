/*
 * Serializable request naming one order id and an optional type; the one-argument constructor
 * leaves type null.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class OrderIdParam implements Serializable {
    public long orderId;
    public String type;

    public OrderIdParam(long orderId) {
        this.orderId = orderId;
    }



    public OrderIdParam(long orderId, String type) {
        this.orderId = orderId;
        this.type = type;
    }
}
