/*
 * Lets the user choose a pickup store address for a shop and returns it to the caller. At start it
 * gets coordinates from AMap location once permissions are granted, or from saved preferences, and
 * then requests the store list for those coordinates and shopId. The full response is kept in
 * list. Search text and a picked city each filter that full list by substring of completeAddress.
 * Tapping an item sends it back under "address" with RESULT_OK. LATITUDE and LONGITUDE are shared
 * state: they start at fixed values and are overwritten by location or saved data before each
 * request.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.home.SelectMapCityActivity;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.ShopPickUpSelfAddress;
import com.pellatra.invest.product.adaper.PickUpSelfStoreAdapter;
import com.pellatra.invest.util.AMapLocationUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PickUpSelfStoreActivity extends BaseActivity {
    /**
     * Read in initData; stays 0 when the intent carries no "shopId".
     */
    private long shopId;

    private AppToolbar at_pick_up_self_store;

    private RecyclerView rlv_pick_up_self_store;// 列表

    private TextView tv_location_city;// 地址
    private TextView tv_address_detail;// 地址
    private EditText etSearch; // 搜索框

    private PickUpSelfStoreAdapter selfStoreAdapter;// 提货地址
    /**
     * Unfiltered server result; filters build new lists from it and never change it, so it stays
     * the source for later searches.
     */
    private List<ShopPickUpSelfAddress> list;

    private String searchStr;
    private RxPermissions rxPermissions;
    private String[] mPermission = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
    //使用高德地图定位 进行获取经纬度和地址名称
    private double LATITUDE = 39.904989, LONGITUDE = 116.405285;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_pick_up_self_store;
    }

    @Override
    public void initData() {
        super.initData();
        shopId = getIntent().getLongExtra("shopId", shopId);
    }

    @Override
    public void initViews() {
        at_pick_up_self_store = findViewById(R.id.at_pick_up_self_store);
        rlv_pick_up_self_store = findViewById(R.id.rlv_pick_up_self_store);
        tv_location_city = findViewById(R.id.tv_location_city);
        tv_address_detail = findViewById(R.id.tv_address_detail);
        etSearch = findViewById(R.id.etSearch);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on any editor action, such as the keyboard's search or done key.
                searchStr = etSearch.getText().toString().trim();
                // Before the list has loaded, nothing is filtered, but the action is still
                // consumed.
                if (list != null && list.size() != 0) {
                    List<ShopPickUpSelfAddress> queryList = new ArrayList<>();
                    for (ShopPickUpSelfAddress address : list) {
                        // Case-sensitive substring match; an empty search matches every item, so
                        // clearing the box and submitting shows the full list again.
                        if (address.completeAddress.contains(searchStr)) {
                            queryList.add(address);
                        }
                    }
                    // Shows the filtered copy only; list keeps every item.
                    selfStoreAdapter.notifyDataSetChanged(queryList);
                }
                return true;
            }
        });
    }

    @Override
    public void initEvents() {
        at_pick_up_self_store.cancelIv().setOnClickListener(this::onNoMistakeClick);
        tv_location_city.setOnClickListener(this::onNoMistakeClick);

        rlv_pick_up_self_store.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and is filled once getUmsAddressList gets a successful response.
        selfStoreAdapter = new PickUpSelfStoreAdapter(new ArrayList<>());
        rlv_pick_up_self_store.setAdapter(selfStoreAdapter);

        selfStoreAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object entity, int viewType) {
                ShopPickUpSelfAddress bean = (ShopPickUpSelfAddress) entity;
                // The chosen entry goes back whole under "address", so ShopPickUpSelfAddress must
                // be Serializable or Parcelable for this putExtra to compile.
                setResult(Activity.RESULT_OK, new Intent().putExtra("address", bean));
                finish();
            }
        });

        // Called after the adapter exists, because the request callback writes into
        // selfStoreAdapter.
        locationAuto();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data, nothing changes, even for request code 888.
        if (data == null) {
            return;
        }
        // 888 is the request code used when the city picker is opened from tv_location_city.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            String cityName = data.getStringExtra("cityName");
            tv_location_city.setText(cityName);

            // Filters the full list by city only; any earlier search filter is replaced, not
            // combined.
            if (list != null && list.size() != 0) {
                List<ShopPickUpSelfAddress> queryList = new ArrayList<>();
                for (ShopPickUpSelfAddress address : list) {
                    if (address.completeAddress.contains(cityName)) {
                        queryList.add(address);
                    }
                }
                selfStoreAdapter.notifyDataSetChanged(queryList);
            }
        }
    }


    @Override
    public void onNoMistakeClick(View v) {
        int id = v.getId();
        if (id == R.id.rlt_back_toolbar) {
            finish();
        } else if (id == R.id.tv_location_city) {
            Intent intent = new Intent(this, SelectMapCityActivity.class);
            // The city currently shown is passed to the picker under "cityName".
            intent.putExtra("cityName", tv_location_city.getText().toString());
            startActivityForResult(intent, 888);
        }
    }

    //自动定位
    @SuppressLint("CheckResult")
    private void locationAuto() {
        // Both labels are cleared first; getLocalData always fills them, but getLocationData only
        // sets the ones that are non-empty, so a label can stay blank.
        tv_location_city.setText("");
        tv_address_detail.setText("");
        // A saved LOCATION of -1 skips locating entirely, and in that case the saved location is
        // used to request the store list.
        if ((int) SPUtils.getParam("user_config", this, "LOCATION", 0) == -1) {
            getLocalData();
            return;
        }
        // Permission request code 1; locating starts only from this Runnable.
        requestPermission(1, mPermission, new Runnable() {
            @Override
            public void run() {
                //定位
                AMapLocationUtil.get().init(PickUpSelfStoreActivity.this, new AMapLocationUtil.OnLocationListenerCallback() {
                    @Override
                    public void getLocation(double latitude, double longitude, String cityName, String addr) {
                        // A successful fix updates labels and coordinates, then loads stores.
                        getLocationData(latitude, longitude, cityName, addr);
                    }

                    @Override
                    public void getLocationError() {
                        // On a location error the saved city, detail and coordinates are used
                        // instead.
                        getLocalData();
                    }
                });
            }
        });
    }

    /**
     * A value of 0 counts as missing, so a fix of 0, 0 keeps the previous coordinates, e.g. the
     * defaults 39.904989 and 116.405285.
     */
    private void getLocationData(double latitude, double longitude, String cityName, String addr) {
        if (!TextUtils.isEmpty(cityName)) {
            tv_location_city.setText(cityName);
        }
        if (!TextUtils.isEmpty(addr)) {
            tv_address_detail.setText(addr);
        }
        if (latitude != 0) {
            LATITUDE = latitude;
        }
        if (longitude != 0) {
            LONGITUDE = longitude;
        }
        Log.e("location=", LONGITUDE + ";;" + LATITUDE);
        getUmsAddressList();
    }

    private void getLocalData() {
        // Saved values are shown, and "--" is shown when one is empty.
        String locationCity = (String) SPUtils.getUserParams("location_city", "");
        String locationDetail = (String) SPUtils.getUserParams("location_detail", "");
        if (!TextUtils.isEmpty(locationCity)) {
            tv_location_city.setText(locationCity);
        } else {
            tv_location_city.setText("--");
        }
        if (!TextUtils.isEmpty(locationDetail)) {
            tv_address_detail.setText(locationDetail);
        } else {
            tv_address_detail.setText("--");
        }
        // Expected as "longitude,latitude" with longitude first, e.g. "116.4,39.9" gives LONGITUDE
        // 116.4 and LATITUDE 39.9.
        String latLon = (String) SPUtils.getUserParams("location_lon_lat", "");
        // A parse failure is ignored and leaves the coordinates as they were; the store list is
        // still requested below.
        try {
            if (!TextUtils.isEmpty(latLon) && latLon.split(",").length > 1) {
                LONGITUDE = Double.parseDouble(latLon.split(",")[0]);
                LATITUDE = Double.parseDouble(latLon.split(",")[1]);
                Log.e("location=", LONGITUDE + ";;" + LATITUDE);
            }
        } catch (Exception ignored) {
        }
        getUmsAddressList();
    }


    @SuppressLint("CheckResult")
    private void getUmsAddressList() {
        // Latitude comes before longitude in this call, the reverse of the saved string's order.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .shopWarehouse(LATITUDE, LONGITUDE,shopId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ShopPickUpSelfAddress>>>() {
                    @Override
                    public void accept(HttpResult<List<ShopPickUpSelfAddress>> listBaseResult) throws Exception {
                        Log.d("tag", listBaseResult.toString());
                        // Only code 200 with non-null data replaces list; otherwise the server
                        // message is toasted and the old list stays.
                        if (listBaseResult.getCode() == 200 && listBaseResult.getData() != null) {
                            list = listBaseResult.getData();
                            // Shows the full new list, without reapplying the current search text
                            // or the picked city.
                            selfStoreAdapter.notifyDataSetChanged(list);
                        } else toast(listBaseResult.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parse errors are only logged; the list and screen stay
                        // unchanged.
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location helper so it does not keep locating for a destroyed screen.
        AMapLocationUtil.get().stopAndDestroyLocation();
    }
}
