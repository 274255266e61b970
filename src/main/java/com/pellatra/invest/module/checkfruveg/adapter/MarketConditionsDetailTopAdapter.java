/*
 * Binds name strings into chips where the row at the stored selectPosition gets one background
 * with white name and number text, and every other row gets another background with normal text
 * colour. selectPosition starts at 0, so the first chip is selected until it is changed.
 */
package com.pellatra.invest.module.checkfruveg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.invest.R;

import java.util.List;

public class MarketConditionsDetailTopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectPosition;

    /**
     * Rebinds all rows, so the old selected chip also rebinds and loses its white styling.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public MarketConditionsDetailTopAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_top_name, item);

        if (selectPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.llt_top_layout, R.drawable.bg_shape_radius19);
            helper.setTextColor(R.id.tv_top_name, mContext.getResources().getColor(R.color.white));
            helper.setTextColor(R.id.tv_top_number, mContext.getResources().getColor(R.color.white));
        } else {
            // This branch resets the same three properties as the selected branch, so a recycled
            // view never carries the previous chip's colours.
            helper.setBackgroundRes(R.id.llt_top_layout, R.drawable.bg_shape_radius20);
            helper.setTextColor(R.id.tv_top_name, mContext.getResources().getColor(R.color.colorTxtNormal));
            helper.setTextColor(R.id.tv_top_number, mContext.getResources().getColor(R.color.colorTxtNormal));

        }

    }
}
