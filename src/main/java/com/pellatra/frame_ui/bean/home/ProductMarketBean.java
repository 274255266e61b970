package com.pellatra.frame_ui.bean.home;

import java.util.List;

/**
 * A place of origin and the market prices quoted there.
 */
public class ProductMarketBean {
    public String province;
    public String city;
    public String areas;
    public List<ProductMarketPriceVoListBean> productMarketPriceVoList;

    public static class ProductMarketPriceVoListBean {
        public String productMarketName;
        public Double price;
    }
}
