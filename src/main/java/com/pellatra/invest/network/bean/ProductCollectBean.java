/*
 * Serializable product entry with count, name, price and image, plus a select flag.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ProductCollectBean implements Serializable {
    public int count;
    public long infoId;
    public String mainImg;
    public double price;
    public long productId;
    public String productName;
    public boolean select;

}
