/*
 * Final step of setting or resetting a password, driven by the "type" extra read in initData. Type
 * 1 shows the set-password tip and submits only the new password through MineApi, opening
 * MainActivity on success. Any other type shows the reset tip and sends phone, code and password
 * through Api, opening LoginActivity on success. A text watcher keeps the submit button enabled
 * only while the field is non-empty, and submit enforces the 8-20 character, not-all-digits rule
 * before either call. Each path finishes this screen only after a code-200 reply.
 */
package com.pellatra.invest.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.SetPassword;
import com.pellatra.invest.network.bean.SettingPwsReq;
import com.pellatra.invest.util.ToastUtils;

import io.reactivex.functions.Consumer;

public class ForGetPwsSettingActivity extends BaseActivity {
    private TextView tv_commit,tv_setting_tips;
    private EditText et_phone_pws;
    private String phone ;
    private String code;
    private int type;
    @Override
    public int onLayoutResId() {
        return R.layout.activity_forget_setting_pws;
    }
    /**
     * Puts only phone and code, so a screen opened this way reads type 0 and takes the reset path.
     */
    public static void openActivity(Context context,String phone,String code ) {
        Intent intent = new Intent(context, ForGetPwsSettingActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("code",code);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // Defaults to 0 when absent, which selects the reset branch everywhere type is tested.
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    public void initViews() {
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        et_phone_pws = (EditText) findViewById(R.id.et_phone_pws);
        tv_setting_tips = (TextView) findViewById(R.id.tv_setting_tips);
        // Runs in initViews and reads type, so initData must already have run.
        tv_setting_tips.setText(type==1?"请设置密码":"重新设置密码");
        et_phone_pws.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    tv_commit.setEnabled(false);
                } else {
                    tv_commit.setEnabled(true);
                }
            }
        });
    }
    @Override
    public void initEvents() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pws = et_phone_pws.getText().toString();
                if(TextUtils.isEmpty(pws)){
                    toast("请输入密码");
                    return;
                }
                // Worked cases: "abcd1234" (8 characters, not all digits) passes; "12345678" is
                // rejected as all digits; "abc1234" (7 characters) and any 21-character entry are
                // rejected for length.
                if (pws.length()<8 || pws.length()>20 || isNumeric(pws)) {
                    ToastUtils.showCenter("8-20个字符，不可以是纯数字");
                    return;
                }
                // Only type 1 takes the set path, which ignores phone and code.
                if(type==1){
                    fitPassword(pws);
                }else {
                    resetPassword(phone,code,pws);
                }



            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * The parameters shadow the fields of the same names. On code 200 it opens the login screen
     * and finishes. Other codes keep the screen open with the server's message, and errors are
     * logged and shown as a network toast.
     */
    @SuppressLint("CheckResult")
    private void resetPassword(String phone,String code,String pws) {
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(Api.class)
                .resetPassword(new SettingPwsReq(phone,code,pws))
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200) {
                            toast("重置密码成功！");
                            startActivity(new Intent(ForGetPwsSettingActivity.this,LoginActivity.class));
                            finish();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("tag", "resetPassword failed", throwable);
                        toast("网络异常，请稍后重试");
                    }
                });
    }
    /**
     * Sends the password alone, with no phone or code. On code 200 it opens MainActivity and
     * finishes; otherwise it reports failures the same way resetPassword does.
     */
    @SuppressLint("CheckResult")
    private void fitPassword(String pws) {
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(MineApi.class)
                .fitPassword(new SetPassword(pws))
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200) {
                            toast("设置密码成功！");
                            startActivity(new Intent(ForGetPwsSettingActivity.this,MainActivity.class));
                            finish();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("tag", "fitPassword failed", throwable);
                        toast("网络异常，请稍后重试");
                    }
                });
    }
    /**
     * The back key finishes the screen at once and consumes the event. Other keys use the base
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            //结束掉当前Activity
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when every character passes Character.isDigit, which also accepts
     * non-ASCII digits such as full-width ones; "1234abcd" returns false at 'a'. An empty string
     * returns true because the loop never runs, but submit rejects empty input before calling
     * this.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
