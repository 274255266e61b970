/*
 * Binds a list of strings to tag rows, putting each string into the single text view of the
 * item_product_rv_home_tag layout; every position uses the same holder and layout.
 */
package com.pellatra.invest.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class ProductHomeTopTagAdapter extends BaseAdapter<String> {
    public ProductHomeTopTagAdapter(List<String> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View view, int i) {
        return new ProductHomeTopTagHolder(view);
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_product_rv_home_tag;
    }

    class ProductHomeTopTagHolder extends BaseHolder<String> {
        TextView tv_item_name;

        /**
         * The text view is found once per holder and setData only swaps its text, so a reused view
         * just shows the new tag.
         */
        public ProductHomeTopTagHolder(View view) {
            super(view);
            tv_item_name = view.findViewById(R.id.tv_item_name);
        }

        @Override
        public void setData(String o, int i) {
            tv_item_name.setText(o);
        }

        @Override
        public void onRelease() {

        }
    }
}
