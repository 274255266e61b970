package com.pellatra.frame_ui.bean.product;

/**
 * A product category. parentId is 0 (or null) for a top category. isSelect is the local
 * selection state of the category lists.
 */
public class CategoryIndexListBean {
    public Long id;
    public Integer parentId;
    public String name;
    public String logo;
    public boolean isSelect;
}
