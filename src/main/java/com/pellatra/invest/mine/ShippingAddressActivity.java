/*
 * Lists the user's shipping addresses and works in two modes chosen by the "select" intent extra.
 * In select mode tapping an address returns it to the caller; otherwise tapping opens the edit
 * screen for that address id. Adding and editing both use request code 1001, and a RESULT_OK with
 * that code reloads the list from the server. getUmsAddressList switches between the list and an
 * empty add-address panel depending on what comes back, and its subscription is disposed in
 * onDestroy.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.mine.AddressListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.ShippingAddressAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 */
public class ShippingAddressActivity extends BaseActivity {
    private AppToolbar at_shipping_address;
    private RecyclerView rlv_shipping_address;
    private TextView tv_add_receive_address;
    private LinearLayout llt_add_address;
    private ShippingAddressAdapter addressAdapter;
    /**
     * Starts empty and is handed to the adapter; each successful load replaces this reference with
     * the server list and passes it to the adapter again.
     */
    private List<AddressListBean> addressListBeanList = new ArrayList<>();
    /**
     * True when the caller asked to pick an address; read once in initData and passed to the
     * adapter.
     */
    private boolean isSelectAddress;
    /**
     * Kept so onDestroy can cancel the load; each reload overwrites it, so only the latest request
     * is tracked.
     */
    private Disposable mAddressDisposable;

    @Override
    public void initData() {
        super.initData();
        // Defaults to false, so a launch without the extra opens the manage mode.
        isSelectAddress = getIntent().getBooleanExtra("select", false);
    }

    @Override
    public void initViews() {
        at_shipping_address = findViewById(R.id.at_shipping_address);
        rlv_shipping_address = findViewById(R.id.rlv_shipping_address);
        tv_add_receive_address = findViewById(R.id.tv_add_receive_address);
        llt_add_address = findViewById(R.id.llt_add_address);
    }

    @Override
    public void initEvents() {
        at_shipping_address.cancelIv().setOnClickListener(this);
        at_shipping_address.submitTxt().setOnClickListener(this);
        tv_add_receive_address.setOnClickListener(this);
        rlv_shipping_address.setLayoutManager(new LinearLayoutManager(this));
        // Has to exist before getUmsAddressList runs below, because the load callback calls
        // setData on it.
        addressAdapter = new ShippingAddressAdapter(addressListBeanList,isSelectAddress);
        rlv_shipping_address.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i, Object o, int type) {
                // The item object is cast to AddressListBean, the type of the list the adapter was
                // built from.
                AddressListBean bean = (AddressListBean) o;
                if (isSelectAddress) {
                    // Returns the chosen bean under "address" with RESULT_OK and closes, which
                    // ends the picking flow.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("address",bean));
                    finish();
                }else{
                    // Passes the bean id as "addressId" so the add screen works on that address;
                    // 1001 ties its result back to onActivityResult.
                    startActivityForResult(new Intent(ShippingAddressActivity.this,AddShippingAddressActivity.class).putExtra("addressId",bean.id),1001);
                }
            }
        });
        getUmsAddressList();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_shipping_address;
    }


    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()){
            case R.id.rlt_back_toolbar:
                finish();
                break;
            // The plus button and the toolbar action both open the add screen without an id, for a
            // new address.
            case R.id.tv_add_receive_address://+ 号
            case R.id.tv_submit_action_toolbar://新增地址
                startActivityForResult(new Intent(ShippingAddressActivity.this,AddShippingAddressActivity.class),1001);
                break;
        }
    }

    /*
        收货地址列表
     */
    @SuppressLint("CheckResult")
    private void getUmsAddressList() {
        // Wait dialog type 4, not auto-closing; both callbacks hide it.
        waitDialog(4, false);//Integer type, boolean autoColse
        mAddressDisposable = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getUmsAddressList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<AddressListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<AddressListBean>> result) throws Exception {
                        Log.d("tag", result.toString());
                        // The dialog is hidden before the code is checked, so it closes on every
                        // success path.
                        hideDialog();
                        //200:获取成功
                        if (result.getCode() == 200 && result!=null) {
                            addressListBeanList = result.getData();
                            // A null or empty list counts as no addresses: the empty panel with
                            // the add button replaces the list. Example: data [] hides the list,
                            // while data with two entries shows both.
                            if(addressListBeanList!=null && addressListBeanList.size()!=0){
                                llt_add_address.setVisibility(View.GONE);
                                rlv_shipping_address.setVisibility(View.VISIBLE);
                                addressAdapter.setData(addressListBeanList);
                                addressAdapter.notifyDataSetChanged();
                            }else{
                                llt_add_address.setVisibility(View.VISIBLE);
                                rlv_shipping_address.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 code shows the empty panel together with the server
                            // message.
                            llt_add_address.setVisibility(View.VISIBLE);
                            rlv_shipping_address.setVisibility(View.GONE);
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the empty panel is shown so the screen is not left blank.
                        hideDialog();
                        llt_add_address.setVisibility(View.VISIBLE);
                        rlv_shipping_address.setVisibility(View.GONE);
                        Log.e("product", throwable.toString());
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled add or edit screen leaves the list as it is.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1001){//为收货地址页面
                getUmsAddressList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending load from touching views after the screen is gone; the null
        // check covers a destroy before any load was started.
        if (mAddressDisposable != null) {
            mAddressDisposable.dispose();
        }
    }
}
