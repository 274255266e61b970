/*
 * One row of the live list. The banners and titles lists fill a banner row, and mDataBeans holds
 * the entries of a category or video row. In VideoPresenter, type 0 is the banner row, 1 the
 * category row and 2 the recommended-video row.
 */
package com.pellatra.frame_ui.bean.contacts;

import java.util.List;

public class UIBliBliLiveListDataBean {

    public List<String> banners;
    public List<String> titles;
    public int type;
    public List<DataBean> mDataBeans;

    public UIBliBliLiveListDataBean() {
    }

    public UIBliBliLiveListDataBean(int type, List<DataBean> mDataBeans) {
        this.type = type;
        this.mDataBeans = mDataBeans;
    }

    /**
     * Each constructor sets only its own fields: a category entry has res and title, a picture
     * entry has pic, and a video entry has the vod fields. Everything else stays null or zero.
     */
    public static class DataBean {
        public int res;
        public String title;
        public String pic;

        public Integer vod_id;
        public String vod_name;
        public String vod_pic;
        public String vod_remarks;
        public Integer vod_time;
        public String vod_score;
        public Integer vod_hits;

        public DataBean(int res, String title) {
            this.res = res;
            this.title = title;
        }

        public DataBean(String pic) {
            this.pic = pic;
        }

        public DataBean(Integer vod_id, String vod_name, String vod_pic, String vod_remarks, Integer vod_time, String vod_score, Integer vod_hits) {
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
