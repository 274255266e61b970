/*
 * Shows a header block in the first row and video cells in all later rows without a separate view
 * type. Each row inflates the same layout, and the position alone decides whether llt_top_layout
 * is shown or the video views are filled.
 */
package com.pellatra.invest.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoListDataBean;
import com.pellatra.invest.R;

import java.util.List;

public class VideoListAdapter2 extends BaseQuickAdapter<UIBliBliVideoListDataBean.DataBeanX, BaseViewHolder> {
    public VideoListAdapter2(int layoutResId, @Nullable List<UIBliBliVideoListDataBean.DataBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UIBliBliVideoListDataBean.DataBeanX dataBeanX) {
        // Visibility is set in both branches because views are recycled; a holder first bound at
        // position 0 would otherwise keep its header visible when reused further down.
        if (baseViewHolder.getPosition() == 0) {
            baseViewHolder.getView(R.id.llt_top_layout).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.llt_top_layout).setVisibility(View.GONE);
            // Image and text are bound only in this branch, so the entry at index 0 is never
            // displayed.
            Glide.with(mContext).load(com.pellatra.frame_bus.api.ApiConfig.MEDIA_HOST + dataBeanX.vod_pic).into((ImageView) baseViewHolder.getView(R.id.iv_video_recommend_bg));
            // A fixed suffix is added to the raw count with no scaling, so a count of 12 shows as
            // 12 followed by the suffix.
            baseViewHolder.setText(R.id.tv_play_number, dataBeanX.vod_hits + "万观看");
            baseViewHolder.setText(R.id.tv_video_title, dataBeanX.vod_name);
            baseViewHolder.setText(R.id.tv_video_author, "大大叔");
        }
    }
}
