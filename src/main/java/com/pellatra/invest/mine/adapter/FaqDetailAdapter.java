/*
 * Shows the entries of an FAQ detail, one FaqResult.CellListBean per row inflated from
 * item_faq_detail. Each row puts its cellName in tv_item_name and its content in tv_item_content.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.mine.FaqResult;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 常见问题详情适配器
 */

public class FaqDetailAdapter extends BaseAdapter<FaqResult.CellListBean> {
    public FaqDetailAdapter(List<FaqResult.CellListBean> datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new FaqHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_faq_detail;
    }

    /**
     * Shares the name FaqHolder with the holder in FaqAdapter. Each is an inner class scoped to
     * its own adapter, so the two do not clash.
     */
    class FaqHolder extends BaseHolder<FaqResult.CellListBean> {
        TextView tv_item_name;
        TextView tv_item_content;

        public FaqHolder(View itemView) {
            super(itemView);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_content = itemView.findViewById(R.id.tv_item_content);
        }

        @Override
        public void setData(FaqResult.CellListBean data, final int position) {
            // Both text fields are set on every bind, so a recycled holder never keeps the name or
            // content of the previous entry.
            tv_item_name.setText(data.cellName);
            tv_item_content.setText(data.content);
        }

        @Override
        public void onRelease() {

        }
    }
}
