/*
 * Serializable product entry with ids, name, price, image, specification and unit, plus a select
 * flag.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class FootPrintProduct implements Serializable {

    public long infoId;
    /**
     * Starts as an empty string, so it is non-null unless null is assigned later.
     */
    public String mainImg="";
    public Object marketPrice;
    public Object minorderNum;
    public String name;
    public double price;
    public long productId;
    public Object productType;
    public Object smsActivityProductVo;
    public String specification;
    public String unitName;

    public boolean select;

}
