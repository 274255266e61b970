/*
 * list has no default, so it stays null until filled, and readers must check it before iterating.
 */
package com.pellatra.frame_ui.bean.home;

import java.util.List;

/**
 * Products found by keyword.
 */
public class GetKwProductBean {

    public List<ListBean> list;

    public static class ListBean {
        public Long productId;
        public String name;
        public String mainImg;
        public String shopName;
        public String price;
        public String marketPrice;
        public String unitName;
    }
}
