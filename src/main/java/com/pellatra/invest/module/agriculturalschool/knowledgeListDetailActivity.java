/*
 * Shows one knowledge article: its title, publish time and a web page. The article arrives as a
 * serializable bean in the intent extras under "data".
 */
package com.pellatra.invest.module.agriculturalschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;

/**
 * initData reads the bean before initEvents uses it. When the bean is null, the title, time and
 * web view stay empty.
 */
public class knowledgeListDetailActivity extends BaseActivity {
    private AppToolbar at_ppublicize;         //导航栏
    private WebView webView;
    private TextView tv_course_details_tile;
    private TextView tv_publish_time;
    private AgriculturalSchoolZoneBean.SpecialDetailVoListBean bean;


    public static void openActivity(Context mContext, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, knowledgeListDetailActivity.class).putExtras(bundle));
    }


    @Override
    public void initData() {
        super.initData();
        // The bundle must be present, because getExtras() is dereferenced with no check, although
        // the "data" entry inside it may be absent.
        bean = (AgriculturalSchoolZoneBean.SpecialDetailVoListBean) getIntent().getExtras().getSerializable("data");

    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        tv_course_details_tile = findViewById(R.id.tv_course_details_tile);
        tv_publish_time = findViewById(R.id.tv_publish_time);
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initEvents() {

        at_ppublicize.cancelIv().setOnClickListener(v -> {
            // isFastClick returning true drops repeat taps on the back icon.
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();

        });
        if (bean != null) {
            tv_course_details_tile.setText(bean.name);
            // createTime is turned into milliseconds by TimeUtils, formatted with getHM3 and shown
            // after the "发布：" prefix.
            tv_publish_time.setText("发布：" + TimeUtils.getHM3(TimeUtils.getTimeMillis(bean.createTime)));

        }
        if (bean != null) {
            // The page loads from the bean's androidUrl into the WebView.
            webView.loadUrl(bean.androidUrl);

        }
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_knowledgelist_detail_layout;
    }

}
