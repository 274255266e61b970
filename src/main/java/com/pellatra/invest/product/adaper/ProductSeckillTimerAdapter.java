/*
 * Shows SeckillTimerBean entries as time-and-status rows and highlights those whose select flag is
 * set. Each row view gets a ProductSeckillTimerHolder that finds its two text views once and
 * restyles them on every setData call. The selection lives only in the beans, so moving the
 * highlight means changing select and binding the rows again.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.product.SeckillTimerBean;
import com.pellatra.invest.R;

import java.util.List;

public class ProductSeckillTimerAdapter extends BaseAdapter<SeckillTimerBean> {
    public ProductSeckillTimerAdapter(List<SeckillTimerBean> dataList) {
        super(dataList);
    }

    @Override
    public int getLayoutResId(int position) {
        // Every position shares one layout, and getHolder ignores viewType, so all rows use the
        // same holder class.
        return R.layout.item_product_seckill_timer;
    }

    @Override
    public BaseHolder<SeckillTimerBean> getHolder(View v, int viewType) {
        return new ProductSeckillTimerHolder(v);
    }

    class ProductSeckillTimerHolder extends BaseHolder<SeckillTimerBean> {
        TextView tv_item_time;
        TextView tv_item_status;

        public ProductSeckillTimerHolder(View view) {
            super(view);
            tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
            tv_item_status = (TextView) view.findViewById(R.id.tv_item_status);
        }

        @Override
        public void setData(SeckillTimerBean data, int position) {
            tv_item_time.setText(data.time);
            tv_item_status.setText(data.status);
            // Both branches set the same four properties, so a holder that last showed a selected
            // entry is fully restyled when it later binds an unselected one, and the other way
            // round.
            if (data.select) {
                tv_item_time.setTextSize(24);
                tv_item_time.setTextColor(tv_item_time.getContext().getResources().getColor(R.color.colorPrimary));
                tv_item_status.setBackgroundResource(R.drawable.bg_white_radius_5);
                tv_item_status.setTextColor(tv_item_status.getContext().getResources().getColor(R.color.color_ff46));
            } else {
                tv_item_time.setTextSize(17);
                tv_item_time.setTextColor(tv_item_time.getContext().getResources().getColor(R.color.color_65white));
                // Resource id 0 removes the background that the selected branch set.
                tv_item_status.setBackgroundResource(0);
                tv_item_status.setTextColor(tv_item_status.getContext().getResources().getColor(R.color.colorPrimary));
            }
        }

        @Override
        public void onRelease() {

        }
    }
}
