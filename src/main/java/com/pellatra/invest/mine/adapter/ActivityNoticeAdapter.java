/*
 * Feeds a list of strings into a RecyclerView. It overrides getLayoutResId and getHolder of the
 * frame_ui BaseAdapter to give item_activity_notice as the row layout and a holder for each row.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 活动公告适配器
 */

public class ActivityNoticeAdapter extends BaseAdapter<String> {
    public ActivityNoticeAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new SystemNoticeHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_activity_notice;
    }

    class SystemNoticeHolder extends BaseHolder<String> {

        public SystemNoticeHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds nothing, so each row shows item_activity_notice as inflated. The string and
         * position passed here are not read, and the holder keeps no view references.
         */
        @Override
        public void setData(String data, final int position) {

        }

        @Override
        public void onRelease() {

        }
    }
}
