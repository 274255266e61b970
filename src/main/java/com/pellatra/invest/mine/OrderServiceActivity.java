/*
 * Hosts a local HTML after-sales page in a bridge WebView and opens the details screen when the
 * page reports a button click. initViews appends the saved token as a "token" query parameter
 * before loading the page. It then registers the "orderServiceButtonClick" handler, whose string
 * payload is forwarded as the "returnSn" extra that OrderServiceDetailsActivity reads. Only the
 * toolbar back view has a case in onNoMistakeClick.
 */
package com.pellatra.invest.mine;

import android.content.Intent;
import android.view.View;

import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class OrderServiceActivity extends BaseActivity {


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

        String path = "file:///android_asset/www/html/product/orderService.html";
        String jwtToken = SPUtils.getToken(BaseApplication.sInstance);
        path = path + "?token=" + jwtToken;
        webView.loadUrl(path);
        webView.registerHandler("orderServiceButtonClick", new BridgeHandler() {
            @Override
            public void handler(String orderId, CallBackFunction function) {
                // 进入售后详情页面
                Intent intent = new Intent(OrderServiceActivity.this, OrderServiceDetailsActivity.class);
                intent.putExtra("returnSn", orderId);
                startActivity(intent);

            }
        });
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
