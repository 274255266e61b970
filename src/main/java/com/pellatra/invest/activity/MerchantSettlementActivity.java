/*
 * Drives a merchant onboarding screen: a bundled web page, opened with the status taken from the
 * launching Intent, calls the "apply" bridge handler to hide the intro layout and show the native
 * form. The form collects shop name, address, contact name, phone with an SMS code, a business
 * category picked from a server-fetched list, a corporate account and three uploaded images. Each
 * image is taken by camera or chosen from the album, comes back through onActivityResult, is
 * uploaded, and its returned URL is stored in the field chosen by selectIndex. Submit checks the
 * inputs in a fixed order and stops at the first gap with a toast, then builds an
 * EnterpriseAuthApply and posts it, closing the screen on code 200.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.AgreementInfo;
import com.pellatra.invest.network.bean.EnterpriseAuthApply;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.util.Utils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家入驻
 */

public class MerchantSettlementActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    BridgeWebView webView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_rl_yi)
    RelativeLayout ivRlYi;
    @BindView(R.id.iv_rl_er)
    RelativeLayout ivRlEr;
    @BindView(R.id.iv_rl_san)
    RelativeLayout ivRlSan;
    @BindView(R.id.four_tv_name_yi)
    TextView fourTvNameYi;
    @BindView(R.id.four_tv_name_er)
    TextView fourTvNameEr;
    @BindView(R.id.four_tv_name_san)
    TextView fourTvNameSan;
    @BindView(R.id.four_tv_name_si)
    TextView fourTvNameSi;
    @BindView(R.id.four_tv_name_wu)
    TextView fourTvNameWu;
    @BindView(R.id.four_tv_name_liu)
    TextView fourTvNameLiu;
    @BindView(R.id.four_tv_name_qi)
    TextView fourTvNameQi;
    @BindView(R.id.four_tv_name_ba)
    TextView fourTvNameBa;
    @BindView(R.id.four_tv_name_jiu)
    TextView fourTvNameJiu;
    @BindView(R.id.four_tv_name_shi)
    TextView fourTvNameShi;
    @BindView(R.id.rl_jyfl)
    RelativeLayout rl_jyfl;
    @BindView(R.id.bt_getcode)
    TextView btGetcode;
    @BindView(R.id.iv_zm)
    ImageView ivZm;
    @BindView(R.id.iv_fm)
    ImageView ivFm;
    @BindView(R.id.iv_yezz)
    ImageView ivYezz;
    @BindView(R.id.bt_jyfl)
    TextView btJyfl;
    /**
     * The intro layout that stays visible until the web page calls the "apply" handler, which then
     * hides it and shows llFour and xiayibu.
     */
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_four)
    ScrollView llFour;
    @BindView(R.id.xiayibu)
    TextView xiayibu;
    @BindView(R.id.et_dpmc)
    EditText etDpmc;
    @BindView(R.id.et_dpdz)
    EditText etDpdz;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_dgzh)
    EditText etDgzh;
    /**
     * Read from the "state" Intent extra, defaulting to 0 when absent, and passed to the web page
     * as its status query value.
     */
    private int state;
    /**
     * Created on the first category tap that finds a loaded list, then reused so later taps toggle
     * the same popup instead of stacking new ones.
     */
    private PopWindowList myPopWindow;
    /**
     * The chosen business category id; it stays null until the popup's listener fires, and Submit
     * refuses to continue while it is null.
     */
    private Long pp = null;
    /**
     * Null until getBusinessScopeList parses the server response; the popup listener replaces it
     * with the list it hands back.
     */
    private List<PpBean> list;
    /**
     * Holds the URL returned by uploadImage, not a local path; Submit treats null or empty as "not
     * uploaded yet", and the same applies to the next two fields.
     */
    private String idCardFont;
    private String idCardBack;
    private String enterpriseBusinessLicense;
    /**
     * Decides which of the three image fields the next upload fills: 0 for the ID front, 1 for the
     * ID back, 2 for the business license.
     */
    private int selectIndex;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_merchantsettlement;
    }


    @Override
    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any @BindView field such as webView is touched below, or
        // those fields are still null.
        ButterKnife.bind(this);
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        StatusBarUtil.setOtherStatusTextColor(this, true);
        state = getIntent().getIntExtra("state", 0);
        webView.loadUrl("file:///android_asset/www/html/merchant/index.html?status=" + state);
        webView.registerHandler("apply", new BridgeHandler() {
            // The data from the page and the callback function are ignored; the call only switches
            // which native layout is visible.
            @Override
            public void handler(String data, CallBackFunction function) {
                llOne.setVisibility(View.GONE);
                llFour.setVisibility(View.VISIBLE);
                xiayibu.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initEvents() {

    }


    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    @OnClick({R.id.rl_back, R.id.xiayibu, R.id.iv_rl_yi, R.id.iv_rl_er, R.id.iv_rl_san, R.id.iv_zm, R.id.iv_fm, R.id.iv_yezz, R.id.rl_jyfl, R.id.bt_getcode, R.id.bt_jyfl})
    public void onClick(View view) {
        // Each image-picking case below is reached from two ids, the container layout and the
        // image inside it, so tapping either one sets the same selectIndex.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_getcode:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showCenter("请输入手机号");
                    return;
                }
                // Only the length is checked: "1380013" (7 characters) is rejected, while any 11
                // or more characters pass and go on to sendSms. Submit checks the phone only for
                // being empty.
                if (phone.length() < 11) {
                    ToastUtils.showCenter("请输入正确的手机号");
                    return;
                }
                sendSms(phone);

                break;
            case R.id.rl_jyfl:
                // With no list loaded yet, the tap starts a fetch, and the popup opens when the
                // response arrives. Once a list exists, taps open or close the popup directly.
                if (list != null) {
                    if (myPopWindow == null) {
                        myPopWindow = new PopWindowList(this);
                        myPopWindow.showPopupWindow(btJyfl, list);
                        // The listener is attached after the first show. Choosing an entry stores
                        // its id in pp, keeps the returned list, shows the name on btJyfl and
                        // closes the popup.
                        myPopWindow.setmListense(new PopWindowList.PpListListense() {
                            @Override
                            public void PpList(Long pps, List<PpBean> lists, String bcn) {
                                pp = pps;
                                list = lists;
                                btJyfl.setText(bcn);
                                myPopWindow.dismiss();
                            }
                        });
                    } else {
                        // Toggle behavior: a tap while the popup is open closes it, and a tap
                        // while it is closed reopens it with the current list.
                        if (!myPopWindow.isShowing()) {
                            myPopWindow.showPopupWindow(btJyfl, list);
                        } else {
                            myPopWindow.dismiss();
                        }
                    }
                } else {
                    getBusinessScopeList();
                }
                break;
            case R.id.xiayibu:
                Submit();
                break;
            case R.id.iv_rl_yi:
            case R.id.iv_zm:
                selectIndex = 0;
                selectPic();
                break;
            case R.id.iv_rl_er:
            case R.id.iv_fm:
                selectIndex = 1;
                selectPic();
                break;
            case R.id.iv_rl_san:
            case R.id.iv_yezz:
                selectIndex = 2;
                selectPic();
                break;

        }
    }

    private void getBusinessScopeList() {
        Map<String, Object> params = new HashMap<>();
        // The response callback repeats the tap handler's show-or-toggle logic, so the first tap
        // that triggers a fetch still ends with the popup open.
        HttpUtils.getInstance().GET("/shop/businessScopeList", params, ((code, message, data) -> {
            try {
                // The response is expected to be a JSON object whose "data" field is an array.
                // Gson maps that array to PpBean entries, so "[]" gives an empty, non-null list.
                JSONArray jsonArray = new JSONObject(data.toString()).getJSONArray("data");
                Gson mGson = new GsonBuilder().create();
                list = mGson.fromJson(jsonArray.toString(), new TypeToken<List<PpBean>>() {
                }.getType());
                if (list != null) {
                    if (myPopWindow == null) {
                        myPopWindow = new PopWindowList(this);
                        myPopWindow.showPopupWindow(btJyfl, list);
                        myPopWindow.setmListense(new PopWindowList.PpListListense() {
                            @Override
                            public void PpList(Long pps, List<PpBean> lists, String bcn) {
                                pp = pps;
                                list = lists;
                                btJyfl.setText(bcn);
                                myPopWindow.dismiss();
                            }
                        });
                    } else {
                        if (!myPopWindow.isShowing()) {
                            myPopWindow.showPopupWindow(btJyfl, list);
                        } else {
                            myPopWindow.dismiss();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }));
    }


    private void Next() {
        switch (state) {
            case 4:
                Submit();
                break;
        }
    }

    private void Submit() {
        // Fields are checked top to bottom in form order, and only the first missing one is
        // reported. The category, account and the three uploads are checked after the phone code.
        String dpmc = etDpmc.getText().toString().trim();
        if (TextUtils.isEmpty(dpmc)) {
            ToastUtils.showCenter("请输入店铺名称");
            return;
        }
        String dwdz = etDpdz.getText().toString().trim();
        if (TextUtils.isEmpty(dwdz)) {
            ToastUtils.showCenter("请输入店铺地址");
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenter("请输入姓名");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showCenter("请输入手机号码");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCenter("请输入手机验证码");
            return;
        }

        if (pp == null) {
            ToastUtils.showCenter("请选择经营分类");
            return;
        }

        String dgzh = etDgzh.getText().toString().trim();
        if (TextUtils.isEmpty(dgzh)) {
            ToastUtils.showCenter("请输入对公账户");
            return;
        }

        if (TextUtils.isEmpty(idCardFont)) {
            ToastUtils.showCenter("请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(idCardBack)) {
            ToastUtils.showCenter("请上传身份证背面照");
            return;
        }


        if (TextUtils.isEmpty(enterpriseBusinessLicense)) {
            ToastUtils.showCenter("请上传企业营业执照");
            return;
        }

        // The request fields are read again without trim, so spaces that passed the trimmed checks
        // above are sent as typed.
        String dpmcs = etDpmc.getText().toString();
        String dpdzs = etDpdz.getText().toString();
        String nameCN = etName.getText().toString();
        String phones = etPhone.getText().toString();
        String codes = etCode.getText().toString();
        String dgzhs = etDgzh.getText().toString();
        EnterpriseAuthApply enterpriseAuthApply = new EnterpriseAuthApply();
        enterpriseAuthApply.companyName = dpmcs;//公司名称
        enterpriseAuthApply.corporateAccount = dgzhs;//法定代表人对公账户
        enterpriseAuthApply.phone = phones;//联系电话
        enterpriseAuthApply.code = codes;//手机验证码
        enterpriseAuthApply.frontIdCard = idCardFont;//法人身份证照正面
        enterpriseAuthApply.reverseIdCard = idCardBack;//法人身份证照反面
        enterpriseAuthApply.enterpriseBusinessLicense = enterpriseBusinessLicense;//企业营业执照
        enterpriseAuthApply.legalPersonName = nameCN;//法定代表人姓名
        // pp is non-null here because of the check above; a chosen id of 12 becomes the string
        // "12".
        enterpriseAuthApply.businessScope = pp + "";//经营分类
        enterpriseAuthApply.detailAddress = dpdzs;//店铺地址
        // memberId is set only when a stored userId exists; otherwise the request goes out without
        // it.
        String userId = (String) SPUtils.getUserParams("userId", "");
        if (!TextUtils.isEmpty(userId)) {
            enterpriseAuthApply.memberId = userId;
        }
        companyAuth(enterpriseAuthApply);
    }

    @SuppressLint("CheckResult")
    private void getAgreement() {
        RetrofitManager
                .getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .getAgreement(2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<AgreementInfo>>() {
                    @Override
                    public void accept(HttpResult<AgreementInfo> data) throws Exception {
                        if (data.getCode() == 200) {
                            AgreementInfo agreementInfo = data.getData();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void sendSms(String phone) {
        // The phone and the fixed "6" argument are sent exactly as given.
        SendSmsReq2 req = new SendSmsReq2(phone, "6");
        RetrofitManager.getInstance(getApplicationContext()).getApiService(Api.class)
                .sendSms(req)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult data) throws Exception {
                        // Only code 200 counts as sent. In that case 60 and the button's label
                        // text go to Utils.countdowntime for btGetcode; any other code shows the
                        // server's message.
                        if (data.getCode() == 200) {
                            ToastUtils.showCenter("验证码发送成功！");
                            Utils.countdowntime(btGetcode, 60, "获取验证码");
                        } else {
                            ToastUtils.showCenter(data.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors show a generic retry toast, and the button is
                        // left as it was.
                        ToastUtils.showCenter("验证码发送失败，请重试");
                    }

                });
    }

    private void selectPic() {
        // Both picker paths launch only through requestPermission with a Runnable: the camera path
        // asks for camera and external-storage write, the album path only for storage read.
        DialogManager.showTakePhotoOrSelectAlbumDialog(this, new DialogManager.OnTakePhotoOrSelectAlbumDialogClickListener() {
            @Override
            public void onTakePhoto() {
                requestPermission(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.openCameraSwitch(MerchantSettlementActivity.this, false, false, false);
                    }
                });
            }

            @Override
            public void onSelectAlbum() {
                requestPermission(1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new Runnable() {
                    @Override
                    public void run() {
                        PhotoSelectView.toSelectPhotoSingleNoCamera(MerchantSettlementActivity.this);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without an Intent leaves every image field untouched, so a cancelled picker
        // changes nothing.
        if (data == null)
            return;
        // Code 99 is read with CameraActivity's result helpers and code 999 with
        // PhotoSelectView's. In both cases only the first selected path is uploaded.
        if (requestCode == 99) {
            List<String> selectList = CameraActivity.obtainSelectResult(data);
            // 是否是原图
            boolean original = CameraActivity.resultOriginal(data);
            // 视频时长
            int duration = CameraActivity.obtainDuration(data);
            Log.i("zh", "onActivityResult: " + selectList + ",,,, isOriginal: " + original + ",,,duration: " + duration);
            if (selectList == null || selectList.isEmpty())
                return;
            uploadImage(selectList.get(0));
        } else if (requestCode == 999) {
            // 选择相册
            List<String> selectList = PhotoSelectView.result(data);
            Log.i("zh", "onActivityResult: " + selectList);
            if (selectList == null || selectList.isEmpty())
                return;
            uploadImage(selectList.get(0));
        }
    }


    @SuppressLint("CheckResult")
    private void uploadImage(String file) {
        // The wait dialog opened here is closed in both the success and the error callback, so no
        // path leaves it showing.
        waitDialog(1, false);
        // The part is always labelled image/jpg whatever the file is. The form field is named
        // "file" and uses the full local path as its file name.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), new File(file));
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file, photoRequestBody);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .uploadPic(photo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    hideDialog();

                    if (result.getCode() == 200) {
                        // selectIndex is read when the response arrives, not when the upload
                        // starts, so picking another slot before an upload finishes sends its URL
                        // to the newer slot.
                        switch (selectIndex) {
                            case 0:
                                idCardFont = result.getUrl();
                                ImageFactory.get().loadRoundImage(this, ivZm, idCardFont);
                                break;
                            case 1:
                                idCardBack = result.getUrl();
                                ImageFactory.get().loadRoundImage(this, ivFm, idCardBack);
                                break;
                            case 2:
                                enterpriseBusinessLicense = result.getUrl();
                                ImageFactory.get().loadRoundImage(this, ivYezz, enterpriseBusinessLicense);
                                break;
                        }


                    } else {
                        // A non-200 reply keeps the earlier URL for that slot and only shows the
                        // server message.
                        ToastUtils.showCenter(result.getMessage());
                    }

                }, throwable -> {
                    // Failures close the dialog without a toast, so the user sees the image slot
                    // unchanged.
                    hideDialog();
                });

    }

    @SuppressLint("CheckResult")
    private void companyAuth(EnterpriseAuthApply enterpriseAuthApply) {
        RetrofitManager.getInstance(this)
                .getApiService(MineApi.class)
                .shopsettled(enterpriseAuthApply)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult data) throws Exception {
                        // Only a 200 reply closes the screen; any other code keeps the form filled
                        // so the user can correct it and resubmit.
                        if (data.getCode() == 200) {
                            ToastUtils.showCenter("提交成功！");
                            finish();
                        } else {
                            ToastUtils.showCenter(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport or parsing errors keep the activity open with a generic retry
                        // toast, and the entered data stays in place.
                        ToastUtils.showCenter("提交失败，请重试");
                    }
                });
    }
}
