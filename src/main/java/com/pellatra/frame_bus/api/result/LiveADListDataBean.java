package com.pellatra.frame_bus.api.result;

import java.util.List;

/**
 * Live home of the video service: like holds the banner videos, type the videos per type.
 */
public class LiveADListDataBean {

    public DataBean data;

    public static class DataBean {
        public List<LikeBean> like;
        public List<TypeBean> type;

        public static class LikeBean {
            public String vod_pic;
        }

        public static class TypeBean {

            public List<VideoBean> video;

            public static class VideoBean {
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
}
