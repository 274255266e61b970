/*
 * Binds address strings into chip rows where at most one row, the one at the stored
 * selectPosition, gets bold white text on one background, and the others get normal text in the
 * info colour on another. selectPosition starts at 0, so the first row is highlighted until
 * setSelectPosition moves it.
 */
package com.pellatra.invest.module.checkfruveg.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.invest.R;

import java.util.List;

public class CheckMarketAddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectPosition;

    /**
     * notifyDataSetChanged rebinds every row, not just the new one, so the previously selected row
     * also rebinds and drops its highlight.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public CheckMarketAddressAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_address_name, item);
        // Both branches set background, colour and typeface, because a recycled view would
        // otherwise keep the previous row's style.
        if (selectPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.llt_address_layout, R.drawable.bg_shape_radius19);
            helper.setTextColor(R.id.tv_address_name, mContext.getResources().getColor(R.color.white));
            TextView textView = helper.getView(R.id.tv_address_name);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            helper.setBackgroundRes(R.id.llt_address_layout, R.drawable.bg_shape_radius21);
            helper.setTextColor(R.id.tv_address_name, mContext.getResources().getColor(R.color.colorTxtInfo));
            TextView textView = helper.getView(R.id.tv_address_name);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
