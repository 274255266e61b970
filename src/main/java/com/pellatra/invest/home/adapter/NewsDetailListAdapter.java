/*
 * Renders each news content entry as a title plus a BridgeWebView that shows the entry's HTML
 * body, with a fixed style block placed in front of it.
 */
package com.pellatra.invest.home.adapter;

import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.List;

public class NewsDetailListAdapter extends BaseQuickAdapter<NewsModel.NewContent, BaseViewHolder> {

    public NewsDetailListAdapter(int layoutResId, @Nullable List<NewsModel.NewContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel.NewContent newsModel) {
        helper.setGone(R.id.frame_layout, true);
        helper.setText(R.id.tv_newDetail_title, newsModel.name);
        BridgeWebView webView = helper.getView(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // The base URL is null, and CSS_STYLE is concatenated before the content, so its rules set
        // text to 13px on 22px lines and scale images to fit the view width.
        webView.loadDataWithBaseURL(null, CSS_STYLE + newsModel.content, "text/html", "utf-8", null);

    }

    /**
     * 内容样式
     */
    public static String CSS_STYLE = "<style>* {font-size:13px;line-height:22px;} p {color:#333;} a {color:#3E62A6;} img {max-width:100%;height:auto;}</style>";
}
