package com.pellatra.frame_ui.bean.news;

/**
 * News detail handed to INewsDetailView. No screen reads its fields.
 */
public class NewsDetailBean {
}
