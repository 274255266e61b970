/*
 * Serializable order line: product and sku ids, name, picture, unit price, quantity, real amount
 * and a list of attribute strings.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class ProductListBean implements Serializable {
    public int id;
    public long orderId;
    public long productId;
    public String productName;
    public String productPic;
    public double productPrice;
    public int productQuantity;
    public long productSkuId;
    public double realAmount;
    public List<String> productAttrs;
}
