/*
 * Displays a wiki entry passed in as a serializable "data" extra. initViews prepares a
 * JavaScript-enabled BridgeWebView, then initEvents renders the entry's HTML with a fixed
 * stylesheet placed before it. Nothing is shown unless the bean and its content object are both
 * non-null.
 */
package com.pellatra.invest.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.WikiDetailsBean;
import com.pellatra.invest.widget.AppToolbar;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class WikiDetailsActivity extends BaseActivity {
    private AppToolbar appToolbar;
    private BridgeWebView webView;

    /**
     * Prepended to the body so text uses 13px font on 22px lines and images scale down to the page
     * width.
     */
    public String CSS_STYLE = "<style>* {font-size:13px;line-height:22px;} p {color:#333;} a {color:#3E62A6;} img {max-width:100%;height:auto;}</style>";

    /**
     * The bundle must carry a WikiDetailsBean under the key "data" for initEvents to render
     * anything.
     */
    public static void openActivity(Context mContext, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, WikiDetailsActivity.class)
        .putExtras(bundle));
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_wiki_detail_layout;
    }

    @Override
    public void initViews() {
        appToolbar = findViewById(R.id.app_tool_bar);
        webView = findViewById(R.id.web_view);
        // DefaultHandler serves bridge messages from the page that have no handler registered by
        // name.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void initEvents() {
        Bundle bundle = getIntent().getExtras();
        WikiDetailsBean data = (WikiDetailsBean) bundle.getSerializable("data");
        if (data != null) {
            if (data.content != null) {
                // A null base URL means relative links and image paths in the content have no base
                // to resolve against. The stylesheet and the HTML are joined into one UTF-8
                // document.
                webView.loadDataWithBaseURL(null, CSS_STYLE + data.content.content, "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
