/*
 * Shows a static about screen from its layout; its only behaviour is closing itself when the
 * toolbar's cancel icon is tapped.
 */
package com.pellatra.invest.mine;

import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;

public class AboutUsActivity extends BaseActivity {

    private AppToolbar at_about_us;

    @Override
    public void initViews() {
        at_about_us = findViewById(R.id.at_about_us);
    }

    @Override
    public void initEvents() {
        at_about_us.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick reports a rapid repeat, the tap is ignored and finish is not
                // called.
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
