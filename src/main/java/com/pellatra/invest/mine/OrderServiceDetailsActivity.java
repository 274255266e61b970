/*
 * Shows one after-sales return record in a bridge WebView backed by a local HTML page, reusing
 * OrderServiceActivity's layout. The return number arrives as the "returnSn" extra. initViews
 * appends the saved token as "Authorization" and the number as "returnSn" to the page URL, giving
 * orderReturnDetails.html?Authorization=token&returnSn=number. The toolbar back view finishes the
 * screen.
 */
package com.pellatra.invest.mine;

import android.view.View;

import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 售后服务详情
 */

public class OrderServiceDetailsActivity extends BaseActivity {


    private AppToolbar appbar;
    private BridgeWebView webView;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_order_service;
    }


    @Override
    public void initViews() {
        appbar = findViewById(R.id.appbar);
        webView = findViewById(R.id.webView);
        // A missing extra yields null, which string concatenation below turns into the text "null"
        // in the URL.
        String returnSn = getIntent().getStringExtra("returnSn");

        String path = "file:///android_asset/www/html/product/orderReturnDetails.html";
        String jwtToken = SPUtils.getToken(BaseApplication.sInstance);
        path = path + "?Authorization=" + jwtToken;
        path = path + "&returnSn=" + returnSn;
        webView.loadUrl(path);
    }

    @Override
    public void initEvents() {

        appbar.cancelIv().setOnClickListener(this);
        appbar.submitTxt().setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
        }
    }

}
