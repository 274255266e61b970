package com.pellatra.frame_bus.api.result;

import java.util.List;

/**
 * Video types of the video service; data.data holds the types.
 */
public class BliBliVideoTypeBean {

    public DataBean data;
    public String md5;
    public Long timestamp;

    public static class DataBean {

        public List<DataBeanX> data;

        public static class DataBeanX {
            public String type_id;
            public String type_name;
        }
    }
}
