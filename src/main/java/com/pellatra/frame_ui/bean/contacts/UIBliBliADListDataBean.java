/*
 * Holds the ad entries of one response with the response's md5 and timestamp. data starts as an
 * empty list, so readers can iterate it without a null check.
 */
package com.pellatra.frame_ui.bean.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad list for the video screens, copied from BliBliADListDataBean by VideoPresenter.
 */
public class UIBliBliADListDataBean {

    public List<DataBean> data = new ArrayList<>();
    public String md5;
    public Long timestamp;

    public static class DataBean {
        public Integer id;
        public String name;
        public String slug;
        public String content;

        public DataBean(Integer id, String name, String slug, String content) {
            this.id = id;
            this.name = name;
            this.slug = slug;
            this.content = content;
        }
    }
}
