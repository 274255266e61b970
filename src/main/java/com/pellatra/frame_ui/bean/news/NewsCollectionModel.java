package com.pellatra.frame_ui.bean.news;

/**
 * A collected news item. select is the local check mark of the edit mode.
 */
public class NewsCollectionModel {
    public Integer id;
    public String createTime;
    public NewsModel newsVo;
    public boolean select;
}
