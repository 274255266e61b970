/*
 * Starts the forgot-password flow: the user types a phone number, ticks the agreement checkbox and
 * taps the get-code button to request an SMS code. A text watcher enables or disables that button
 * as the number field becomes non-empty or empty. A send answered with code 200 opens
 * LoginSmsAuthActivity with type 1 and the number, and this screen stays underneath it. The
 * agreement links open PrivacyPolicyActivity, and the back key closes the screen directly.
 */
package com.pellatra.invest.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.buiness.auth.AuthPresenter;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.PrivacyPolicyActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class ForGetPwsActivity extends BaseActivity {
    CheckBox cb_login_protocol;
    TextView tv_user_protocol, tv_cc_code, tv_protocol_secret, tv_get_sms;
    EditText et_phone_sms;

    /**
     * Starts the screen from the given context with no extras.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ForGetPwsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_forget_pws;
    }

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public boolean authLimit() {
        return false;
    }

    /**
     * The framework calls Activity.onCreateView for each view the layout inflater creates. These
     * status-bar settings therefore run once per inflated view, before the call is handed to the
     * base class.
     */
    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        setShowStutusBar(false);
        StatusBarUtil.setStatusTextColor(false, this);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public int useActivityTransition() {
        return 1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        tv_user_protocol = findViewById(R.id.tv_user_protocol);
        tv_protocol_secret = findViewById(R.id.tv_protocol_secret);
        cb_login_protocol = findViewById(R.id.cb_login_protocol);
        tv_cc_code = findViewById(R.id.tv_cc_code);
        tv_get_sms = findViewById(R.id.tv_get_sms);
        et_phone_sms = findViewById(R.id.et_phone_sms);

        // The button's state changes only on edits: typing the first character enables it and
        // clearing the field disables it again.
        et_phone_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    tv_get_sms.setEnabled(false);
                } else {
                    tv_get_sms.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initEvents() {
        tv_get_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone_sms.getText().toString();
                // The number is checked before the agreement, so an empty field reports the number
                // first. The number gets no format or length check.
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }
                if (!cb_login_protocol.isChecked()) {
                    toast("请阅读并同意用户协议和隐私政策");
                    return;
                }
                sendSms(phone);
            }
        });
        cb_login_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Both links open PrivacyPolicyActivity and differ only in the int argument: 1 here and 0
        // for the secret-policy link.
        tv_user_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyActivity.startPrivacyPolicyActivity(ForGetPwsActivity.this,1);
            }
        });

        tv_protocol_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPolicyActivity.startPrivacyPolicyActivity(ForGetPwsActivity.this,0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * phone is final so the success callback can pass it on. The request uses the fixed type "5".
     * On code 200 the next screen receives "type" 1 and "phone"; this activity is not finished, so
     * leaving that screen returns here. Other codes show the server's message, and errors are
     * logged and shown as a network toast.
     */
    @SuppressLint("CheckResult")
    private void sendSms(final String phone) {
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(Api.class)
                .sendSms(new SendSmsReq2(phone, "5"))
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200) {
                            ToastUtils.showCenter("验证码发送成功！");
                            startActivity(new Intent(ForGetPwsActivity.this, LoginSmsAuthActivity.class).putExtra("type",1).putExtra("phone", phone));
                        } else {
                            ToastUtils.showCenter(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("tag", "sendSms failed", throwable);
                        ToastUtils.showCenter("验证码发送失败，请检查网络后重试");
                    }
                });
    }

    /**
     * The back key finishes the screen and consumes the event. KEYCODE_BACK is the static KeyEvent
     * constant, read here through the instance. Other keys go to the base handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
