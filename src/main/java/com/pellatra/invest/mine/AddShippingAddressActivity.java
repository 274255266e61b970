/*
 * Creates a new shipping address, or edits and deletes an existing one, depending on whether the
 * intent's "addressId" extra is above zero. In edit mode getUmsAddress fills the form and the
 * province, city and district fields, and the toolbar gains a delete action. In either mode a
 * three-level picker built from AreaModel data can replace the region. Saving validates the form
 * in onNoMistakeClick, then addOrEditUmsAddress sends one AddressParamReq to the edit or add
 * endpoint; successful saves and deletes set RESULT_OK and finish, and edits and deletes also post
 * an EventBus event carrying the id.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.eventbus.DeletedAddressEvent;
import com.pellatra.frame_ui.bean.mine.AddressDetailsBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.AreaModel;
import com.pellatra.invest.activity.ChangeAddressEvent;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AddressParamReq;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址管理
 */
public class AddShippingAddressActivity extends BaseActivity {

    private AppToolbar at_add_shipping_address;
    private TextView tv_save_address, ed_address;
    private EditText ed_address_number, ed_name, ed_phone;
    private CheckBox check_man, check_woman, add_def;
    private RelativeLayout add_rl;
    /**
     * gender is 0 for the man box and 1 for the woman box, and the checkbox listeners keep it in
     * step with whichever box is checked.
     */
    private long gender = 0;
    /**
     * Values 1, 2 and 3 select one of the three type buttons; 3 is the starting choice.
     */
    private Integer addressType = 3;

    private TextView addressType1, addressType2, addressType3;

    /**
     * Zero, the default when the extra is absent, means a new address; a positive id switches the
     * screen to edit mode and is sent as req.id.
     */
    private long addressId;

    /**
     * The region parts are kept apart from ed_address's combined text because the request sends
     * them as three fields; the picker or the loaded details fill them.
     */
    private String city = "", province = "", district = "";

    private OptionsPickerView pickerView;

    /**
     * Parallel lists rebuilt on each picker open: provinceNames[i], cityNames[i][j] and
     * areaNames[i][j][k] all follow AreaModel order, so the picker's three indices address them
     * directly.
     */
    List<String> provinceNames;
    List<List<String>> cityNames;
    List<List<List<String>>> areaNames;

    @Override
    public void initViews() {
        at_add_shipping_address = findViewById(R.id.at_add_shipping_address);
        tv_save_address = findViewById(R.id.tv_save_address);
        ed_address = findViewById(R.id.ed_address);
        ed_address_number = findViewById(R.id.ed_address_number);
        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        check_man = findViewById(R.id.check_man);
        check_woman = findViewById(R.id.check_woman);
        add_def = findViewById(R.id.add_def);
        add_rl = findViewById(R.id.add_rl);

        addressType1 = findViewById(R.id.address_type1);
        addressType2 = findViewById(R.id.address_type2);
        addressType3 = findViewById(R.id.address_type3);

        addressType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressType = 1;
                setAddressType();
            }
        });

        addressType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressType = 2;
                setAddressType();
            }
        });

        addressType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressType = 3;
                setAddressType();
            }
        });

    }


    /**
     * Gives the selected type button its own background and colour and resets the other two to the
     * grey rounded style; a value outside 1 to 3 leaves all three unchanged.
     */
    private void setAddressType() {
        if (addressType == 1) {
            addressType1.setBackground(getResources().getDrawable(R.drawable.bg_c3e0_radius_8));
            addressType1.setTextColor(getResources().getColor(R.color.color_007a));
            addressType2.setBackground(getResources().getDrawable(R.drawable.bg_ee_radius_20));
            addressType2.setTextColor(Color.parseColor("#999999"));
            addressType3.setBackground(getResources().getDrawable(R.drawable.bg_ee_radius_20));
            addressType3.setTextColor(Color.parseColor("#999999"));
        } else if (addressType == 2) {
            addressType2.setBackground(getResources().getDrawable(R.drawable.bg_ffdf_radius_8));
            addressType2.setTextColor(getResources().getColor(R.color.color_ff33));
            addressType1.setBackground(getResources().getDrawable(R.drawable.bg_ee_radius_20));
            addressType1.setTextColor(Color.parseColor("#999999"));
            addressType3.setBackground(getResources().getDrawable(R.drawable.bg_ee_radius_20));
            addressType3.setTextColor(Color.parseColor("#999999"));
        } else if (addressType == 3) {
            addressType3.setBackground(getResources().getDrawable(R.drawable.bg_b5f6_radius_8));
            addressType3.setTextColor(getResources().getColor(R.color.colorAccent));
            addressType2.setBackground(getResources().getDrawable(R.drawable.bg_ee_radius_20));
            addressType2.setTextColor(Color.parseColor("#999999"));
            addressType1.setBackground(getResources().getDrawable(R.drawable.bg_ee_radius_20));
            addressType1.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void initEvents() {
        addressId = getIntent().getLongExtra("addressId", 0L);
        at_add_shipping_address.cancelIv().setOnClickListener(this);
        tv_save_address.setOnClickListener(this);
        // The two boxes act as a pair that keeps one checked: unchecking man checks woman, and the
        // reverse. Setting the other box fires that box's listener, which sets this box to the
        // state it already has, so the callbacks stop after one round and gender ends consistent.
        check_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_woman.setChecked(false);
                    gender = 0L;
                } else {
                    check_woman.setChecked(true);
                    gender = 1L;
                }
            }
        });

        check_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    check_man.setChecked(false);
                    gender = 1L;
                } else {
                    check_man.setChecked(true);
                    gender = 0L;
                }

            }
        });

        // Edit mode retitles the screen, loads the stored address, and turns the toolbar's submit
        // text into a delete button for this id.
        if (addressId > 0) {
            at_add_shipping_address.centerTitleTxt().setText("修改收货地址");
            getUmsAddress();
            at_add_shipping_address.submitTxt().setVisibility(View.VISIBLE);
            at_add_shipping_address.submitTxt().setText("删除");
            at_add_shipping_address.submitTxt().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteUmsAddress();
                }
            });
        }

        add_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) AddShippingAddressActivity.this
                        .getSystemService(AddShippingAddressActivity.this.INPUT_METHOD_SERVICE);

                // The picker opens only while the input method reports active, after the keyboard
                // is hidden; otherwise the tap does nothing, whereas tapping ed_address opens it
                // unconditionally.
                if (imm.isActive()) {
                    //如果开启
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//关闭软键盘
                    selectAddress();
                }

            }
        });

        ed_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddress();
            }
        });
    }

    //选择地址
    private void selectAddress() {
        // Area data is loaded and flattened again on every open, and a new picker is built each
        // time.
        List<AreaModel> models = AreaModel.loadAreas();
        provinceNames = provinces(models);
        cityNames = city(models);
        areaNames = area(models);

        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: indices (1, 0, 2) give provinceNames[1], cityNames[1][0] and
                // areaNames[1][0][2]; the names are kept for the request and joined with no
                // separator into ed_address.
                province = provinceNames.get(options1);
                city = cityNames.get(options1).get(options2);
                district = areaNames.get(options1).get(options2).get(options3);

                //返回的分别是三个级别的选中位置
                ed_address.setText(String.format("%s%s%s", province, city, district));

            }
        }).build();

        pickerView.setPicker(provinceNames, cityNames, areaNames);
        pickerView.show();
    }

    /**
     * 解析省数据
     */
    private List<String> provinces(List<AreaModel> areas) {
        // Takes one name per top-level AreaModel, in list order.
        List<String> strings = new ArrayList<>();
        for (AreaModel item : areas) {
            strings.add(item.name);
        }
        return strings;
    }

    /**
     * 解析市数据
     */
    private List<List<String>> city(List<AreaModel> areas) {
        // Builds one inner list per province holding its children's names, so cityNames.get(i)
        // lines up with provinceNames.get(i).
        List<List<String>> item = new ArrayList<>();
        for (AreaModel area : areas) {
            List<String> strings = new ArrayList<>();
            for (AreaModel item2 : area.children) {
                strings.add(item2.name);
            }
            item.add(strings);
        }
        return item;
    }

    /**
     * 解析区数据
     */

    private List<List<List<String>>> area(List<AreaModel> areas) {
        // Nests the third level per province and then per city, matching the index layout of the
        // other two lists.
        List<List<List<String>>> items = new ArrayList<>(); // 省
        for (AreaModel area : areas) {
            List<List<String>> item = new ArrayList<>(); // 市
            for (AreaModel item2 : area.children) {
                List<String> strings = new ArrayList<>(); // 区
                for (AreaModel item3 : item2.children) {
                    strings.add(item3.name);
                }
                item.add(strings);
            }
            items.add(item);
        }
        return items;
    }


    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_save_address:

                // The checks run in this order; the first empty field shows its toast and stops
                // the save.
                if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
                    ToastUtils.showCenter("请选择收货地址");
                    return;
                }

                if (TextUtils.isEmpty(ed_address_number.getText().toString().trim())) {
                    ToastUtils.showCenter("请输输入联系地址");
                    return;
                }

                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    ToastUtils.showCenter("请输入联系人");
                    return;
                }

                // This fires only while neither box is checked, since after any change the paired
                // listeners keep one of them ticked.
                if (!check_man.isChecked() && !check_woman.isChecked()) {
                    ToastUtils.showCenter("请选择性别");
                    return;
                }

                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    ToastUtils.showCenter("请输入手机号");
                    return;
                }

                addOrEditUmsAddress();
                break;

        }

    }

    //新增或编辑收货地址
    @SuppressLint("CheckResult")
    private void addOrEditUmsAddress() {
        // The wait dialog opened here is closed in both the success and the error callback.
        waitDialog(4, false);
        AddressParamReq req = new AddressParamReq();

        req.city = city;
        req.province = province;
        req.region = district;
        req.detailAddress = ed_address_number.getText().toString().trim();
        req.name = ed_name.getText().toString().trim();
        req.phoneNumber = ed_phone.getText().toString().trim();
        // gender is sent as "0" or "1", defaultStatus is 1 when the default box is ticked and 0
        // otherwise, and id stays 0 for a new address.
        req.gender = gender + "";
        req.defaultStatus = add_def.isChecked() ? 1 : 0;
        req.id = addressId;
        req.addressType = addressType;
        Flowable<HttpResult> observable;
        // A positive id goes to the edit endpoint and anything else to the add endpoint.
        if (addressId > 0) {
            observable = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).editUmsAddress(req);
        } else {
            observable = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).addUmsAddress(req);
        }
        observable.compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult o) throws Exception {
                Log.d("tag", o.toString());
                hideDialog();
                if (o.getCode() == 200) {
                    // Only an edit posts ChangeAddressEvent with its id; an added address has
                    // addressId 0 here and just returns RESULT_OK to the caller.
                    if (addressId > 0) {
                        EventBus.getDefault().post(new ChangeAddressEvent(addressId));
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(o.getMessage());
                }

            }
        }, new Consumer<Throwable>() {
            // A thrown error closes the dialog and logs it; no toast appears and the form stays
            // open.
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideDialog();
                Log.e("product", throwable.toString());
            }
        });
    }

    //获取收货地址详情
    @SuppressLint("CheckResult")
    private void getUmsAddress() {
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getUmsAddress(addressId)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<AddressDetailsBean>>() {
            @Override
            public void accept(HttpResult<AddressDetailsBean> o) throws Exception {
                hideDialog();
                if (o.getCode() == 200 && o != null && o.getData() != null) {
                    AddressDetailsBean data = o.getData();
                    // The loaded region parts replace the picker fields, so saving without
                    // reopening the picker resends the stored province, city and region.
                    ed_address.setText(String.format("%s%s%s", data.province, data.city, data.region));
                    city = data.city;
                    province = data.province;
                    district = data.region;
                    ed_address_number.setText(data.detailAddress);
                    ed_name.setText(data.name);
                    ed_phone.setText(data.phoneNumber);
                    gender = data.gender;
                    addressType = Integer.valueOf(data.addressType);
                    // A null defaultStatus counts as not default.
                    if (data.defaultStatus != null && data.defaultStatus == 1) {
                        add_def.setChecked(true);
                    } else {
                        add_def.setChecked(false);
                    }
                    // A gender of 1 checks woman and anything else checks man; these setChecked
                    // calls rerun the paired listeners, which assign the same gender again.
                    if (gender == 1) {
                        check_woman.setChecked(true);
                        check_man.setChecked(false);
                    } else {
                        check_man.setChecked(true);
                        check_woman.setChecked(false);
                    }

                    // The type buttons are restyled for the loaded addressType.
                    setAddressType();
                } else {
                    toast(o.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideDialog();
                Log.e("product", throwable.toString());
                // After a failed load the form keeps whatever it held, and the toast asks the user
                // to retry.
                toast("获取地址失败，请重试");
            }
        });
    }
    
    //删除收货地址
    @SuppressLint("CheckResult")
    private void deleteUmsAddress(){
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).deleteUmsAddress(addressId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(o -> {
                    Log.d("tag", o.toString());
                    hideDialog();
                    // On 200 the result is set and the screen finished before DeletedAddressEvent
                    // is posted with the deleted id; other codes show the server message, and
                    // errors only close the dialog and log.
                    if (o.getCode() == 200) {
                        setResult(RESULT_OK);
                        finish();
                        EventBus.getDefault().post(new DeletedAddressEvent(addressId));
                    } else {
                        toast(o.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
        
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_add_shipping_address;
    }


}
