/*
 * Lists FAQ entries by title. Each FaqResult row inflates item_faq, and its holder writes only the
 * title into tv_item_name, which is looked up once in the holder constructor.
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
 * 常见问题适配器
 */

public class FaqAdapter extends BaseAdapter<FaqResult> {
    public FaqAdapter(List<FaqResult> datas) {
        super(datas);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new FaqHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_faq;
    }

    class FaqHolder extends BaseHolder<FaqResult> {

        TextView tv_item_name;

        public FaqHolder(View itemView) {
            super(itemView);
            // The view is found once per holder, so recycled rows reuse it instead of searching
            // the view tree on every bind.
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
        }

        @Override
        public void setData(FaqResult data, final int position) {
            tv_item_name.setText(data.title);
        }

        @Override
        public void onRelease() {

        }
    }
}
