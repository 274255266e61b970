/*
 * Lets the user replace the account phone number by proving control of both the old and the new
 * number. initData reads the current number from the "phone" intent extra, initViews binds the
 * widgets and initEvents wires them, so initEvents depends on both having run first. Each code
 * button starts its field's countdown and requests an SMS, and save checks the inputs and posts
 * the new number with both codes. Calls go through RetrofitManager with RxUtil.rxSchedulerHelper;
 * results appear as centered toasts, or on success as RESULT_OK carrying "newPhone" before the
 * screen closes.
 */
package com.pellatra.invest.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.EditPhone;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.CodeEditTextNoPadding;

import io.reactivex.functions.Consumer;

public class ChangePhoneActivity extends BaseActivity {
    private EditText et_origin_phone;
    private CodeEditTextNoPadding cet_origin_code;
    private EditText et_new_phone;
    private CodeEditTextNoPadding cet_new_code;
    private TextView tv_save;
    private AppToolbar at_change_phone;
    /**
     * Current number taken from the intent: it fills the first field, receives the old-number code
     * and is compared with the new number on save. It stays null if the extra is missing.
     */
    String phone ;
    @Override
    public int onLayoutResId() {
        return R.layout.activity_change_phone;
    }


    @Override
    public void initData(){
        super.initData();
        phone = getIntent().getStringExtra("phone");
    }
    @Override
    public void initViews() {
        at_change_phone = (AppToolbar) findViewById(R.id.at_change_phone);
        et_origin_phone = (EditText) findViewById(R.id.et_origin_phone);
        cet_origin_code = (CodeEditTextNoPadding) findViewById(R.id.cet_origin_code);
        et_new_phone = (EditText) findViewById(R.id.et_new_phone);
        cet_new_code = (CodeEditTextNoPadding) findViewById(R.id.cet_new_code);
        tv_save = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void initEvents() {
        et_origin_phone.setText(phone);
        cet_origin_code.setOnCodeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Sends the code to the number from the intent, not to the text et_origin_phone holds. The
        // countdown starts before the request, so it keeps running even when the send fails.
        cet_origin_code.setOnCodeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cet_origin_code.startCount();
                sendSms(phone);
            }
        });

        cet_new_code.setOnCodeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPhone = et_new_phone.getText().toString();
                if(TextUtils.isEmpty(newPhone)){
                    toast("请输入新手机号");
                    return;
                }
                // Only a minimum length is enforced: a 10-character entry is rejected here, while
                // 11 or more characters of any kind go on to the SMS request.
                if(newPhone.length()<11){
                    toast("请输入正确的新手机号");
                    return;
                }
                cet_new_code.startCount();
                sendSms(newPhone);
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: old code, new phone, new code, then equality with the
                // current number. The first failure shows its toast and stops, so each tap shows
                // at most one message. The new number gets no length check here.
                String oldCode = cet_origin_code.getInputString();
                String newCode= cet_new_code.getInputString();
                String newPhone= et_new_phone.getText().toString();
                if(TextUtils.isEmpty(oldCode)){
                    toast("请输入原手机验证码");
                    return;
                }
                if(TextUtils.isEmpty(newPhone)){
                    toast("请输入新手机号");
                    return;
                }
                if(TextUtils.isEmpty(newCode)){
                    toast("请输入新手机验证码");
                    return;
                }
                // TextUtils.equals accepts a null phone, in which case any typed number counts as
                // different.
                if(TextUtils.equals(newPhone,phone)){
                    toast("原手机号与新手机号相同");
                    return;
                }
                editPhone(newPhone,oldCode,newCode);
            }
        });
        // Closing from the toolbar sets no result, so a caller waiting for one receives the
        // default cancelled result.
        at_change_phone.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        cet_origin_code.resetCount();
        cet_new_code.resetCount();
    }

    /**
     * Requests an SMS code with the fixed type "3". The parameter shadows the phone field, which
     * lets the new-number button reuse this method. Code 200 is the only success; any other code
     * shows the server's message, and a thrown error shows a generic network toast.
     */
    @SuppressLint("CheckResult")
    private void sendSms(String phone) {
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(Api.class)
                .sendSms(new SendSmsReq2(phone, "3"))
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        if (result.getCode() == 200) {
                            ToastUtils.showCenter("验证码发送成功！");
                        }else {
                            ToastUtils.showCenter(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showCenter("验证码发送失败，请检查网络后重试");
                    }
                });
    }
    /**
     * newPhone is final so the success callback can read it. Only code 200 closes the screen,
     * returning RESULT_OK with the new number under "newPhone" to a caller that started this
     * screen for a result. Other codes keep the screen open and show the server's message.
     */
    @SuppressLint("CheckResult")
    private void editPhone(final String newPhone,String oldCode,String newCode) {
        EditPhone editPhone = new EditPhone();
        editPhone.newPhone=newPhone;
        editPhone.oldCode=oldCode;
        editPhone.newCode=newCode;
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(MineApi.class)
                .editPhone(editPhone)
                .compose(RxUtil.rxSchedulerHelper())//线程调度
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        if (result.getCode() == 200) {
                            setResult(RESULT_OK,new Intent().putExtra("newPhone",newPhone));
                            finish();
                        }else {
                            ToastUtils.showCenter(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showCenter("修改失败，请检查网络后重试");
                    }
                });
    }
}
