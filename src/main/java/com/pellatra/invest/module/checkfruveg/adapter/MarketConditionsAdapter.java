package com.pellatra.invest.module.checkfruveg.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The list of markets on the market conditions tab: each market name is shown in the row's text
 * view (the row layout differs between the two tab types).
 */
public class MarketConditionsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    @SuppressWarnings("unchecked")
    public MarketConditionsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView name = CheckFruitsAndVegetablesAdapter.firstTextView(helper.itemView);
        if (name != null) {
            name.setText(String.valueOf(item));
        }
    }
}
