package com.pellatra.invest.module.checkfruveg.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The grid of produce names (pear, strawberry ... "more") at the top of the fruit and vegetable
 * check screen: each name is shown in the row's text view.
 */
public class CheckFruitsAndVegetablesAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    @SuppressWarnings("unchecked")
    public CheckFruitsAndVegetablesAdapter(int layoutResId, List<String> data) {
        super(layoutResId, (List) data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        TextView label = firstTextView(helper.itemView);
        if (label != null) {
            label.setText(String.valueOf(item));
        }
    }

    static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
