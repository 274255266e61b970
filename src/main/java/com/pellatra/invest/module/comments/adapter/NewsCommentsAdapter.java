/*
 * Binds each CommentModel to a row showing its content, avatar, time, nickname and like count.
 * Reply and like taps go to the ICommentReplyView given at construction. A like tap flips the
 * model's like state and count in place and redraws the icon and number. It then calls
 * onCommentPraise with the updated model.
 */
package com.pellatra.invest.module.comments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.news.CommentModel;
import com.pellatra.frame_ui.buiness.mine.ICommentReplyView;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 咨询详情选项--评论adapter
 */
public class NewsCommentsAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {
    /**
     * Receives reply and like events; the comments activity passes itself here.
     */
    private ICommentReplyView mReplyView;

    public NewsCommentsAdapter(int layoutResId, @Nullable List<CommentModel> data, ICommentReplyView replyView) {
        super(layoutResId, data);
        mReplyView = replyView;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel model) {
        helper.setText(R.id.tv_comments_content, model.getContent());
        ImageView avatar = helper.getView(R.id.iv_user_head);
        // The avatar is loaded through ImageFactory from the model's icon value.
        ImageFactory.get().loadImage(mContext, avatar, model.getIcon());
        helper.setText(R.id.tv_comments_times, model.getCreateTime());
        helper.setText(R.id.iv_user_name, model.getNickname());

        TextView replyTxv = helper.getView(R.id.tv_comments_reply);
        replyTxv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mReplyView.onCommentReply(model);
            }
        });
        LinearLayout llr_root = helper.getView(R.id.llt_like_root);
        TextView tv_comments_zan_number = helper.getView(R.id.tv_comments_zan_number);
        tv_comments_zan_number.setText(String.valueOf(model.getUpNum()));
        ImageView iv_comments_zan = helper.getView(R.id.iv_comments_zan);
        // The icon is set from the current like state each time the row is bound.
        iv_comments_zan.setImageResource(model.isUP() ? R.mipmap.icon_praised : R.mipmap.icon_unpraised);
        llr_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is toggled first and the count then adjusted to match. A comment with
                // 5 likes that is not yet liked becomes liked with 6, and a second tap returns it
                // to 5. Because the model itself is changed, a later rebind shows the same state.
                model.setUP(!model.isUP());
                iv_comments_zan.setImageResource(model.isUP() ? R.mipmap.icon_praised : R.mipmap.icon_unpraised);
                if (model.isUP()) {
                    model.upNum += 1;
                } else {
                    model.upNum -= 1;
                }
                tv_comments_zan_number.setText(String.valueOf(model.getUpNum()));
                // The listener is notified after the local update, so it receives the new state.
                mReplyView.onCommentPraise(model);
            }
        });
    }
}
