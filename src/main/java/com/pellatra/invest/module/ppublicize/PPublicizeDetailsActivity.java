/*
 * Shows one news item in a web view. openActivity starts it with whatever extras the caller
 * bundled. initEvents reads "id", "name" and "type" from the intent, wires the toolbar close
 * button, picks the title from type, and loads a page bundled in the app's assets with the id as
 * its newsId query parameter. initEvents uses at_ppublicize and webView, so it relies on initViews
 * having assigned them first.
 */
package com.pellatra.invest.module.ppublicize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.reactivex.functions.Consumer;

public class PPublicizeDetailsActivity extends BaseActivity  {

    private AppToolbar at_ppublicize;
    private BridgeWebView webView;
    private int type;
    private String id;
    private String name;


    public static void openActivity(Context context, Bundle extras){
        context.startActivity(new Intent(context,PPublicizeDetailsActivity.class).putExtras(extras));
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true,this);

        at_ppublicize = (AppToolbar) findViewById(R.id.at_ppublicize);
        webView = (BridgeWebView) findViewById(R.id.web_view);

    }



    @Override
    public void initEvents() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // A missing "type" extra gives 0. The cluster-project grid in PPublicizeAdapter passes no
        // type, so its items get the "产业集群项目" title below. The local-features list passes 1.
        type = getIntent().getIntExtra("type",0);
        at_ppublicize.cancelIv().setOnClickListener(v->{
            // Clicks for which isFastClick returns true are dropped before finish() is reached.
            if(JayCommonUtil.isFastClick())return;
            finish();
        });
        at_ppublicize.centerTitleTxt().setText(type == 1?"本地特色风土人情":"产业集群项目");

        // The id is concatenated as it is, so a missing "id" extra yields the query "newsId=null".
        webView.loadUrl("file:///android_asset/www/html/propaganda/index.html?newsId="+id);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_ppublicize_details_layout;
    }


    @SuppressLint("CheckResult")
    private void loadDetails() {
        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .newsInfo(id)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<NewsModel>>() {
            @Override
            public void accept(HttpResult<NewsModel> dataList) throws Exception {
                hideDialog();
                NewsModel data = dataList.getData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideDialog();
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.e("eeee",String.valueOf(throwable.getMessage()));
            }
        });


    }


}
