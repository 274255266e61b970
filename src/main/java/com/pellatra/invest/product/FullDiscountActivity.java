/*
 * Screen that shows a two-column vertical grid under a toolbar and closes when the toolbar's back
 * view is clicked. onLayoutResId supplies the layout, and initViews looks up the toolbar and list.
 * initEvents uses both of those fields, so it depends on initViews having run first.
 */
package com.pellatra.invest.product;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.product.adaper.FullDiscountAdapter;
import com.pellatra.invest.widget.AppToolbar;

import java.util.Arrays;

/**
 * @use 满减活动列表
 */
public class FullDiscountActivity extends BaseActivity {
    private AppToolbar at_full_discount;

    private RecyclerView rlv_full_discount;// 列表


    @Override
    public int onLayoutResId() {
        return R.layout.activity_full_discount;
    }

    @Override
    public void initViews() {
        at_full_discount = findViewById(R.id.at_full_discount);
        rlv_full_discount = findViewById(R.id.rlv_full_discount);
    }

    @Override
    public void initEvents() {
        at_full_discount.cancelIv().setOnClickListener(this::onNoMistakeClick);

        // Two spans, so items fill the rows left to right, two per row.
        rlv_full_discount.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));

    // Four empty strings give the grid four cells, which is two rows; Arrays.asList returns a
    // fixed-size list, so items can't be added or removed through it.
    FullDiscountAdapter fullDiscountAdapter = new FullDiscountAdapter(Arrays.asList("","","",""));
        rlv_full_discount.setAdapter(fullDiscountAdapter);
    }

    @Override
    public void onNoMistakeClick(View v) {
        int id = v.getId();
        // Only a view with id rlt_back_toolbar closes the screen; clicks from any other view are
        // ignored.
        if (id == R.id.rlt_back_toolbar) {
            finish();
        }
    }

}
