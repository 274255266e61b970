/*
 * Serializable cart line; boxed ids may be null, quantity defaults to 0.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class CartItemReq implements Serializable {
    public Integer id;
    public Long productId;
    public Long productSkuId;
    public int quantity;
}
