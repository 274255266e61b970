/*
 * Shows a product's details in a local HTML page inside a bridged web view and offers ways into
 * the consultation form. initViews loads the page with the stored token and the productId extra as
 * query parameters, then registers a clickButton bridge handler that the page can call. The
 * toolbar close icon finishes the screen, and the tv_consultation2 view opens the consultation
 * activity.
 */
package com.pellatra.invest.module.agmachinery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.OnNoMistakeClickListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class AgriculturalMachineryDetailsActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private BridgeWebView webView;


    /**
     * 公共跳转方法，用于跳转到商品详情
     */
    public static void openActivity(Context activity, String productId) {
        Intent i = new Intent(activity, AgriculturalMachineryDetailsActivity.class);
        i.putExtra("productId", productId);
        activity.startActivity(i);

    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        webView = findViewById(R.id.web_view);
        String productId = getIntent().getStringExtra("productId");
        String token = SPUtils.getToken(BaseApplication.sInstance);
        // Both values are joined into the URL unencoded, so a null token or productId appears in
        // the query as the literal text null.
        webView.loadUrl("file:///android_asset/www/html/mechanics/details.html?Authorization=" + token + "&productId=" + productId);

        // The handler ignores the data sent from the page and never calls the callback function;
        // it only opens the consultation screen.
        webView.registerHandler("clickButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                AgriculturalMachineryConsultationActivity.openActivity(AgriculturalMachineryDetailsActivity.this);
            }
        });

    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            // Returns early when JayCommonUtil.isFastClick reports a rapid repeat tap, so a quick
            // double tap does not run finish twice.
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });
        findViewById(R.id.tv_consultation2).setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                AgriculturalMachineryConsultationActivity.openActivity(AgriculturalMachineryDetailsActivity.this);
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.tv_consultation2:
                AgriculturalMachineryConsultationActivity.openActivity(this);
                break;
        }

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_agricultural_machinery_details;
    }
}
