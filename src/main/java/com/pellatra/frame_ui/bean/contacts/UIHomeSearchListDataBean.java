package com.pellatra.frame_ui.bean.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.frame_ui.bean.news.NewsModel;

/**
 * Search results of the home search.
 */
public class UIHomeSearchListDataBean {

    /**
     * One result row: a news item or a question, whichever constructor is used. fieldType selects
     * the row layout.
     */
    public static class EncyclopediaBean implements MultiItemEntity {
        public int fieldType;
        public NewsModel newsModel;
        public IntroductionListBean introductionListBean;

        public EncyclopediaBean(int fieldType, NewsModel newsModel) {
            this.fieldType = fieldType;
            this.newsModel = newsModel;
        }

        public EncyclopediaBean(int fieldType, IntroductionListBean introductionListBean) {
            this.fieldType = fieldType;
            this.introductionListBean = introductionListBean;
        }

        @Override
        public int getItemType() {
            return fieldType;
        }
    }
}
