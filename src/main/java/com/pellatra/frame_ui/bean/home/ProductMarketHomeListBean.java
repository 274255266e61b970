package com.pellatra.frame_ui.bean.home;

/**
 * A product of the market quotations; pricePercentage is its price change in percent.
 */
public class ProductMarketHomeListBean {
    public Long id;
    public String name;
    public Double pricePercentage;
}
