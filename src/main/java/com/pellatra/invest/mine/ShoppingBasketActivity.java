/*
 * Shows the shopping basket screen, which has only a toolbar and an empty-state view; the empty
 * state is displayed unconditionally in initEvents and the only handled click closes the screen.
 */
package com.pellatra.invest.mine;

import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

/**
 * 购物篮
 */
public class ShoppingBasketActivity extends BaseActivity {
    private AppToolbar at_shopping_basket;
    private EmptyView ev_no_data;

    @Override
    public void initViews() {
        at_shopping_basket = findViewById(R.id.at_shopping_basket);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        at_shopping_basket.cancelIv().setOnClickListener(this);
        // No basket data is loaded, so the empty view is always what appears.
        ev_no_data.showEmptyData();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_shopping_basket;
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()){
            case R.id.rlt_back_toolbar:
                finish();
                break;
        }
    }
}
