/*
 * Binds comment records into rows inflated from R.layout.item_comment, with one CommentHolder per
 * row. Each row shows the avatar, content, time, nickname and like count, and sends reply, avatar
 * and like taps to the ICommentView given to the constructor. A like tap also flips the record's
 * liked flag and count in place, but only when CommonDataCenter reports a logged-in user. The row
 * then updates without reloading the list.
 */
package com.pellatra.invest.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.recyclerview.BaseExAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseExHolder;
import com.pellatra.frame_ui.bean.news.CommentModel;
import com.pellatra.frame_ui.buiness.common.ICommentView;
import com.pellatra.frame_ui.utils.ImageUtil;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;

import java.util.List;

public class CommentAdapter extends BaseExAdapter<CommentModel> {
    private boolean mSubComment = false;


    /**
     * Looks up the row's views once in the constructor, then fills them from a record on every
     * bind.
     */
    class CommentHolder extends BaseExHolder<CommentModel> {

        private ImageView iv_item_portrait;
        private TextView tv_item_nickname;
        private TextView tv_item_city;
        private TextView tv_item_like;
        private TextView tv_item_content;
        private TextView tv_item_time;
        private TextView tv_item_reply;

        public CommentHolder(View itemView) {
            super(itemView);

            iv_item_portrait = (ImageView) itemView.findViewById(R.id.iv_item_portrait);
            tv_item_nickname = (TextView) itemView.findViewById(R.id.tv_item_nickname);
            tv_item_city = (TextView) itemView.findViewById(R.id.tv_item_city);
            tv_item_like = (TextView) itemView.findViewById(R.id.tv_item_like);
            tv_item_content = (TextView) itemView.findViewById(R.id.tv_item_content);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
            tv_item_reply = (TextView) itemView.findViewById(R.id.tv_item_reply);
        }

        /**
         * Sets new click listeners on every bind so each closure holds the current record; a
         * recycled row therefore never acts on the comment it showed before.
         */
        @Override
        public void setData(final CommentModel data, int position) {

            ImageFactory.get().loadCircleImage(iv_item_portrait.getContext(), iv_item_portrait, ImageUtil.formatImageLoadStr(data.getIcon()));
            tv_item_content.setText(data.getContent());
            tv_item_time.setText(data.getCreateTime());
            tv_item_nickname.setText(data.getNickname());
            tv_item_like.setText(String.valueOf(data.getUpNum()));
            // The icon follows the record's liked state, so a row reused for another comment shows
            // that comment's state.
            if(data.isUP()) {
                tv_item_like.setCompoundDrawablesWithIntrinsicBounds(AppManager.get().getApplication()
                        .getResources().getDrawable(R.mipmap.icon_praised),null,null,null);
            }else{
                tv_item_like.setCompoundDrawablesWithIntrinsicBounds(AppManager.get().getApplication().
                        getResources().getDrawable(R.mipmap.icon_unpraised),null,null,null);
            }

            tv_item_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mICommentView.clickReply(data);
                }
            });

            iv_item_portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are dropped before the view is notified.
                    if (JayCommonUtil.isFastClick()) {
                        return;
                    }
                    mICommentView.clickAvatar(data);
                }
            });

            tv_item_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JayCommonUtil.isFastClick()) {
                        return;
                    }
                    // The view hears about the tap whether or not the user is logged in; the local
                    // toggle below runs only when logged in.
                    mICommentView.clickLike(data);
                    if (!CommonDataCenter.get().isLogged()) {
                        return;
                    }
                    // Flips the flag first, then picks the icon and adjusts the count from the new
                    // value. For example, with upNum 5 and not liked, a tap gives liked and 6, and
                    // a second tap gives unliked and 5.
                    data.setUP(!data.isUP());
                    if(data.isUP()) {
                        tv_item_like.setCompoundDrawablesWithIntrinsicBounds(AppManager.get().getApplication()
                                .getResources().getDrawable(R.mipmap.icon_praised),null,null,null);
                    }else{
                        tv_item_like.setCompoundDrawablesWithIntrinsicBounds(AppManager.get().getApplication().
                                getResources().getDrawable(R.mipmap.icon_unpraised),null,null,null);
                    }
                    if (data.isUP()) {
                        data.upNum += 1;
                    } else {
                        data.upNum -= 1;
                    }
                    // Reads the field the click just changed, so the label matches the in-memory
                    // record.
                    tv_item_like.setText(String.valueOf(data.upNum));
                }
            });

        }

        @Override
        public void onRelease() {
        }
    }

    /**
     * Receives every reply, avatar and like tap from all rows.
     */
    private ICommentView mICommentView;

    /**
     * data and hasMore go to BaseExAdapter; the listener must be non-null because the click
     * handlers call it without a check.
     */
    public CommentAdapter(List<CommentModel> data, boolean hasMore, ICommentView iCommentView,boolean subComment) {
        super(data, hasMore);
        mICommentView = iCommentView;
        mSubComment = subComment;
    }

    @Override
    public BaseExHolder getHolder(View v, int viewType) {
        return new CommentHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_comment;
    }
}
