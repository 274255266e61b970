/*
 * Lists self-pickup stores. Each row shows a store's name and complete address taken from
 * ShopPickUpSelfAddress.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.ShopPickUpSelfAddress;

import java.util.List;

public class PickUpSelfStoreAdapter extends BaseAdapter<ShopPickUpSelfAddress> {

    public PickUpSelfStoreAdapter(List<ShopPickUpSelfAddress> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new PickUpSelfStoreHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_pick_up_self_store;
    }

    class PickUpSelfStoreHolder extends BaseHolder<ShopPickUpSelfAddress> {

        TextView tv_item_name;
        TextView tv_item_address;
        TextView tv_item_distance;

        public PickUpSelfStoreHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_item_address = (TextView) itemView.findViewById(R.id.tv_item_address);
            tv_item_distance = (TextView) itemView.findViewById(R.id.tv_item_distance);
        }

        @Override
        public void setData(ShopPickUpSelfAddress data, int position) {
            // Both texts are set on every bind so a recycled holder never keeps the previous
            // store's name or address.
            tv_item_name.setText(data.name);
            tv_item_address.setText(data.completeAddress);
        }

        @Override
        public void onRelease() {

        }
    }
}
