/*
 * Shows purchase orders from a fixed list of three empty strings; nothing is loaded from the
 * network. Tapping any row opens MyOrderDetailV2Activity with no extras. initEvents reads
 * rlv_purchase_orders, so initViews has to run before it.
 */
package com.pellatra.invest.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.MyOrderDetailV2Activity;
import com.pellatra.invest.mine.adapter.PurchaseOrdersAdapter;

import java.util.Arrays;

public class PurchaseOrdersFragment extends BaseFragment {

    private RecyclerView rlv_purchase_orders;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_orders, container, false);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initViews() {
        rlv_purchase_orders = getParentView().findViewById(R.id.rlv_purchase_orders);
    }

    @Override
    public void initEvents() {
        rlv_purchase_orders.setLayoutManager(new LinearLayoutManager(getContext()));
        // Arrays.asList gives a fixed-size list, so any add or remove on it throws
        // UnsupportedOperationException. The three entries make three rows.
        PurchaseOrdersAdapter adapter = new PurchaseOrdersAdapter(Arrays.asList(new String[]{"", "", ""}));
        rlv_purchase_orders.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object, int itemType) {
                // No order id goes into the Intent, so every row opens the detail screen with the
                // same input.
                startActivity(new Intent(getContext(), MyOrderDetailV2Activity.class));
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
