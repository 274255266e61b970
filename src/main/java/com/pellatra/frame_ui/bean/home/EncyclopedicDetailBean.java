package com.pellatra.frame_ui.bean.home;

import com.pellatra.frame_ui.bean.news.NewsModel;

import java.util.List;

/**
 * An encyclopedia entry with its content sections.
 */
public class EncyclopedicDetailBean {
    public String name;
    public List<NewsModel.NewContent> agriculturalContentVoList;
}
