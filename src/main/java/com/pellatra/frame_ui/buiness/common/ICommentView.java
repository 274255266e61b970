/*
 * Declares the callbacks that a screen with a comment list implements. Some report the results of
 * loading and submitting comments, and the others are taps on parts of a comment row. Most taps
 * pass that row's CommentModel; onRemoveFeed passes an id and clickCommentAtUser passes a
 * nickname.
 */
package com.pellatra.frame_ui.buiness.common;

import com.pellatra.frame_ui.bean.news.CommentModel;

import java.util.List;

/**
 * A screen with a comment list: loading results and taps on a comment row.
 */
public interface ICommentView {
    void onRemoveFeed(String id);

    void loadComment(boolean isLoadMore);

    void onGetCommentEmpty(List<CommentModel> beans);

    void onGetCommentListSuccess(List<CommentModel> beans);

    void onLoadCommentEmpty();

    void onLoadCommentSuccess(List<CommentModel> beans);

    void onLoadCommentFailed();

    void onSubmitCommentSuccess();

    void onSubmitSubCommentSuccess();

    /**
     * The CommentModel passed here holds the liked state in isUP and the like count in upNum, and
     * setUP changes the state.
     */
    void clickLike(CommentModel bean);

    void clickCommentAtUser(String nickname);

    void clickFeedAtUser(CommentModel feedBean, int detailPage);

    void clickAvatarUser(CommentModel bean);

    void clickAvatar(CommentModel bean);

    void clickToVisitStore(CommentModel bean);

    void clickToBuyProduct(CommentModel bean);

    void clickLikeFeed(CommentModel bean);

    void clickFollow(CommentModel bean);

    void clickReply(CommentModel bean);
}
