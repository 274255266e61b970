/*
 * Confirms and carries out deletion of the signed-in account. Tapping the logout view opens a
 * FinishDialog, and only a callback value of 1 sends the POST to /cancellation. On success the
 * login state is cleared locally; half a second later the token is emptied and the login screen
 * opened. The toolbar back view and the cancel view just close the screen.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.HttpUtils;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.dialog.FinishDialog;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.OnNoMistakeClickListener;

import java.util.HashMap;

public class DestroyAccountActivity extends BaseActivity {

    private AppToolbar appToolbar;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_account_destroy;
    }

    @Override
    public void initViews() {
        appToolbar = findViewById(R.id.app_tool_bar);
        // Listeners are attached here directly, which is why initEvents and onNoMistakeClick are
        // left empty.
        appToolbar.cancelIv().setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                finish();
            }
        });//取消
        findViewById(R.id.tv_cancel).setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                showDialog();
            }
        });


    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @SuppressLint("CheckResult")
    private void destroyRequest() {
        // A wait dialog stays up during the request and is hidden as soon as the callback runs.
        // The request body is an empty parameter map.
        waitDialog(1, false);
        HashMap<String, String> param = new HashMap<>();
        // The local sign-out below runs only once the server has cancelled the account; a
        // failure shows its message and keeps the user signed in.
        HttpUtils.getInstance().POST("/cancellation", param, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object data) {
                hideDialog();
                if (code != HttpUtils.REQUEST_SUCCEED_CODE) {
                    toast(msg);
                    return;
                }
                // The logged flag and the stored isLogin value are cleared, and the image memory
                // cache freed, before the delay. The session therefore already reads as signed out
                // during the 500 ms wait.
                CommonDataCenter.get().setLogged(false);
                SPUtils.setUserParam(BaseApplication.sInstance, "isLogin",false);
                ImageFactory.get().clearMemory(DestroyAccountActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // The token is emptied only after the delay; then LoginActivity is started
                        // and this screen finishes.
                        SPUtils.setToken(DestroyAccountActivity.this, "");
                        ToastUtils.showCenter("已注销账号");
                        startActivity(new Intent(DestroyAccountActivity.this, LoginActivity.class));
                        finish();
                    }
                }, 500);
            }
        });
    }

    private void showDialog() {
        FinishDialog dialog = new FinishDialog(DestroyAccountActivity.this, "确定注销账号吗？");
        dialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
            @Override
            public void finishdialog(int v) {
                // The dialog closes for every choice, and any value other than 1 leaves the
                // account untouched.
                dialog.dismiss();
                if (v == 1) {
                    destroyRequest();
                }
            }
        });
        dialog.show();
    }

}
