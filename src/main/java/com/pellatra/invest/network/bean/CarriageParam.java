/*
 * Serializable carriage request with cart ids, product and sku, quantity, delivery company and
 * receive-address id; boxed fields stay null unless set.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class CarriageParam implements Serializable {
    public List<Integer> cartIds;
    public String deliveryCompany;
    public Long memberReceiveAddressId;
    public Long productId;
    public Long productSkuId;
    public Integer quantity;
}
