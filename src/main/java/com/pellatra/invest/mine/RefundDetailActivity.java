/*
 * Shows a refund detail screen whose goods list is a vertical RecyclerView fed by
 * RefundGoodsAdapter, with the toolbar cancel view closing it.
 */
package com.pellatra.invest.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.RefundGoodsAdapter;
import com.pellatra.invest.widget.AppToolbar;

import java.util.Arrays;

public class RefundDetailActivity extends BaseActivity {

    private AppToolbar at_refund_detail;
    private RecyclerView rlv_refund_goods;

    @Override
    public void initViews() {
        at_refund_detail = findViewById(R.id.at_refund_detail);
        rlv_refund_goods = findViewById(R.id.rlv_refund_goods);
    }

    @Override
    public void initEvents() {
        at_refund_detail.cancelIv().setOnClickListener(this);
        rlv_refund_goods.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives a fixed-size list of three empty strings, so exactly three rows are
        // shown and no refund data is loaded or passed in.
        RefundGoodsAdapter refundGoodsAdapter = new RefundGoodsAdapter(Arrays.asList("", "", ""));
        rlv_refund_goods.setAdapter(refundGoodsAdapter);
    }

    @Override
    public void onNoMistakeClick(View v) {
        // The screen closes only for the back id.
        if (v.getId() == R.id.rlt_back_toolbar) {
            finish();
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_refund_detail;
    }
}
