package com.pellatra.frame_ui.bean.product;

import java.util.List;

/**
 * The sellable items (specifications) of a product. nameList is a JSON array string of the
 * item's attribute values, such as ["500g","1kg"].
 */
public class ProductAttributeBean {

    public List<IteminfoListBean> iteminfoList;

    public static class IteminfoListBean {
        public Long infoId;
        public String nameList;
    }
}
