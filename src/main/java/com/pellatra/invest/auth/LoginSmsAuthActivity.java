/*
 * Screen where the user types the SMS code sent to the phone number passed in the intent. A
 * 59-second countdown is posted on the resend label's handler and re-enables resending when it
 * ends; a successful resend through AuthPresenter restarts it. A complete code either goes to
 * ForGetPwsSettingActivity (type 1) or is posted directly by loginBySms. On login success,
 * loginBySms stores the token and login flags. getUserData then stores profile fields and opens
 * password setup or MainActivity.
 */
package com.pellatra.invest.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.buiness.auth.AuthPresenter;
import com.pellatra.frame_ui.buiness.auth.ILoginView;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.AuthResult;
import com.pellatra.invest.network.bean.SendSmsReq;
import com.pellatra.invest.network.bean.UserInfo;
import com.pellatra.invest.widget.VerifyCodeView;

import io.reactivex.functions.Consumer;

public class LoginSmsAuthActivity extends BaseActivity<AuthPresenter> implements ILoginView {

    private TextView tv_send_sms_phone, tv_time_count, tv_send_msg;
    private VerifyCodeView vcv_sms_code;
    /**
     * Both are read from the intent in initData. The type defaults to 0 when the extra is absent,
     * which is how LoginActivity opens this screen, so only type 1 selects the password-reset
     * branch.
     */
    private String phone;
    private int type;
    /**
     * Remaining countdown seconds, shared by startCountdown and its runnable; it is reset to 59
     * when a countdown ends so the next one starts full.
     */
    private int mSecond = 59;

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_login_sms_auth;
    }

    @Override
    public void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initViews() {
        tv_send_sms_phone = findViewById(R.id.tv_send_sms_phone);
        tv_time_count = findViewById(R.id.tv_time_count);
        vcv_sms_code = findViewById(R.id.vcv_sms_code);
        tv_send_msg = findViewById(R.id.tv_send_msg);
    }

    @Override
    public void initEvents() {
        tv_send_sms_phone.setText(String.format("验证码已发送至%s", phone));
        // Posting through tv_send_msg places this delayed keyboard call on the handler that
        // onDestroy clears.
        tv_send_msg.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(vcv_sms_code.getEditText());
            }
        }, 500);
        // Starts immediately because the previous screen already sent the code.
        startCountdown();
        tv_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Enabled once the countdown ends; the code goes out again with the type of the
                // screen that sent the first one (the forgotten-password flow sends type 5).
                getPresenter().loginSendSms(phone, type == 1 ? "5" : "2");
            }
        });
        vcv_sms_code.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                if (type == 1) {
                    // In this branch the code is not checked here; it is handed to the
                    // password-setting screen along with the phone.
                    ForGetPwsSettingActivity.openActivity(LoginSmsAuthActivity.this, phone, vcv_sms_code.getEditContent());
                    finish();
                } else {
                    loginBySms(phone, vcv_sms_code.getEditContent());
                }
            }

            @Override
            public void invalidContent() {

            }

            @Override
            public void isFocus() {

            }
        });
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        tv_send_msg.setEnabled(false);
        tv_send_msg.setTextColor(getResources().getColor(R.color.color_22));
        tv_send_msg.setText("秒后可以重新发送验证码");
        tv_time_count.setText(String.valueOf(mSecond));
        // Each tick decrements first, so the label shows 58 after one second. The runnable reposts
        // itself until mSecond reaches 0 after 59 ticks, then enables resending and stops.
        tv_send_msg.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSecond--;
                if (mSecond == 0) {
                    tv_time_count.setText("");
                    tv_send_msg.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv_send_msg.setText("发送验证码");
                    tv_send_msg.setEnabled(true);
                    mSecond = 59;
                } else {
                    tv_time_count.setText(String.valueOf(mSecond));
                    tv_send_msg.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void onSendSmsSuccess() {
        // Resend is only clickable after the previous countdown has stopped, so restarting here
        // normally leaves a single ticking chain.
        startCountdown();
    }

    @Override
    public void onSendSmsFailed() {
    }

    @Override
    public void onLoginSuccess() {
        toast("登录成功！");
        startActivity(new Intent(LoginSmsAuthActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getHandler returns null once the view is detached, hence the guard before clearing
        // pending countdown and keyboard callbacks.
        if (tv_send_msg != null && tv_send_msg.getHandler() != null)
            tv_send_msg.getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void loginBySms(String phone, String code) {
        // Both the success and the error callback hide this dialog.
        waitDialog(2, false);
        RetrofitManager.getInstance(getApplicationContext()).getApiService(Api.class)
                .loginBySms(new SendSmsReq(phone, code))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<AuthResult>>() {
                    @Override
                    public void accept(HttpResult<AuthResult> result) {
                        hideDialog();
                        // On code 200 the token and isLogin are saved and the shared logged flag
                        // is set before getUserData runs, so the profile request can go out with
                        // the new session. Any other code shows the server message, or a fallback
                        // when it is empty.
                        if (result.getCode() == 200) {
                            toast("登录成功！");
                            SPUtils.setUserParam("token", result.getData().token);
                            SPUtils.setUserParam("isLogin", true);
                            CommonDataCenter.get().setLogged(true);
                            getUserData();
                        } else
                            toast(TextUtils.isEmpty(result.getMsg()) ? "登录失败！" : result.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        toast("网络异常！");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getUserData() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .getUserInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<UserInfo>>() {
                    @Override
                    public void accept(HttpResult<UserInfo> result) {
                        if (result.getCode() == 200) {
                            UserInfo userInfo = result.getData();
                            // Formatting with %s turns mid into a string whatever its type.
                            SPUtils.setUserParam("userId", String.format("%s", userInfo.mid));
                            SPUtils.setUserParam("enAuth", userInfo.enterpriseType == 1);
                            // An isPassword of 0 opens password setup with type 1; any other value
                            // goes to MainActivity.
                            if (userInfo.isPassword == 0) {
                                startActivity(new Intent(LoginSmsAuthActivity.this, ForGetPwsSettingActivity.class).putExtra("type", 1));
                            } else {
                                startActivity(new Intent(LoginSmsAuthActivity.this, MainActivity.class));
                            }
                        } else
                            startActivity(new Intent(LoginSmsAuthActivity.this, MainActivity.class));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        startActivity(new Intent(LoginSmsAuthActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }

}
