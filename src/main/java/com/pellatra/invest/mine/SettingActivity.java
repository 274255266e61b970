/*
 * Builds the settings screen: it finds its rows in initViews, wires them and fills the version and
 * cache-size labels in initEvents, and routes each tap through onNoMistakeClick by view id. Rows
 * either open another screen, show a confirm dialog, or show a toast. Logging out and clearing the
 * cache both go through a FinishDialog whose callback acts only when it reports 1. A confirmed
 * logout calls the sign-out API, clears the local login state, and after a short pause replaces
 * this screen with the login screen.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.dialog.FinishDialog;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.SignOut;
import com.pellatra.invest.util.AppUtils;
import com.pellatra.invest.util.CashUtil;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    /**
     * These views are assigned in initViews and must be set before initEvents registers listeners
     * on them, or those calls would hit null.
     */
    AppToolbar at_system_setting;
    RelativeLayout rlt_version;
    RelativeLayout rlt_about_us;
    RelativeLayout rlt_receive_address;
    RelativeLayout rlt_message_notice;
    RelativeLayout rlt_secret_protocol;
    RelativeLayout rlt_clear_cash;
    TextView tv_logout;
    TextView tv_version;
    TextView tv_cash;

    @Override
    public void initViews() {
        at_system_setting = findViewById(R.id.at_system_setting);
        tv_logout = findViewById(R.id.tv_logout);
        rlt_version = findViewById(R.id.rlt_version);
        rlt_about_us = findViewById(R.id.rlt_about_us);
        rlt_receive_address = findViewById(R.id.rlt_receive_address);
        rlt_message_notice = findViewById(R.id.rlt_message_notice);
        rlt_clear_cash = findViewById(R.id.rlt_clear_cash);
        tv_version = findViewById(R.id.tv_version);
        tv_cash = findViewById(R.id.tv_cash);
        rlt_secret_protocol = findViewById(R.id.rlt_secret_protocol);
    }

    @Override
    public void initEvents() {
        tv_logout.setOnClickListener(this);
        rlt_version.setOnClickListener(this);
        rlt_about_us.setOnClickListener(this);
        rlt_receive_address.setOnClickListener(this);
        rlt_message_notice.setOnClickListener(this);
        rlt_clear_cash.setOnClickListener(this);
        at_system_setting.cancelIv().setOnClickListener(this);
        rlt_secret_protocol.setOnClickListener(this);
        findViewById(R.id.securityAccount).setOnClickListener(this);
        // Formatting with "%s" turns a null version name into the text "null" rather than
        // throwing.
        tv_version.setText(String.format("%s", AppUtils.getVersionName(this)));
        // Measuring the cache can throw; any exception logs the stack trace and shows "0.0B" so
        // the screen still opens.
        try{
            tv_cash.setText(CashUtil.getTotalCacheSize(this));
        }catch (Exception e){
            e.printStackTrace();
            tv_cash.setText("0.0B");
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onNoMistakeClick(View view) {
        // Each case matches one view id; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.tv_logout:
                // Logout asks first; the callback always dismisses the dialog, and only a value of
                // 1 starts signout, while any other value just closes it.
                FinishDialog finishDialog1 = new FinishDialog(SettingActivity.this,"确定退出登录吗？");
                finishDialog1.setFinishCallBack(new FinishDialog.FinishCallBack() {
                    @Override
                    public void finishdialog(int which) {
                        finishDialog1.dismiss();
                        if(which == 1){
                            signout();
                        }
                    }
                });
                finishDialog1.show();
                break;
            case R.id.rlt_version:
                // The version row only shows a fixed message; no update check happens here.
                toast("已是最新版本！");
                break;
            case R.id.rlt_about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.rlt_receive_address:
                startActivity(new Intent(SettingActivity.this, ShippingAddressActivity.class));
                break;
            case R.id.rlt_message_notice:
                startActivity(new Intent(SettingActivity.this, PushMessageSettingActivity.class));
                break;
            case R.id.rlt_secret_protocol:
                // Opens the privacy screen through its static starter with argument 0.
                PrivacyPolicyActivity.startPrivacyPolicyActivity(this, 0);
                break;
            case R.id.rlt_clear_cash:
                // On a value of 1 both the image memory cache and the cache counted by CashUtil
                // are cleared, then the label is reset to "0.0B" instead of being measured again.
                FinishDialog finishDialog = new FinishDialog(SettingActivity.this,"确定清除本地缓存？");
                finishDialog.show();
                finishDialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                    @Override
                    public void finishdialog(int which) {
                        finishDialog.dismiss();
                        if(which == 1){
                            ImageFactory.get().clearMemory(SettingActivity.this);
                            CashUtil.clearAllCache(SettingActivity.this);
                            ToastUtils.showCenter("已清除缓存");
                            tv_cash.setText("0.0B");
                        }
                    }
                });
                break;

            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.securityAccount:
                startActivity(new Intent(SettingActivity.this, AccountSecurityActivity.class));
                break;
        }
    }

    //退出登录
    @SuppressLint("CheckResult")
    private void signout() {
        // Shows a wait dialog (type 1, not auto-closing) that each outcome path below has to hide
        // with hideDialog.
        waitDialog(1, false);//Integer type, boolean autoColse
        // Sends an empty SignOut body to the sign-out endpoint of MineApi.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).signout(new SignOut())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        Log.d("tag", result.toString());
                        //200:获取成功
                        if (result.getCode() == 200) {
                            // Local state is cleared only when the server reports 200: the logged
                            // flag is turned off, the token is set to empty, isLogin is stored as
                            // false, and in-memory images are dropped.
                            CommonDataCenter.get().setLogged(false);
                            SPUtils.setToken(BaseApplication.sInstance, "");
                            SPUtils.setUserParam(BaseApplication.sInstance, "isLogin", false);
                            ImageFactory.get().clearMemory(SettingActivity.this);

                            //延迟500ms跳转
                            final Handler handler = new Handler();
                            // After 500 ms the wait dialog is hidden and a toast shown; only then
                            // is LoginActivity started and this screen finished, so Back does not
                            // lead to settings again.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideDialog();
                                    ToastUtils.showCenter("已退出登录");
                                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    finish();
                                }
                            }, 500);
                        } else {
                            // On any other code the server message is shown and the local login
                            // state is left as it was.
                            toast(result.getMessage());
                            hideDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only hides the dialog and logs the error; login state
                        // is left unchanged.
                        hideDialog();
                        Log.e("signout", throwable.toString());
                    }
                });

    }

}
