/*
 * Collects a consultation request (name, phone, region and a free-text need) and posts it to the
 * server. initViews binds the views and routes clicks on the submit button, the region row and the
 * tick box to onNoMistakeClick. Tapping the region row hides the keyboard and opens a three-level
 * city picker, and its result fills the province, city and district fields. submit checks the
 * inputs in a fixed order and stops with a toast at the first failure; only then does it build a
 * ConsultationReq from the fields and the picker result. A 200 response code closes the screen,
 * while any other code or an error only shows a message.
 */
package com.pellatra.invest.module.agmachinery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.ConsultationReq;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.lljjcoder.citypickerview.widget.CityPicker;

import io.reactivex.functions.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgriculturalMachineryConsultationActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private TextView tv_commit, tv_select;
    private LinearLayout llt_select;
    private View area_view;
    private TextView tvArea;
    /**
     * Empty until the picker reports a choice, and submit reads an empty city as "no region
     * chosen", so these three are set only from the picker callback.
     */
    private String city = "";
    private String province = "";
    private String district = "";
    private EditText et_name, et_phone_number, et_xq;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AgriculturalMachineryConsultationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        tv_commit = findViewById(R.id.tv_commit);
        tv_select = findViewById(R.id.tv_select);
        llt_select = findViewById(R.id.llt_select);
        area_view = findViewById(R.id.area_view);
        tvArea = findViewById(R.id.tv_area);
        tv_commit.setOnClickListener(this);
        llt_select.setOnClickListener(this);
        // Starts activated, and the tick-box branch in onNoMistakeClick reads this state to decide
        // which way to toggle.
        tv_select.setActivated(true);
        area_view.setOnClickListener(this);
        et_name = findViewById(R.id.et_name);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_xq = findViewById(R.id.et_xq);
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });

    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                submit();
                break;
            case R.id.area_view:
                hintKeyBoard();
                selectAddress();

                break;
            // Flips the tick box, where activated means ticked. Text color 0 is fully transparent,
            // so the unticked state shows only its background, and the ticked state shows the
            // check mark in white.
            case R.id.llt_select:
                if (tv_select.isActivated()) {
                    tv_select.setActivated(false);
                    tv_select.setText("");
                    tv_select.setTextColor(0);
                    tv_select.setBackgroundResource(R.drawable.bg_shape_radius34);

                } else {
                    tv_select.setActivated(true);
                    tv_select.setText("√");
                    tv_select.setTextColor(getResources().getColor(R.color.white));
                    tv_select.setBackgroundResource(R.drawable.bg_shape_radius41);

                }
                break;

        }

    }

    @SuppressLint("CheckResult")
    private void submit() {
        // Name and phone are trimmed but the need text is not, so a need made only of spaces
        // passes the emptiness check.
        String phoneNumber = et_phone_number.getText().toString().trim();
        String xqs = et_xq.getText().toString();
        String name = et_name.getText().toString().trim();
        // Each failed check returns early, so only the first problem is reported: an empty name
        // with a bad phone shows only the name message.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCenter("请输入姓名");
            return;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showCenter("请输入手机");
            return;
        } else if (!isMobile(phoneNumber)) {
            ToastUtils.showCenter("请输入正确手机号");
            return;
        } else if (TextUtils.isEmpty(city)) {
            ToastUtils.showCenter("请选择区域");
            return;
        } else if (TextUtils.isEmpty(xqs)) {
            ToastUtils.showCenter("请填写您的需求");
            return;
        }
        ConsultationReq body = new ConsultationReq();
        body.city = city;
        body.province = province;
        body.region = district;
        body.content = xqs;
        body.name = name;
        body.tel = phoneNumber;
        // This screen collects no detail address, so an empty string is sent.
        body.detailAddress = "";
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(Api.class)
                .backreAdd(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult bean) throws Exception {
                        // Only code 200 counts as success, which shows a confirmation and closes
                        // the screen; otherwise the server's message is shown and the form stays
                        // filled for another try.
                        if (bean.getCode() == 200) {
                            ToastUtils.showCenter("提交成功，请耐心等待经销商给您报价");
                            finish();
                        } else {
                            toast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showCenter("提交失败，请稍后重试");
                    }
                });

    }

    /**
     * Builds a new picker on each tap with province, city and district wheels, since
     * onlyShowProvinceAndCity is false; only the province wheel wraps around.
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

                //省份
                province = citySelected[0];
                city = citySelected[1];
                //区县（如果设定了两级联动，那么该项返回空）
                district = citySelected[2];
                //邮编
                String code = citySelected[3];
                // The fields keep the picker's raw strings, but the label trims each part:
                // province A, city B and district C show as "A-B-C".
                tvArea.setText(province.trim() + "-" + city.trim() + "-" + district.trim());

            }
        });
    }


    /**
     * Closes the soft keyboard left by the text fields before the picker opens; it does nothing
     * when no view has focus or the focused view has no window token.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 判断手机格式是否正确
    public static boolean isMobile(String mobiles) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9. For
        // example, 13812345678 passes, 12812345678 fails on its second digit, and a 10-digit
        // number fails on length.
        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_agricultural_machinery_consultation;
    }
}
