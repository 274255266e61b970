/*
 * Lets the user pick an address string and hands it back to the calling screen as the "address"
 * extra with RESULT_OK. There are three sources: saved addresses fetched from the server, places
 * near the current location, and input-tip suggestions for typed text. initEvents wires the three
 * lists and the search box, then starts location and the saved-address request. The city label's
 * text is shared state: location fills it, the city picker (request 888) replaces it, and both
 * searches read it as their city scope. Typing swaps the location panel for the suggestion list,
 * clearing the text swaps it back, and onDestroy stops location and disposes the network
 * subscription.
 */
package com.pellatra.invest.product;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.mine.AddressListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.home.SelectMapCityActivity;
import com.pellatra.invest.mine.adapter.ShippingAddressAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.product.adaper.NearbyAddressAdapter;
import com.pellatra.invest.product.adaper.NearbySearchAddressAdapter;
import com.pellatra.invest.util.AMapLocationUtil;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SelectShippingAddressActivity extends BaseActivity {
    private AppToolbar at_select_shipping_address;
    private TextView tv_no_data;
    private RecyclerView rlv_my_shipping_address;
    private RecyclerView rlv_nearby_address;
    private ShippingAddressAdapter addressAdapter;
    private NearbyAddressAdapter nearbyAddressAdapter;

    private RxPermissions rxPermissions;
    /**
     * Coarse and fine location are requested together as one set in locationAuto.
     */
    private String[] mPermission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private TextView tv_location_city;

    private TextView tv_cancel_search;

    private TextView tv_address_detail;

    private TextView tv_location_again;

    private RecyclerView rlv_search_poi_list;
    private NearbySearchAddressAdapter mNearbySearchAddressAdapter;
    private EmptyView ev_no_data;

    /**
     * Replaced on every getPoiAddress call, while poiSearch is built once and then reused with the
     * new query.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private EditText et_address_search;
    private LinearLayout llt_location_root;
    /**
     * Kept so onDestroy can dispose the saved-address request if the screen closes before the
     * response arrives.
     */
    private Disposable mAddressDisposable;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_select_shipping_address;
    }

    @Override
    public void initViews() {
        at_select_shipping_address = (AppToolbar)findViewById(R.id.at_select_shipping_address);
        rlv_my_shipping_address = (RecyclerView)findViewById(R.id.rlv_my_shipping_address);
        rlv_nearby_address = (RecyclerView)findViewById(R.id.rlv_nearby_address);
        tv_location_city = (TextView)findViewById(R.id.tv_location_city);
        tv_cancel_search = (TextView)findViewById(R.id.tv_cancel_search);
        tv_address_detail = (TextView)findViewById(R.id.tv_address_detail);
        tv_location_again = (TextView)findViewById(R.id.tv_location_again);
        et_address_search = (EditText)findViewById(R.id.et_address_search);
        tv_no_data = (TextView)findViewById(R.id.tv_no_data);
        rlv_search_poi_list = (RecyclerView)findViewById(R.id.rlv_search_poi_list);
        llt_location_root = findViewById(R.id.llt_location_root);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        at_select_shipping_address.cancelIv().setOnClickListener(this::onNoMistakeClick);
        tv_location_again.setOnClickListener(this::onNoMistakeClick);
        tv_location_city.setOnClickListener(this::onNoMistakeClick);

        rlv_my_shipping_address.setLayoutManager(new LinearLayoutManager(SelectShippingAddressActivity.this));
        addressAdapter = new ShippingAddressAdapter(new ArrayList<>(), false);
        rlv_my_shipping_address.setAdapter(addressAdapter);

        addressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<AddressListBean>() {
            @Override
            public void onItemClick(View view, int position, AddressListBean bean, int customId) {
                // A saved address returns its detailAddress field, not the whole bean.
                setResult(RESULT_OK, new Intent().putExtra("address", bean.detailAddress));
                finish();
            }
        });

        rlv_nearby_address.setLayoutManager(new LinearLayoutManager(SelectShippingAddressActivity.this));
        nearbyAddressAdapter = new NearbyAddressAdapter(new ArrayList<>());
        rlv_nearby_address.setAdapter(nearbyAddressAdapter);
        nearbyAddressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PoiItem>() {
            @Override
            public void onItemClick(View view, int position, PoiItem bean, int customId) {
                // A nearby place returns its snippet text.
                setResult(RESULT_OK, new Intent().putExtra("address", bean.getSnippet()));
                finish();
            }
        });

        rlv_search_poi_list.setLayoutManager(new LinearLayoutManager(SelectShippingAddressActivity.this));
        mNearbySearchAddressAdapter = new NearbySearchAddressAdapter(new ArrayList<>());
        rlv_search_poi_list.setAdapter(mNearbySearchAddressAdapter);
        mNearbySearchAddressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Tip>() {
            @Override
            public void onItemClick(View view, int position, Tip bean, int customId) {
                // A typed suggestion returns only its name.
                setResult(RESULT_OK,new Intent().putExtra("address", bean.getName()));
                finish();
            }
        });

        et_address_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                String search_keyword = str.toString();
                if (!TextUtils.isEmpty(search_keyword)) {
                    getPoiSearchAddress(search_keyword);
                    llt_location_root.setVisibility(View.GONE);
                    rlv_search_poi_list.setVisibility(View.VISIBLE);
                } else {
                    mNearbySearchAddressAdapter.notifyDataSetChanged(new ArrayList<Tip>());
                    llt_location_root.setVisibility(View.VISIBLE);
                    rlv_search_poi_list.setVisibility(View.GONE);
                    ev_no_data.hideView();
                }
            }
        });

        tv_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Location and the saved-address request both run asynchronously, so their callbacks may
        // finish in either order; they update separate views.
        locationAuto();
        getUmsAddressList();
    }

    private void getPoiSearchAddress(String search_keyword) {
        // The city is whatever the label shows at this moment: the located province, a city chosen
        // in SelectMapCityActivity, the stored fallback, "--", or empty while a re-location is
        // pending. With city limiting on, results are restricted to that value.
        InputtipsQuery inputQuery = new InputtipsQuery(search_keyword, tv_location_city.getText().toString());
        inputQuery.setCityLimit(true);//限制在当前城市
        Inputtips inputTips = new Inputtips(SelectShippingAddressActivity.this,inputQuery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                // Example: the user types "ab" and then "abc", and the reply for "ab" arrives
                // last. "ab" differs from the box text "abc", so that reply is dropped instead of
                // overwriting the newer results.
                if (!search_keyword.equals(et_address_search.getText().toString())) {
                    return;
                }
                // Only code 1000 with a non-empty list fills the suggestions. An empty list and
                // any other code both clear the list and show the empty view.
                if (i == 1000) {
                    if (list != null && !list.isEmpty()) {
                        mNearbySearchAddressAdapter.notifyDataSetChanged(list);
                        ev_no_data.hideView();
                    } else {
                        mNearbySearchAddressAdapter.notifyDataSetChanged(new ArrayList<Tip>());
                        ev_no_data.showEmptyData();
                    }
                }else{
                    mNearbySearchAddressAdapter.notifyDataSetChanged(new ArrayList<Tip>());
                    ev_no_data.showEmptyData();
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    private void getPoiAddress(String search_keyword) {
        // The keyword here is the located address text, not coordinates. The type filter is empty,
        // the city comes from the label, and only page 1 with at most 20 items is requested.
        query = new PoiSearch.Query(search_keyword, "", tv_location_city.getText().toString());
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        try {
            // The listener is attached only when the search object is first built, so later calls
            // reuse it and just swap the query through setQuery.
            if (poiSearch == null) {
                poiSearch = new PoiSearch(SelectShippingAddressActivity.this, query);
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Any failure, null result or empty result replaces the nearby list with
                        // an empty one, so places from an earlier location never linger.
                        if (i == AMapException.CODE_AMAP_SUCCESS) {
                            if (poiResult != null && poiResult.getPois() != null) {
                                ArrayList<PoiItem> poiItems = poiResult.getPois();
                                if (poiItems != null && !poiItems.isEmpty()) {
                                    nearbyAddressAdapter.notifyDataSetChanged(poiItems);
                                } else {
                                    nearbyAddressAdapter.notifyDataSetChanged(new ArrayList<PoiItem>());
                                }
                            } else {
                                nearbyAddressAdapter.notifyDataSetChanged(new ArrayList<PoiItem>());
                            }
                        } else {
                            nearbyAddressAdapter.notifyDataSetChanged(new ArrayList<PoiItem>());
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });// 设置数据返回的监听器
            }
            poiSearch.setQuery(query);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
            Log.e("tag", e.toString());
        }
    }

    @SuppressLint("CheckResult")
    private void locationAuto() {
        //判断是否有定位权限
        tv_location_city.setText("");
        tv_address_detail.setText("");

        // The stored LOCATION flag defaults to 0 when absent. A value of -1 only shows a toast: no
        // permission request and no location follow, so the labels stay blank.
        int locationParams = (int) SPUtils.getParam("user_config", SelectShippingAddressActivity.this, "LOCATION", 0);
        if (locationParams == -1) {
            ToastUtils.showCenter("请到设置中心打开定位权限");
        } else {
            // Location starts only inside the Runnable handed to BaseActivity's requestPermission,
            // with request code 1.
            requestPermission(1, mPermission, new Runnable() {
                @Override
                public void run() {
                    AMapLocationUtil.get().init(SelectShippingAddressActivity.this, new AMapLocationUtil.OnLocationListenerCallback() {
                        @Override
                        public void getLocation(double latitude, double longitude, String province, String address) {
                            // The labels are set before the place search on purpose: getPoiAddress
                            // reads the city label, so this order scopes the search to the
                            // province just located. Latitude and longitude are passed along but
                            // not used to build the search.
                            getLocationData(latitude, longitude, province, address);
                            getPoiAddress(address);
                        }

                        @Override
                        public void getLocationError() {
                            // On failure the last stored city and detail are shown instead, and no
                            // nearby search runs.
                            getLocalData();
                        }
                    });
                }
            });
        }
    }

    private void getLocationData(double latitude, double longitude, String province, String address) {
        // An empty province or address leaves that label as it was, which is blank after
        // locationAuto cleared it.
        if (!TextUtils.isEmpty(province)) {
            tv_location_city.setText(province);
        }
        if (!TextUtils.isEmpty(address)) {
            tv_address_detail.setText(address);
        }
    }

    private void getLocalData() {
        // Both values come from user preferences and default to empty strings. A missing city
        // shows "--", and that placeholder then becomes the city scope for typed searches.
        String location_city = (String) SPUtils.getUserParams("location_city","");
        String location_detail = (String) SPUtils.getUserParams("location_detail","");
        if (!TextUtils.isEmpty(location_city)) {
            tv_location_city.setText(location_city);
        } else {
            tv_location_city.setText("--");
        }
        if (!TextUtils.isEmpty(location_detail)) {
            tv_address_detail.setText(location_detail);
        } else {
            tv_address_detail.setText("");
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            // Back finishes without setting a result, so the caller sees no address.
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_location_again:
                // Re-runs the full flow: labels are cleared, the LOCATION flag is checked,
                // permission is requested and location starts again.
                locationAuto();
                break;
            case R.id.tv_location_city:
                Intent intent = new Intent(SelectShippingAddressActivity.this, SelectMapCityActivity.class);
                // The current label text is passed so the picker knows the present city; the reply
                // comes back in onActivityResult under request 888.
                intent.putExtra("cityName", tv_location_city.getText().toString());
                startActivityForResult(intent,888);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data returns early, and only request 888 with RESULT_OK updates the city. A new
        // city does not re-run the nearby search; it only scopes later typed searches.
        if (data != null) {
            if (requestCode == 888 && resultCode == RESULT_OK) {
                String cityName = data.getStringExtra("cityName");
                tv_location_city.setText(cityName);
            }
        } else {
            return;
        }
    }

    @SuppressLint("CheckResult")
    private void getUmsAddressList() {
        // The wait dialog is closed in both the success and error consumers, so every outcome of
        // the request dismisses it.
        waitDialog(4, false);
        mAddressDisposable = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getUmsAddressList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<AddressListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<AddressListBean>> response) throws Exception {
                        hideDialog();
                        // Only code 200 with a non-empty list shows the saved addresses. Empty
                        // data and any other code show the no-data text instead, and a non-200
                        // code also toasts the server message.
                        if (response.getCode() == 200) {
                            List<AddressListBean> data = response.getData();
                            if (data != null && data.size() != 0) {
                                tv_no_data.setVisibility(View.GONE);
                                rlv_my_shipping_address.setVisibility(View.VISIBLE);
                                addressAdapter.notifyDataSetChanged(data);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                                rlv_my_shipping_address.setVisibility(View.GONE);
                            }
                        } else {
                            tv_no_data.setVisibility(View.VISIBLE);
                            rlv_my_shipping_address.setVisibility(View.GONE);
                            toast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network or parsing error the dialog is hidden and the no-data text
                        // shown; the error is only logged, not toasted.
                        hideDialog();
                        tv_no_data.setVisibility(View.VISIBLE);
                        rlv_my_shipping_address.setVisibility(View.GONE);
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and the request disposed so that no late callback writes to views of
        // a destroyed screen.
        AMapLocationUtil.get().stopAndDestroyLocation();
        if (mAddressDisposable != null) {
            mAddressDisposable.dispose();
        }
    }
}
