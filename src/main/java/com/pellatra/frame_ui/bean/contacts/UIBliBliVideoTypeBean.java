/*
 * Holds the video categories of one response, each an id and a name kept as strings, along with
 * its md5 and timestamp; data starts as an empty list.
 */
package com.pellatra.frame_ui.bean.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Video types, copied from BliBliVideoTypeBean by HomePresenter.
 */
public class UIBliBliVideoTypeBean {

    public List<DataBeanX> data = new ArrayList<>();
    public String md5;
    public Long timestamp;

    public static class DataBeanX {
        public String type_id;
        public String type_name;

        public DataBeanX(String type_id, String type_name) {
            this.type_id = type_id;
            this.type_name = type_name;
        }
    }
}
