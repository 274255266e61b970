/*
 * Lists AMap input tips. Each row shows the tip's name and, when the tip has one, its address.
 */
package com.pellatra.invest.product.adaper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;

import java.util.List;

public class NearbySearchAddressAdapter extends BaseAdapter<Tip> {

    public NearbySearchAddressAdapter(List<Tip> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new NearbyAddressHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_nearby_location;
    }

    class NearbyAddressHolder extends BaseHolder<Tip> {

        TextView tv_item_name;
        TextView tv_item_address;
        TextView tv_item_location;

        public NearbyAddressHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_item_address = (TextView) itemView.findViewById(R.id.tv_item_address);
            tv_item_location = (TextView) itemView.findViewById(R.id.tv_item_location);
        }

        @Override
        public void setData(Tip data, int position) {
            tv_item_name.setText(data.getName());
            // A null or empty address hides the address view. The district text written into it
            // first then stays invisible.
            if (TextUtils.isEmpty(data.getAddress())) {
                tv_item_address.setText(data.getDistrict());
                tv_item_address.setVisibility(View.GONE);
            } else {
                tv_item_address.setText(data.getAddress());
                // Visibility is set in both branches because holders are reused. Without this, a
                // row hidden for one tip would stay hidden for the next.
                tv_item_address.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRelease() {

        }
    }
}
