/*
 * Callbacks a news detail screen implements. It receives the loaded detail, comment lists and
 * video comment lists, any of which may be null. It is told when a comment or sub-comment
 * succeeds. Its click handlers each receive the NewsDetailBean involved.
 */
package com.pellatra.frame_ui.buiness.home;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.base.IView;
import com.pellatra.frame_ui.bean.news.CommentModel;
import com.pellatra.frame_ui.bean.news.NewsDetailBean;

import java.util.List;

public interface INewsDetailView extends IView {
    void getNewsDetailFinish(@Nullable NewsDetailBean data);

    void clickLikeNews(NewsDetailBean data);

    void clickToSeeComment(NewsDetailBean data);

    void clickLike(NewsDetailBean data);

    void clickToSeeSubComment(NewsDetailBean data);

    void clickToSeeCommentUser(NewsDetailBean data);

    void clickAtUser(NewsDetailBean data);

    void clickShare(NewsDetailBean data);

    void getNewsComment(boolean isRefresh);

    void onGetCommentFinish(@Nullable List<NewsDetailBean> data);

    void onCommentSuccess();

    void onSubCommentSuccess(String commentType);

    void onGetVideoCommentFinish(@Nullable List<CommentModel> data);
}
