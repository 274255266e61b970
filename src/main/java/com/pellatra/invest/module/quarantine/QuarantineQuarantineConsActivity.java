/*
 * Collects a consultation form (company, contact name, mobile number, address, industry and
 * question) and posts it to the server as a QuarantineParamReq. The industry list is fetched when
 * the views are set up and fills occupationDataList, which the industry picker reads later. The
 * address picker sets the province, city and district fields, and the industry picker sets
 * occupationBean; the submit path reads all of these. Pressing the commit view runs the checks in
 * order and, if they all pass, sends the form. On success it returns RESULT_OK to the caller and
 * closes.
 */
package com.pellatra.invest.module.quarantine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.OccupationBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.quarantine.dialog.OccupationWindow;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.QuarantineParamReq;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.lljjcoder.citypickerview.widget.CityPicker;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuarantineQuarantineConsActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private EditText edit_firm_name;
    private EditText edit_user_name;
    private EditText edit_phone;
    private EditText edit_content;
    private TextView tv_address;
    private TextView tv_occupation;
    private TextView tv_commit;
    /**
     * Filled by getNtQuarantineIndustries; stays empty if that request fails or returns no data,
     * and then the industry picker has no rows.
     */
    private List<OccupationBean> occupationDataList = new ArrayList<>();
    private OccupationWindow window;
    /**
     * Province, city and district start empty and are set only by the address picker's callback;
     * they go into the request untrimmed, while the label shows trimmed copies.
     */
    private String city = "";
    private String province = "";
    private String district = "";
    private String industryId;
    /**
     * Null until a row is picked in the industry picker; the commit checks reject the form while
     * it is null, so quarantineAddForm can read its id.
     */
    private OccupationBean occupationBean;
    OptionsPickerView pickerView;
    /**
     * Read from the launching bundle in initEvents and sent unchanged with the form.
     */
    private String quarantineId;

    /**
     * Starts the form for a result with request code 1001, which is the code the detail screen's
     * onActivityResult checks before closing itself.
     */
    public static void openActivity(Activity activity, Bundle bundle, int code) {
        activity.startActivityForResult(new Intent(activity, QuarantineQuarantineConsActivity.class).putExtras(bundle), 1001);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_quarantine_quarantine_cons_layout;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true,this);

        at_ppublicize = findViewById(R.id.at_ppublicize);
        edit_firm_name = findViewById(R.id.edit_firm_name);
        edit_user_name = findViewById(R.id.edit_user_name);
        edit_phone = findViewById(R.id.edit_phone);
        edit_content = findViewById(R.id.edit_content);
        tv_address = findViewById(R.id.tv_address);
        tv_occupation = findViewById(R.id.tv_occupation);
        tv_commit = findViewById(R.id.tv_commit);

        tv_commit.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        tv_occupation.setOnClickListener(this);

        // Starts the industry request here, once; the picker only sees whatever has arrived by the
        // time it is opened.
        getNtQuarantineIndustries();
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view ->{
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });

        // The extras come from the bundle attached in openActivity; a missing key leaves
        // quarantineId null.
        quarantineId = getIntent().getExtras().getString("quarantineId");
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure, each showing its own
            // prompt: company, name, phone present, phone format, address, industry, then question
            // text.
            case R.id.tv_commit:
                if (TextUtils.isEmpty(edit_firm_name.getText().toString())) {
                    ToastUtil.showCustomToast("请输入您的公司/商户全称");
                    return;
                }

                if (TextUtils.isEmpty(edit_user_name.getText().toString())) {
                    ToastUtil.showCustomToast("请输入您的姓名");
                    return;
                }

                String phone = edit_phone.getText().toString();
                if (TextUtils.isEmpty(phone) ) {
                    ToastUtil.showCustomToast("请输入您的联系方式");
                    return;
                }

                // Only numbers accepted by isPhone pass this check.
                if(!isPhone(phone)) {
                    ToastUtil.showCustomToast("请输入正确的联系方式");
                    return;
                }

                if (TextUtils.isEmpty(tv_address.getText().toString())) {
                    ToastUtil.showCustomToast("请输入您所在的地址");
                    return;
                }

                // The industry is checked through occupationBean rather than the label text,
                // because only a picker selection sets the bean.
                if (occupationBean == null) {
                    ToastUtil.showCustomToast("请选择您的行业");
                    return;
                }

                if (TextUtils.isEmpty(edit_content.getText().toString())) {
                    ToastUtil.showCustomToast("请输入您的要查询的内容");
                    return;
                }

                quarantineAddForm();

                break;
            case R.id.tv_address:
                // hideInput closes the soft keyboard before the address picker is shown.
                hideInput();
                selectAddress();

                break;
            case R.id.tv_occupation:
                hideInput();
                selectedOccupation();

                break;
            default:
                break;
        }
    }

    /**
     * 验证手机格式
     */
    public boolean isPhone(String mobiles) {
        // Needs exactly 11 characters and then the pattern: first digit 1, second digit 3 to 9,
        // then nine more digits. For example, 13812345678 passes and 12812345678 fails on its
        // second digit.
        if (mobiles.length() != 11) {
            return false;
        } else {
            String num = "[1][3-9]\\d{9}";
            Pattern p = Pattern.compile(num);
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
    }

    /**
     * 收起软键盘
     */
    public  void hideInput() {
        // Without a focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
        * 选择地址
        */
    private void selectAddress() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Indexes 0 to 2 hold province, city and district; the label shows them trimmed
                // and joined by hyphens, as in A-B-C.
                province = citySelected[0];
                city = citySelected[1];
                district = citySelected[2];
                String code = citySelected[3];
                tv_address.setText(province.trim() + "-" + city.trim()+ "-" + district.trim());
            }
        });
    }

    private void selectedOccupation() {
        // A new picker is built on every open, so its rows always match the current contents of
        // occupationDataList.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards the picked index against the list, which may be empty when the industry
                // request has not filled it.
                if (options1 < 0 || options1 >= occupationDataList.size()) {
                    return;
                }
                OccupationBean data = occupationDataList.get(options1);
                occupationBean = data;
                tv_occupation.setText(data.name);
            }
        }).build();

        // Row labels are built in list order, so a picked index maps straight back to the same
        // entry in occupationDataList.
        List<String> titleList = new ArrayList<>();
        for (OccupationBean data : occupationDataList) {
            titleList.add(data.name);
        }

        pickerView.setPicker(titleList);
        pickerView.show();
    }

    @SuppressLint("CheckResult")
    private void getNtQuarantineIndustries(){
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class).getNtQuarantineIndustries()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<OccupationBean>>>() {
                    @Override
                    public void accept(HttpResult<List<OccupationBean>> resultResult) {
                        // A non-200 code shows the server message and leaves the list as it was.
                        if (resultResult.getCode() != 200 || resultResult==null) {
                            toast(resultResult.getMsg());
                            return;
                        }
                        // Data is appended, not replaced; an empty or null payload leaves the list
                        // unchanged.
                        if (resultResult.getData() != null && resultResult.getData().size() > 0) {
                            occupationDataList.addAll(resultResult.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged here, so the picker then has no industries to
                        // offer.
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void quarantineAddForm(){
        // The stored user id stands for the login; with none, the form is not sent and no wait
        // dialog is shown.
        String memberId = (String) SPUtils.getUserParams(this,"userId", "");
        if (TextUtils.isEmpty(memberId)) {
            ToastUtils.showCenter("请登入后在做提交");
            return;
        }

        // The wait dialog shown here is hidden in both the success and the error callback.
        waitDialog(4, true);

        QuarantineParamReq quarantineParamReq = new QuarantineParamReq();
        quarantineParamReq.city = city;
                quarantineParamReq.province = province;
                quarantineParamReq.region = district;
                // occupationBean is non-null here because the commit checks ran first; the id is
                // turned into a string by concatenation.
                quarantineParamReq.industryId = occupationBean.id+"";
                quarantineParamReq.company = edit_firm_name.getText().toString();
                quarantineParamReq.content = edit_content.getText().toString();
                quarantineParamReq.name = edit_user_name.getText().toString();
                quarantineParamReq.phone = edit_phone.getText().toString();
                // The same phone number is sent in both phone and tel.
                quarantineParamReq.tel = edit_phone.getText().toString();
                quarantineParamReq.memberId = memberId;
                quarantineParamReq.quarantineId = quarantineId;

        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class).quarantineAddForm(quarantineParamReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<String>>() {
                    @Override
                    public void accept(HttpResult<String> resultResult) {
                        hideDialog();
                        // On a non-200 code the server message is shown and the screen stays open
                        // with its input.
                        if (resultResult.getCode() != 200) {
                            toast(resultResult.getMsg());
                            return;
                        }
                        toast("提交成功！");
                        // RESULT_OK lets the detail screen, which started this one with code 1001,
                        // close as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a failure the form stays open with its input so the user can submit
                        // again.
                        hideDialog();
                        Log.e("product", throwable.toString());
                        ToastUtils.showCenter("提交失败，请稍后重试");
                    }
                });
    }
}
