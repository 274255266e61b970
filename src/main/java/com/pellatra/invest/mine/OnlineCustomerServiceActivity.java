/*
 * Shows the online customer service layout with a toolbar whose cancel icon closes the screen; it
 * has no other behaviour.
 */
package com.pellatra.invest.mine;

import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;

public class OnlineCustomerServiceActivity extends BaseActivity {
    private AppToolbar at_online_service;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_online_customer_service;
    }

    @Override
    public void initViews() {
        at_online_service = (AppToolbar) findViewById(R.id.at_online_service);

    }

    @Override
    public void initEvents() {
        // The cancel icon has its own listener, so onNoMistakeClick is left empty.
        at_online_service.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
