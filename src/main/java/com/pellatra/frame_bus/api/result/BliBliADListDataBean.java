/*
 * The answer of BliBliApi.getADList; data holds one DataBean per ad.
 */
package com.pellatra.frame_bus.api.result;

import java.util.List;

/**
 * Ad list of the video service.
 */
public class BliBliADListDataBean {

    public List<DataBean> data;
    public String md5;
    public Long timestamp;

    public static class DataBean {
        public Integer id;
        public String name;
        public String slug;
        public String content;
    }
}
