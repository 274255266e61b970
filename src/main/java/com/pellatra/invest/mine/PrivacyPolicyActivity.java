/*
 * Displays either the privacy policy or the user agreement in a WebView, chosen by the "type"
 * extra. Type 0 sets the privacy title, zooms the text to 250 percent and fetches agreement 6 from
 * the server, rendering its HTML content when it arrives. Any other type loads the bundled
 * user.html asset. After each page finishes, the client calls the page's getAppName function with
 * the app name. onDestroy destroys and nulls the WebView, and the null check in getAgreement keeps
 * a late response from touching it.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AgreementInfo;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

public class PrivacyPolicyActivity extends BaseActivity {

    private AppToolbar at_privacy_policy;
    private WebView wv_privacy_policy;
    private int mType;
    /**
     * Style snippet: 13px text with 22px line height, dark grey paragraphs, blue links, and images
     * scaled down to fit the width.
     */
    public static String CSS_STYLE = "<style>* {font-size:13px;line-height:22px;} p {color:#333;} a {color:#3E62A6;} img {max-width:100%;height:auto;}</style>";

    @Override
    public int onLayoutResId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public IPresenter createPresenter() {
        return super.createPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives 0, which selects the privacy policy branch.
        mType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        at_privacy_policy = findViewById(R.id.at_privacy_policy);
        wv_privacy_policy = findViewById(R.id.wv_privacy_policy);
        WebSettings webSettings = wv_privacy_policy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv_privacy_policy.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The app name is placed inside single quotes, so for an app named Foo the loaded
                // URL is "javascript:getAppName('Foo');", which runs in the page just finished.
                String methodName = String.format("getAppName('%s');", getResources().getString(R.string.app_name));
                String url2 = "javascript:" + methodName;
                wv_privacy_policy.loadUrl(url2);
            }
        });
        if(mType == 0) {
            at_privacy_policy.centerTitleTxt().setText(getResources().getString(R.string.mine_privacy_policy));
            // Only the server-rendered policy gets the 250 percent zoom; the asset page keeps the
            // default size.
            webSettings.setTextZoom(250);
            getAgreement();
        }else{
            at_privacy_policy.centerTitleTxt().setText(getResources().getString(R.string.login_protocol_user));
            wv_privacy_policy.loadUrl("file:///android_asset/user.html");
        }
    }

    @Override
    public void initEvents() {
        at_privacy_policy.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes only when isFastClick returns false, so rapid repeat taps are
                // ignored.
                if (JayCommonUtil.isFastClick()) {
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy lets the response callback in getAgreement detect a
        // closed screen.
        if (wv_privacy_policy != null) {
            wv_privacy_policy.clearHistory();
            wv_privacy_policy.destroy();
            wv_privacy_policy = null;
        }
    }

    @SuppressLint("CheckResult")
    private void getAgreement() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .getAgreement(6)
                .compose(RxUtil.<HttpResult<AgreementInfo>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<AgreementInfo>>() {
                    @Override
                    public void accept(HttpResult<AgreementInfo> result) {
                        // Content is rendered as UTF-8 HTML with no base URL. Non-200 codes, null
                        // data and network errors leave the WebView blank with no message.
                        if (wv_privacy_policy != null && result.getCode() == 200 && result.getData() != null) {
                            wv_privacy_policy.loadDataWithBaseURL(null, result.getData().content, "text/html", "utf-8", null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    /**
     * Type 0 opens the privacy policy; any other value opens the bundled user agreement.
     */
    public static void startPrivacyPolicyActivity(Activity from, int type) {
        Intent intent = new Intent(from, PrivacyPolicyActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }
}
