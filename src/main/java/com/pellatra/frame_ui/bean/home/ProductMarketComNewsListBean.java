/*
 * Serializable together with its nested author and picture types, so a news item can be put whole
 * into an Intent or Bundle extra. That works only if NewsModel.NewContent is serializable too.
 */
package com.pellatra.frame_ui.bean.home;

import com.pellatra.frame_ui.bean.news.NewsModel;

import java.io.Serializable;
import java.util.List;

/**
 * A market news item with its author, pictures and content sections.
 */
public class ProductMarketComNewsListBean implements Serializable {
    public Integer id;
    public String name;
    public String newsAbstract;
    public int evaluateCount;
    /**
     * Boxed, so null means no follow state was given, which is not the same as false.
     */
    public Boolean isFollow;
    public Integer totalRead;
    public NewsAuthorVoBean newsAuthorVo;
    public List<NewsPicVoListBean> newsPicVoList;
    public List<NewsModel.NewContent> newsContentVoList;

    public static class NewsAuthorVoBean implements Serializable {
        public String name;
        public String headPic;
        public String createTime;
    }

    public static class NewsPicVoListBean implements Serializable {
        public String picUrl;
    }
}
