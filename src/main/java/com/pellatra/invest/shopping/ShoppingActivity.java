/*
 * Shopping-cart screen showing a vertical list of FootPrintProduct rows under a toolbar whose back
 * view closes the activity. The adapter starts with an empty list. Tapping any row opens
 * ProductDetailActivity with no extras, so the detail screen receives nothing about which row was
 * tapped.
 */
package com.pellatra.invest.shopping;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.R;
import com.pellatra.invest.product.ProductDetailActivity;
import com.pellatra.invest.shopping.adapter.ShoppingProductListAdapter;
import com.pellatra.invest.widget.AppToolbar;

import java.util.ArrayList;

public class ShoppingActivity extends BaseActivity {
    private AppToolbar at_shopping_car;

    private RecyclerView rlv_shopping_car;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_shopping;
    }

    @Override
    public void initViews() {
        at_shopping_car = findViewById(R.id.at_shopping_car);
        rlv_shopping_car = findViewById(R.id.rlv_shopping_car);
    }

    @Override
    public void initEvents() {
        // The activity itself is the listener; onNoMistakeClick acts only when the clicked view's
        // id is rlt_back_toolbar.
        at_shopping_car.cancelIv().setOnClickListener(this);

        rlv_shopping_car.setLayoutManager(new LinearLayoutManager(this));
        ShoppingProductListAdapter adapter = new ShoppingProductListAdapter(new ArrayList<>());
        rlv_shopping_car.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object spData, int clickPosition) {
                startActivity(new Intent(ShoppingActivity.this, ProductDetailActivity.class));
            }
        });
    }

    @Override
    public void onNoMistakeClick(View view) {
        if (view.getId() == R.id.rlt_back_toolbar) {
            finish();
        }
    }
}
