/*
 * Lists AMap points of interest, one row each, and shows only each item's snippet text.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class NearbyAddressAdapter extends BaseAdapter<PoiItem> {

    public NearbyAddressAdapter(List<PoiItem> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new NearbyAddressHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_nearby_address;
    }

    class NearbyAddressHolder extends BaseHolder<PoiItem> {

        TextView tv_item_time;

        public NearbyAddressHolder(View itemView) {
            super(itemView);
            tv_item_time = (TextView) itemView.findViewById(R.id.tv_item_time);
        }

        @Override
        public void setData(PoiItem data, int position) {
            // The snippet goes into the view named tv_item_time. No other PoiItem field is read,
            // so each row shows that one text only.
            tv_item_time.setText(data.getSnippet());
        }

        @Override
        public void onRelease() {

        }
    }
}
