/*
 * Shows a consultation item passed in as a serializable extra: its name goes into the toolbar and
 * its JSON goes into a bundled HTML page through a JS bridge handler. The consultation button
 * opens the form screen for a result, and a successful submission there closes this screen too.
 */
package com.pellatra.invest.module.quarantine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.QuarantineQuarantineBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

public class QuarantineQuarantineDetailActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private TextView tv_consultation;
    private BridgeWebView webView;
    private QuarantineQuarantineBean quarantineQuarantineBean;
    private String quarantineId;

    public static void openActivity(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, QuarantineQuarantineDetailActivity.class).putExtras(bundle));
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_quarantine_quarantine_detail_layout;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true,this);

        at_ppublicize = findViewById(R.id.at_ppublicize);
        tv_consultation = findViewById(R.id.tv_consultation);
        tv_consultation.setOnClickListener(this);
        webView = findViewById(R.id.web_view);

        // The page is loaded from the app's bundled assets; its content arrives later through
        // setContent, called from initEvents.
        webView.loadUrl("file:///android_asset/www/html/check/details.html");
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view ->{
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });


        // Expects a QuarantineQuarantineBean under "data"; its id is kept as a string to hand to
        // the form screen.
        quarantineQuarantineBean = (QuarantineQuarantineBean) getIntent().getSerializableExtra("data");
        quarantineId = quarantineQuarantineBean.id + "";
        at_ppublicize.centerTitleTxt().setText(quarantineQuarantineBean.name);
        // Runs 500 ms later on the main thread; id holds the JSON of the whole bean, which is
        // passed to the page's setContent handler with no response callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String id = gson.toJson(quarantineQuarantineBean);
                webView.callHandler("setContent", id, null);
            }
        }, 500);
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.tv_consultation:
                Bundle bundle = new Bundle();
                bundle.putString("quarantineId", quarantineId);
                // The form screen reads quarantineId from this bundle.
                QuarantineQuarantineConsActivity.openActivity(this, bundle, 1001);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: only a successful submit sets RESULT_OK, and 1001 is the form's
        // request code.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish();
        }
    }
}
