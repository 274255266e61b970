package com.pellatra.frame_ui.buiness.mine;

import com.pellatra.frame_ui.bean.news.CommentModel;

/**
 * Reply to or praise a comment from a list row.
 */
public interface ICommentReplyView {
    void onCommentReply(CommentModel model);

    void onCommentPraise(CommentModel model);
}
