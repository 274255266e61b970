/*
 * Inflates item_full_discount once for each list entry and binds nothing, so every row shows the
 * layout as defined and only the size of the list matters.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class FullDiscountAdapter extends BaseAdapter<String> {

    public FullDiscountAdapter(List<String> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductSeckillTimerHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_full_discount;
    }

    class ProductSeckillTimerHolder extends BaseHolder<String> {

        public ProductSeckillTimerHolder(View itemView) {
            super(itemView);
        }

        /**
         * The string and the position are ignored, so a row's content does not depend on its
         * entry.
         */
        @Override
        public void setData(String data, int position) {

        }

        @Override
        public void onRelease() {

        }
    }
}
