/*
 * Lists seafood products from local data: a vertical list built from four empty strings, each row
 * opening ProductDetailActivity with no extras, under a toolbar whose cancel icon closes the
 * screen.
 */
package com.pellatra.invest.product;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.R;
import com.pellatra.invest.product.adaper.SearchProductListAdapter;
import com.pellatra.invest.widget.AppToolbar;

import java.util.Arrays;

/**
 *  海鲜盛宴
 */
public class SeafoodFeastActivity extends BaseActivity {

    private AppToolbar at_seafood_feast;
    private RecyclerView rlv_seafood_feast;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_seafood_feast;
    }

    @Override
    public void initViews() {
        at_seafood_feast = findViewById(R.id.at_seafood_feast);
        rlv_seafood_feast = findViewById(R.id.rlv_seafood_feast);
    }

    @Override
    public void initEvents() {
        at_seafood_feast.cancelIv().setOnClickListener(view -> finish());
        rlv_seafood_feast.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets four empty-string items, and nothing is fetched.
        SearchProductListAdapter recommendProductAdapter = new SearchProductListAdapter(Arrays.asList("", "", "", ""));
        rlv_seafood_feast.setAdapter(recommendProductAdapter);
        recommendProductAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int pos) {
                // The row and its data are ignored, so every row opens the same detail screen with
                // no product id.
                startActivity(new Intent(SeafoodFeastActivity.this, ProductDetailActivity.class));

            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Finishes only for the rlt_back id; the toolbar's cancel icon closes the screen through
        // its own listener in initEvents.
        if (v.getId() == R.id.rlt_back) {
            finish();
        }
    }
}
