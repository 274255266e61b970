/*
 * Account settings screen whose toolbar cancel icon closes it and whose destroy-account entry
 * opens DestroyAccountActivity. Both listeners are wired in initViews, and they use
 * OnNoMistakeClickListener rather than the base click hook, which stays empty along with
 * initEvents.
 */
package com.pellatra.invest.mine;

import android.content.Intent;
import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.OnNoMistakeClickListener;

public class AccountSecurityActivity extends BaseActivity {

    private AppToolbar appToolbar;


    @Override
    public void initViews() {
        appToolbar = findViewById(R.id.app_tool_bar);
        appToolbar.cancelIv().setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View view) {
                finish();
            }
        });

        findViewById(R.id.destroy_account).setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View view) {
                // Starting DestroyAccountActivity does not finish this screen, so it remains
                // beneath the new one on the back stack.
                startActivity(new Intent(AccountSecurityActivity.this,
                        DestroyAccountActivity.class));
            }
        });
    }

    @Override
    public void initEvents() {
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
