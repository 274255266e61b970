/*
 * Builds a flash-sale screen from local data only: a four-column grid of time slots from
 * SeckillTimerBean.getSeckillTimer() sits above a vertical product list. No request is made, the
 * product list is built from four empty strings, and every row opens ProductDetailActivity with no
 * extras.
 */
package com.pellatra.invest.product;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.product.SeckillTimerBean;
import com.pellatra.invest.R;
import com.pellatra.invest.product.adaper.ProductSeckillListAdapter;
import com.pellatra.invest.product.adaper.ProductSeckillTimerAdapter;

import java.util.Arrays;

/**
 * 秒杀专区
 */
public class ProductSeckillActivity extends BaseActivity {
    private RelativeLayout rlt_back;
    private RecyclerView rlv_top_times;
    private RecyclerView rlv_product_seckills;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_seckill;
    }

    @Override
    public void initViews() {
        rlt_back = (RelativeLayout) this.findViewById(R.id.rlt_back);
        rlv_top_times = (RecyclerView) this.findViewById(R.id.rlv_top_times);
        rlv_product_seckills = (RecyclerView) this.findViewById(R.id.rlv_product_seckills);
    }

    @Override
    public void initEvents() {
        rlt_back.setOnClickListener(this::onNoMistakeClick);
        // Vertical scrolling is turned off on this grid, so the block of time slots does not
        // scroll on its own.
        rlv_top_times.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ProductSeckillTimerAdapter productSeckillTimerAdapter = new ProductSeckillTimerAdapter(SeckillTimerBean.getSeckillTimer());
        rlv_top_times.setAdapter(productSeckillTimerAdapter);

        rlv_product_seckills.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives four empty-string items.
        ProductSeckillListAdapter productSeckillListAdapter = new ProductSeckillListAdapter(Arrays.asList("", "", "", ""));
        rlv_product_seckills.setAdapter(productSeckillListAdapter);
        productSeckillListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            // Clicks ignore the row and its data and open the detail screen with a bare intent, so
            // that screen receives no product id.
            @Override
            public void onItemClick(View view, int viewType, Object data, int pos) {
                //跳转商品详情页面
                startActivity(new Intent(ProductSeckillActivity.this, ProductDetailActivity.class));
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Only the back container ends the screen; any other id is ignored.
        if (v.getId() == R.id.rlt_back) {
            finish();
        }
    }
}
