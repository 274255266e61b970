/*
 * Serializable per-shop cart group: an item list, shop id and name, with the money values and
 * coupon list held as untyped Object.
 */
package com.pellatra.invest.network.bean;

import com.pellatra.invest.network.ShopCartProductBean;

import java.io.Serializable;
import java.util.List;

public class ShopCartBean implements Serializable {
    public List<ShopCartProductBean> itemList;
    public long shopId;
    public String shopName;
    public Object couponMoney;
    //总金额
    public Object totalMoney;
    public Object couponList;
}
