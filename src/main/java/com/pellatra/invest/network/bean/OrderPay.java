/*
 * Serializable payment request with an int order id and a type.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class OrderPay implements Serializable {
    public int orderId;
    public String type;
}
