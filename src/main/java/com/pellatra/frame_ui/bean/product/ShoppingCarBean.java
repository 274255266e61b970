package com.pellatra.frame_ui.bean.product;

import java.util.List;

/**
 * One row of the shopping cart list; type selects the row layout.
 */
public class ShoppingCarBean {
    public int type;
    public List<ProductRecommendBean.RowsBean> products;
}
