/*
 * Binds video-list entries into grid cells. Each cell loads a cover image with Glide from
 * MEDIA_HOST joined with the entry's picture path, and shows the hit count, the name and a fixed
 * author label. Margins are chosen by whether the cell's position is even or odd. A bean passed to
 * setFirstData is kept, and every row is redrawn.
 */
package com.pellatra.invest.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.contacts.UIBliBliADListDataBean;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoListDataBean;
import com.pellatra.invest.R;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<UIBliBliVideoListDataBean.DataBeanX, BaseViewHolder> {
    /**
     * Holds the latest bean passed to setFirstData.
     */
    private UIBliBliADListDataBean.DataBean dataBean;

    public LiveListAdapter(int layoutResId, @Nullable List<UIBliBliVideoListDataBean.DataBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UIBliBliVideoListDataBean.DataBeanX dataBeanX) {
        // MEDIA_HOST and vod_pic are joined as plain strings, so vod_pic has to be a path that
        // reads correctly right after the host string.
        Glide.with(mContext).load(com.pellatra.frame_bus.api.ApiConfig.MEDIA_HOST + dataBeanX.vod_pic).into((ImageView) baseViewHolder.getView(R.id.iv_video_recommend_bg));
        baseViewHolder.setText(R.id.tv_play_number, dataBeanX.vod_hits + "");
        baseViewHolder.setText(R.id.tv_video_title, dataBeanX.vod_name);
        baseViewHolder.setText(R.id.tv_video_author, "大大叔");

        LinearLayout llt_layout = (LinearLayout) baseViewHolder.getView(R.id.llt_layout);
        // This cast holds only while llt_layout is the item's root view attached to the
        // RecyclerView; any other parent's params would throw ClassCastException here.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llt_layout.getLayoutParams();
        // Even positions get 8 dp left and 4 dp right, odd ones 4 dp left and 8 dp right, both 8
        // dp top and none at the bottom. In two columns that leaves 8 dp at each outer edge and 4
        // + 4 = 8 dp between cells.
        if (baseViewHolder.getPosition() % 2 == 0) {
            layoutParams.setMargins(dip2px(mContext, 8), dip2px(mContext, 8), dip2px(mContext, 4), 0);
        } else {
            layoutParams.setMargins(dip2px(mContext, 4), dip2px(mContext, 8), dip2px(mContext, 8), 0);
        }
        // Setting the params back makes the view request a new layout with the changed margins.
        llt_layout.setLayoutParams(layoutParams);
    }

    public void setFirstData(UIBliBliADListDataBean.DataBean dataBean) {
        this.dataBean = dataBean;
        notifyDataSetChanged();
    }

    /**
     * Converts dp to whole pixels by display density, adding 0.5 before truncating to round to the
     * nearest pixel: 8 dp at density 2.75 gives 22.0 + 0.5 = 22.5, truncated to 22.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
