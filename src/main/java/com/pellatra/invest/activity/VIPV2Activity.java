/*
 * Shows a bundled HTML page in a BridgeWebView and passes the stored token to it as the
 * Authorization query parameter of the local file URL. The back bar closes the screen.
 */
package com.pellatra.invest.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

/**
 * VIP 页面
 */
public class VIPV2Activity extends BaseActivity {

    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_vip_v2;
    }

    @Override
    public void initViews() {
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before loadUrl, because ButterKnife injects webView and the field is
        // null until then.
        ButterKnife.bind(this);
        // The token is read again each time the screen is created and appended to the URL as it is
        // returned.
        String token = SPUtils.getToken(BaseApplication.sInstance);
        webView.loadUrl("file:///android_asset/www/html/mine/vip.html?Authorization=" + token);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {

    }

    /**
     * ButterKnife wires this to the rl_back bar; it ends the activity.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

}
