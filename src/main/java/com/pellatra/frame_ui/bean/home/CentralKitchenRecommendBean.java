package com.pellatra.frame_ui.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * A central kitchen with the products it recommends. colour is a colour string such as "#FF6600".
 */
public class CentralKitchenRecommendBean implements Serializable {
    public Integer id;
    public String name;
    public String colour;
    public List<ProductMechanismVoListBean> productMechanismVoList;

    public static class ProductMechanismVoListBean implements Serializable {
        public String productName;
    }
}
