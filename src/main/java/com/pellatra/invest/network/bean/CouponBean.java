/*
 * Serializable coupon record with name, type, validity settings and amount values, plus scope and
 * shop fields held as untyped Object.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {

    public long id;
    public String name;
    public String type;
    public String pattern;
    public String startTime;
    public String endTime;
    public String validityType;
    public int validityDay;
    /**
     * amount and minAmount are doubles, so money values are binary floating point.
     */
    public double amount;
    public int discount;
    public double minAmount;
    public boolean receiveStatus;
    public Object productCategoryId;
    public Object productIds;
    public Object shopId;

    public String productCategoryName;
    public Object productNames;


    /**
     * Selection flag that starts false and is changed only by code outside this type.
     */
    public boolean selected = false;

    public Object shopName;
    public String couponType;
    public String useType;
}
