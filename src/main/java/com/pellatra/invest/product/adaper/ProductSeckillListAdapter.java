/*
 * Inflates item_product_seckill_list for each string entry and binds nothing, so every row shows
 * the layout as defined and only the number of entries matters.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class ProductSeckillListAdapter extends BaseAdapter<String> {

    public ProductSeckillListAdapter(List<String> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductSeckillTimerHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_seckill_list;
    }

    class ProductSeckillTimerHolder extends BaseHolder<String> {

        public ProductSeckillTimerHolder(View itemView) {
            super(itemView);
        }

        /**
         * Neither the entry string nor the position is read, so all rows look the same.
         */
        @Override
        public void setData(String data, int position) {

        }

        @Override
        public void onRelease() {

        }
    }
}
