/*
 * Collects a company's verification details, three uploaded photos and an SMS code, then submits
 * them as one enterprise authentication request. Tapping a photo area records selectIndex and
 * opens a camera-or-album chooser. The picked file comes back through onActivityResult into
 * uploadImage, and a successful upload stores the server URL in the field for that slot. The
 * submit handler requires every text field and all three URLs before it builds an
 * EnterpriseAuthApply and calls companyAuth. The SMS button calls sendSms, and only a successful
 * send starts the one-second countdown shared by mRunnable, mHandler, startCount and resetCount.
 */
package com.pellatra.invest.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.EnterpriseAuthApply;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 企业认证
 *
 */
public class CompanyAuthActivity extends BaseActivity {

    private AppToolbar at_company_auth;
    private TextView tv_submit, tv_send_sms;
    private EditText et_c_name, et_c_reg_code, et_legal_id_card, et_c_corporate_account, et_phone, et_sms_code, et_legal_name;
    private LinearLayout llt_font_id_card, llt_back_id_card, llt_business_pic;
    private ImageView iv_id_card_front, iv_id_card_back, iv_business_pic;

    /**
     * Which photo slot the next upload fills: 0 is the ID front, 1 the ID back and 2 the business
     * licence. It is set before the chooser opens and read only when the upload response arrives,
     * so the URL goes to whichever slot was tapped last.
     */
    private int selectIndex;
    /**
     * These three hold server URLs returned by uploadImage, not local paths. Submit refuses to
     * proceed while any of them is empty.
     */
    private String idCardFont;
    private String idCardBack;
    private String enterpriseBusinessLicense;

    /**
     * Seconds shown on the SMS button. It starts at 59 and resetCount restores it to 59.
     */
    private int mSec = 59;
    /**
     * Guards startCount so a second successful send during a running countdown does not post a
     * second ticker.
     */
    private boolean mIsCount = false;

    /**
     * One countdown tick: it decrements mSec and reposts itself one second later, so it keeps
     * ticking until resetCount removes it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            --mSec;
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * dispatchMessage also runs for the posted mRunnable: super.dispatchMessage executes the tick
     * first, then the button text is refreshed with the new value. Trace: startCount shows 59s.
     * One second later the tick makes mSec 58 and the button shows 58s. On the tick that reaches 0
     * the button briefly gets 0s, and resetCount then cancels the tick that has already reposted
     * itself.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            tv_send_sms.setText(mSec + "s");
            if (mSec == 0) {
                resetCount();
            }
        }
    };

    @Override
    public void initViews() {
        at_company_auth = findViewById(R.id.at_company_auth);
        tv_submit = findViewById(R.id.tv_submit);
        et_c_name = findViewById(R.id.et_c_name);
        et_c_reg_code = findViewById(R.id.et_c_reg_code);
        et_legal_id_card = findViewById(R.id.et_legal_id_card);
        et_c_corporate_account = findViewById(R.id.et_c_corporate_account);
        et_phone = findViewById(R.id.et_phone);
        et_sms_code = findViewById(R.id.et_sms_code);
        llt_font_id_card = findViewById(R.id.llt_font_id_card);
        llt_back_id_card = findViewById(R.id.llt_back_id_card);
        llt_business_pic = findViewById(R.id.llt_business_pic);
        iv_id_card_front = findViewById(R.id.iv_id_card_front);
        iv_id_card_back = findViewById(R.id.iv_id_card_back);
        iv_business_pic = findViewById(R.id.iv_business_pic);
        tv_send_sms = findViewById(R.id.tv_send_sms);
        et_legal_name = findViewById(R.id.et_legal_name);
    }

    @Override
    public void initEvents() {

        // Every registered view routes to onNoMistakeClick, which switches on the clicked view's
        // id.
        at_company_auth.cancelIv().setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        llt_font_id_card.setOnClickListener(this);
        llt_back_id_card.setOnClickListener(this);
        llt_business_pic.setOnClickListener(this);
        tv_send_sms.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or camera session may return no Intent. Nothing is uploaded then, and
        // the slot keeps its previous URL.
        if (data == null) {
            return;
        }
        // Results with request code 999 are read through PhotoSelectView and those with 99 through
        // CameraActivity; any other code is ignored. In both cases only the first returned path is
        // uploaded.
        if (requestCode == 999) {
            List<String> picPathList = PhotoSelectView.result(data);
            Log.i("zh", "onActivityResult: " + picPathList);
            if (picPathList == null || picPathList.isEmpty()) {
                return;
            }
            uploadImage(picPathList.get(0));
        } else if (requestCode == 99) {
            List<String> picPathList = CameraActivity.obtainSelectResult(data);
            // The original flag and duration are read only for the log line below.
            boolean isOriginal = CameraActivity.resultOriginal(data);
            int duration = CameraActivity.obtainDuration(data);
            Log.i("zh", "onActivityResult: " + picPathList + ",,,, isOriginal: " + isOriginal + ",,,duration: " + duration);
            if (picPathList == null || picPathList.isEmpty()) {
                return;
            }
            uploadImage(picPathList.get(0));
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit:
                // TextUtils.isEmpty only checks for zero length and the text is not trimmed, so a
                // field holding only spaces passes the checks below.
                String cName = et_c_name.getText().toString();
                String creditNumber = et_c_reg_code.getText().toString();
                String coAccount = et_c_corporate_account.getText().toString();
                String legalName = et_legal_name.getText().toString();
                String legalIdCard = et_legal_id_card.getText().toString();
                String phone = et_phone.getText().toString();
                String smsCode = et_sms_code.getText().toString();
                // Checks run in form order and stop at the first missing value, so one prompt is
                // shown per tap. The three photo URLs are checked last.
                if (TextUtils.isEmpty(cName)) {
                    toast("请输入公司名称");
                    return;
                }
                if (TextUtils.isEmpty(creditNumber)) {
                    toast("请输入社会信用代码或注册号");
                    return;
                }
                if (TextUtils.isEmpty(coAccount)) {
                    toast("请输入对公账户");
                    return;
                }
                if (TextUtils.isEmpty(legalName)) {
                    toast("请输入法人姓名");
                    return;
                }
                if (TextUtils.isEmpty(legalIdCard)) {
                    toast("请输入法人身份证证件号");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    toast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(idCardFont)) {
                    toast("请上传身份证正面照");
                    return;
                }
                if (TextUtils.isEmpty(idCardBack)) {
                    toast("请上传身份证背面照");
                    return;
                }
                if (TextUtils.isEmpty(enterpriseBusinessLicense)) {
                    toast("请上传企业营业执照");
                    return;
                }
                EnterpriseAuthApply data = new EnterpriseAuthApply();
                data.companyName = cName;
                data.creditNumber = creditNumber;
                data.corporateAccount = coAccount;
                data.corporateIdCard = legalIdCard;
                data.phone = phone;
                data.code = smsCode;
                data.frontIdCard = idCardFont;
                data.reverseIdCard = idCardBack;
                data.enterpriseBusinessLicense = enterpriseBusinessLicense;
                data.legalPersonName = legalName;
                // memberId is set only when a non-empty userId is stored; otherwise the request is
                // sent without it.
                String s = (String) SPUtils.getUserParams("userId", "");
                if (!TextUtils.isEmpty(s)) {
                    data.memberId = s;
                }
                companyAuth(data);
                break;
            case R.id.llt_font_id_card:
                // Each photo area sets its slot index before the chooser opens, so uploadImage
                // knows where to store the returned URL.
                selectIndex = 0;
                selectPic();
                break;
            case R.id.llt_back_id_card:
                selectIndex = 1;
                selectPic();
                break;
            case R.id.llt_business_pic:
                selectIndex = 2;
                selectPic();
                break;
            case R.id.tv_send_sms:
                String phone1 = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone1)) {
                    toast("请输入手机号");
                    return;
                }
                // Only input shorter than 11 characters is rejected here; longer input is passed
                // to sendSms unchanged.
                if (phone1.length() < 11) {
                    toast("请输入正确的手机号");
                    return;
                }
                sendSms(phone1);
                break;
        }
    }

    /**
     * Both choices ask for permissions with request code 1 and pass a Runnable to
     * requestPermission that opens the camera or the single-photo picker. The picked file returns
     * through onActivityResult. Cancelling does nothing, and selectIndex keeps the value just set.
     */
    private void selectPic() {
        DialogManager.showTakePhotoOrSelectAlbumDialog(this, new DialogManager.OnTakePhotoOrSelectAlbumDialogClickListener() {
            @Override
            public void onTakePhoto() {
                requestPermission(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.openCameraSwitch(CompanyAuthActivity.this, false, false, false);
                    }
                });
            }

            @Override
            public void onSelectAlbum() {
                requestPermission(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        PhotoSelectView.toSelectPhotoSingleNoCamera(CompanyAuthActivity.this);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Disables the button, greys it out, shows the starting seconds and schedules the first tick
     * one second later. It returns at once if a countdown is already running.
     */
    public void startCount() {
        if (mIsCount) {
            return;
        }
        tv_send_sms.setVisibility(View.VISIBLE);
        mIsCount = true;
        tv_send_sms.setClickable(false);
        tv_send_sms.setText(mSec + "s");
        tv_send_sms.setBackgroundResource(R.drawable.bg_ee_radius_5);
        tv_send_sms.setTextColor(getResources().getColor(R.color.colorTxtHint));
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * Ends the countdown. Removing mRunnable matters because the final tick has already reposted
     * itself. The button is re-enabled with its accent style, and mSec is restored to 59 for the
     * next send.
     */
    public void resetCount() {
        mHandler.removeCallbacks(mRunnable);
        tv_send_sms.setText("获取验证码");
        tv_send_sms.setClickable(true);
        tv_send_sms.setTextColor(getResources().getColor(R.color.colorAccent));
        tv_send_sms.setBackgroundResource(R.drawable.bg_ff_solid_accent_stroke_radius_5);
        mIsCount = false;
        mSec = 59;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown stops posting after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    //上传照片
    @SuppressLint("CheckResult")
    private void uploadImage(String url) {
        // Shows a wait dialog, which both the success and the error consumer hide.
        waitDialog(1, false);
        // The local file is sent as a multipart field named file with type image/jpg, and the full
        // path is used as the file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", url, RequestBody.create(MediaType.parse("image/jpg"), new File(url)));
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .uploadPic(part)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) {
                        hideDialog();
                        // Code 200 stores the returned URL in the slot picked by selectIndex and
                        // shows it rounded in the matching image view. Other codes show the server
                        // message and leave the slot as it was.
                        if (httpResult.getCode() == 200) {
                            switch (selectIndex) {
                                case 0:
                                    idCardFont = httpResult.getUrl();
                                    ImageFactory.get().loadRoundImage(CompanyAuthActivity.this, iv_id_card_front, idCardFont);
                                    break;
                                case 1:
                                    idCardBack = httpResult.getUrl();
                                    ImageFactory.get().loadRoundImage(CompanyAuthActivity.this, iv_id_card_back, idCardBack);
                                    break;
                                case 2:
                                    enterpriseBusinessLicense = httpResult.getUrl();
                                    ImageFactory.get().loadRoundImage(CompanyAuthActivity.this, iv_business_pic, enterpriseBusinessLicense);
                                    break;
                            }
                        } else {
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        toast("图片上传失败，请重试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void sendSms(String phone) {
        // Requests a code for the phone with the fixed second argument "6". The countdown starts
        // only after code 200, so a failed or rejected send leaves the button usable.
        RetrofitManager.getInstance(getApplicationContext()).getApiService(Api.class)
                .sendSms(new SendSmsReq2(phone, "6"))
                .compose(RxUtil.<HttpResult>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) {
                        if (httpResult.getCode() == 200) {
                            ToastUtils.showCenter("验证码发送成功！");
                            startCount();
                        } else {
                            ToastUtils.showCenter(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.showCenter("验证码发送失败，请稍后重试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void companyAuth(EnterpriseAuthApply data) {
        // On code 200 the activity returns RESULT_OK with an empty Intent and closes. Any other
        // code or an error keeps the form open with its entered values, so the user can retry.
        RetrofitManager.getInstance(this).getApiService(MineApi.class)
                .enterpriseAuthApply(data)
                .compose(RxUtil.<HttpResult>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) {
                        if (httpResult.getCode() == 200) {
                            toast("提交成功！");
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast("提交失败，请检查网络后重试");
                    }
                });
    }


    @Override
    public int onLayoutResId() {
        return R.layout.activity_company_auth;
    }
}
