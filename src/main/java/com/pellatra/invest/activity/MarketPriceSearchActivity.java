/*
 * Shows market quotations for a keyword passed in the launch Intent. It searches for matching
 * products over the API and loads a bundled quotation web page for the first match, with the
 * stored token and the product id in the page's query string. After a delay it asks the page,
 * through the JS bridge, to load area prices for the same keyword. Only the first product in the
 * result is used. An empty result shows a toast, and no page is loaded.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.ProductMarketHomeListBean;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.ToastUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 行情查询
 */

public class MarketPriceSearchActivity extends BaseActivity {
    private BridgeWebView webView;
    private TextView titleView;
    private ImageView backImage;
    /**
     * Set from the Intent in initViews and used in three places: the title, the product search and
     * the call into the web page.
     */
    private String keyword = "";

    /**
     * Starts this screen with text stored under the "keyword" extra, which initViews reads back.
     */
    public static void openActivity(Context context, String text) {
        Intent intent = new Intent(context, MarketPriceSearchActivity.class);
        intent.putExtra("keyword", text);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        keyword = getIntent().getStringExtra("keyword");
        backImage = findViewById(R.id.iv_back_toolbar);
        titleView = findViewById(R.id.title);
        webView = findViewById(R.id.web_view);
        titleView.setText(keyword + "行情");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The search runs once, when the views are set up.
        getProductMarketHomeList();
    }

    @Override
    public void initEvents() {

    }

    @SuppressLint("CheckResult")
    private void getProductMarketHomeList() {
        // Errors from this request are only logged, so on failure the web view stays empty and the
        // user sees no message.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketList(1, 1000, keyword)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ProductMarketHomeListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<ProductMarketHomeListBean>> result) throws Exception {
                        // Only a 200 result is used. An empty rows list shows a toast instead of
                        // loading the page.
                        if (result.getCode() == 200 && result != null) {
                            List<ProductMarketHomeListBean> rows = result.getRows();
                            if (rows.size() > 0) {
                                ProductMarketHomeListBean bean = rows.get(0);
                                String token = SPUtils.getToken(BaseApplication.sInstance);
                                // Passes the token and the first product's id to the bundled page
                                // as query parameters.
                                webView.loadUrl("file:///android_asset/www/html/quotation/index.html?Authorization=" + token + "&id=" + bean.id);
                                // Scheduled right after loadUrl, while the page is still loading;
                                // the delay in getPriceList is the only thing that orders the page
                                // load before the handler call.
                                getPriceList();
                            } else {
                                ToastUtils.showCenter("暂无结果查询");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("product", throwable.toString());
                    }
                });
    }

    private void getPriceList() {
        //延迟1.5秒调用网页方法
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends keyword to the page's getAreaPriceList handler through the bridge. The
                // null argument means no reply from the page is handled.
                webView.callHandler("getAreaPriceList", keyword, null);
            }
        }, 1500);
    }

    @Override
    public int onLayoutResId() {
        // The layout must contain the iv_back_toolbar, title and web_view views that initViews
        // looks up.
        return R.layout.activity_market_price_search;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
