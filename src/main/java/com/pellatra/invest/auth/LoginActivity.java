/*
 * Login screen with two panels, SMS login and password login, toggled by visibility. Each action
 * checks its input and the protocol checkbox before handing off to AuthPresenter. The presenter
 * reports back through the ILoginView callbacks. A sent code opens LoginSmsAuthActivity with the
 * phone number, and a password login opens MainActivity and closes this screen.
 */
package com.pellatra.invest.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.buiness.auth.AuthPresenter;
import com.pellatra.frame_ui.buiness.auth.ILoginView;
import com.pellatra.frame_ui.utils.PasswordLimitUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.UiBaseActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.PrivacyPolicyActivity;

/**
 * Passes itself to AuthPresenter in createPresenter, so the presenter's results arrive
 * asynchronously through onSendSmsSuccess, onSendSmsFailed, onLoginSuccess and onLoginFailed.
 */
public class LoginActivity extends UiBaseActivity<AuthPresenter> implements ILoginView {

    /**
     * The SMS panel and the password panel each have their own phone field, so a number typed in
     * one panel is not carried over when the user switches panels.
     */
    EditText etPhoneSms, etLoginPhone, etLoginPassword;
    TextView tvGetSms, tvLoginSwitchPwd, tvSwitchSms, tvForgetPassword, tvLogin;
    CheckBox cbLoginProtocol;
    TextView tvUserProtocol, tvProtocolSecret, tvCCCode;
    private LinearLayout lltSmsLogin, lltPwsLogin;

    public static final int REQUEST_LOGIN_CODE = 998;
    public static final int RESULT_LOGIN_SUCCESS_CODE = 996;

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        // Runs as part of layout inflation, so the status bar settings are applied while the
        // activity's views are being created.
        setShowStutusBar(false);
        StatusBarUtil.setStatusTextColor(false, this);
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int useActivityTransition() {
        return 1;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        lltSmsLogin = findViewById(R.id.llt_sms_login);
        lltPwsLogin = findViewById(R.id.llt_pws_login);
        tvLogin = findViewById(R.id.tv_login);
        tvUserProtocol = findViewById(R.id.tv_user_protocol);
        tvProtocolSecret = findViewById(R.id.tv_protocol_secret);
        cbLoginProtocol = findViewById(R.id.cb_login_protocol);
        tvCCCode = findViewById(R.id.tv_cc_code);
        tvGetSms = findViewById(R.id.tv_get_sms);
        tvLoginSwitchPwd = findViewById(R.id.tv_login_switch_pwd);
        tvSwitchSms = findViewById(R.id.tv_switch_sms);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        etPhoneSms = findViewById(R.id.et_phone_sms);
        etLoginPhone = findViewById(R.id.et_login_phone);
        etLoginPassword = findViewById(R.id.et_login_password);

        // The SMS panel is shown first; the two switch links below only swap which panel is
        // visible and keep what has been typed in each.
        lltSmsLogin.setVisibility(View.VISIBLE);
        lltPwsLogin.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        tvGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; unlike the password path, the number goes to the
                // presenter as typed without the isMobileNO format check.
                String phone = etPhoneSms.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号码");
                    return;
                }
                if (!cbLoginProtocol.isChecked()) {
                    toast("请阅读并同意用户协议和隐私政策");
                    return;
                }
                getPresenter().loginSendSms(phone, "2");
            }
        });
        tvLoginSwitchPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lltSmsLogin.setVisibility(View.GONE);
                lltPwsLogin.setVisibility(View.VISIBLE);
            }
        });
        tvSwitchSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lltSmsLogin.setVisibility(View.VISIBLE);
                lltPwsLogin.setVisibility(View.GONE);
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForGetPwsActivity.openActivity(LoginActivity.this);
            }
        });
        cbLoginProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user-agreement link passes 1 and the privacy link below passes 0, so
                // PrivacyPolicyActivity can tell which document was requested.
                PrivacyPolicyActivity.startPrivacyPolicyActivity(LoginActivity.this, 1);
            }
        });
        tvProtocolSecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyActivity.startPrivacyPolicyActivity(LoginActivity.this, 0);
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure shows a toast and stops. For example,
                // an empty phone with an empty password only prompts for the phone.
                String phone = etLoginPhone.getText().toString();
                String password = etLoginPassword.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                    return;
                }
                if (!PasswordLimitUtil.isMobileNO(phone)) {
                    toast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    toast("请输入密码");
                    return;
                }
                if (!cbLoginProtocol.isChecked()) {
                    toast("请阅读并同意用户协议和隐私政策");
                    return;
                }
                getPresenter().loginPws(phone, password);
            }
        });
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSendSmsSuccess() {
        toast("验证码发送成功！");
        // Reads the SMS phone field again when the callback arrives, so an edit made after tapping
        // send is the number passed on. No "type" extra is added, so the next screen takes its
        // login branch.
        startActivity(new Intent(LoginActivity.this, LoginSmsAuthActivity.class).putExtra("phone", etPhoneSms.getText().toString()));
    }

    @Override
    public void onSendSmsFailed() {
        toast("验证码发送失败！");
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing keeps the login screen out of the back stack behind MainActivity.
        finish();
    }

    @Override
    public void onLoginFailed() {
        toast("登录失败！");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the whole task to the background instead of closing the login screen;
            // returning true consumes the key so the default handling does not also run.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean authLimit() {
        return false;
    }

}
