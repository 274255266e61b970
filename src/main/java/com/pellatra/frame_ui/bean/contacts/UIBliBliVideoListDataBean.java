/*
 * Holds one page of video entries with the response's md5 and timestamp; data starts empty rather
 * than null.
 */
package com.pellatra.frame_ui.bean.contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Video list for the video screens, copied from BliBliVideoListDataBean by VideoPresenter.
 */
public class UIBliBliVideoListDataBean {

    public List<DataBeanX> data = new ArrayList<>();
    public String md5;
    public Long timestamp;

    public static class DataBeanX {
        public Integer vod_id;
        public String vod_name;
        public String vod_pic;
        public String vod_remarks;
        public Integer vod_time;
        public String vod_score;
        public Integer vod_hits;

        /**
         * Leaves every field null, for code that fills the entry one field at a time.
         */
        public DataBeanX() {
        }

        /**
         * The numeric fields are boxed, so a missing value stays null instead of becoming 0, and
         * readers must check before unboxing.
         */
        public DataBeanX(Integer vod_id, String vod_name, String vod_pic, String vod_remarks, Integer vod_time, String vod_score, Integer vod_hits) {
            this.vod_id = vod_id;
            this.vod_name = vod_name;
            this.vod_pic = vod_pic;
            this.vod_remarks = vod_remarks;
            this.vod_time = vod_time;
            this.vod_score = vod_score;
            this.vod_hits = vod_hits;
        }
    }
}
