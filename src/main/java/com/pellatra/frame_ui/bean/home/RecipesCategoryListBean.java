package com.pellatra.frame_ui.bean.home;

import java.util.List;

/**
 * Whole response of the recipe categories: code and msg describe the result, rows holds them.
 */
public class RecipesCategoryListBean {
    public int code;
    public String msg;
    public List<RowsBean> rows;

    public static class RowsBean {
        public int id;
        public String name;
        public String pic;
    }
}
