/*
 * The answer of BliBliApi.getVideoList. Its data is an object that wraps the list, so a reader has
 * to check both data and data.data for null.
 */
package com.pellatra.frame_bus.api.result;

import java.util.List;

/**
 * Video list of the video service; data.data holds the videos.
 */
public class BliBliVideoListDataBean {

    public DataBean data;
    public String md5;
    public Long timestamp;

    public static class DataBean {

        public List<DataBeanX> data;

        public static class DataBeanX {
            /**
             * The fields are boxed, so a key missing from the answer reads as null, not 0.
             */
            public Integer vod_id;
            public String vod_name;
            public String vod_pic;
            public String vod_remarks;
            public Integer vod_time;
            public String vod_score;
            public Integer vod_hits;
        }
    }
}
