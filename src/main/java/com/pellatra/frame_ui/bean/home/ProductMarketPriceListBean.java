package com.pellatra.frame_ui.bean.home;

/**
 * One price of a product on one date.
 */
public class ProductMarketPriceListBean {
    public double price;
    public String priceDate;
}
