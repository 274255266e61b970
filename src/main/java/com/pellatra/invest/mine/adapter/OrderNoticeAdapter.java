/*
 * Feeds a list of strings into rows built from item_order_notice, through the getLayoutResId and
 * getHolder overrides of the frame_ui BaseAdapter.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 订单公告适配器
 */

public class OrderNoticeAdapter extends BaseAdapter<String> {
    public OrderNoticeAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new OrderNoticeHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_order_notice;
    }

    class OrderNoticeHolder extends BaseHolder<String> {

        public OrderNoticeHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds nothing: the row shows the inflated layout as it is, and the string and position
         * passed here go unused.
         */
        @Override
        public void setData(String data, final int position) {

        }

        @Override
        public void onRelease() {

        }
    }
}
