/*
 * Builds the mall tab: a search box that opens search in mode 2, and one list whose sections come
 * from five independent requests. These are banners, categories, the type 3 special zone, and
 * recommended and hot products. Each successful, non-empty answer becomes one ProductHomeBean,
 * which addSection appends and re-sorts, so the final order does not depend on which request
 * answers first. A failed or empty answer adds no section.
 */
package com.pellatra.invest.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.product.ProductHomeBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.UiBaseFragment;
import com.pellatra.invest.main.adapter.ProductHomeAdapter;
import com.pellatra.invest.module.search.SearchResultActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城: the search box over the ProductHomeAdapter sections (0 banner, 1 categories, 2 special
 * zone, 3 recommended, 4 hot, 5 tags), each added in type order as its request answers.
 */
public class ProductFragment extends UiBaseFragment<IPresenter> {

    /**
     * Fixed coordinates, not the device's location, are sent with both product requests.
     */
    private static final double LATITUDE = 39.904989;//纬度
    private static final double LONGITUDE = 116.405285;//经度

    /**
     * The same list object is given to the adapter, so sections must be added to it in place.
     */
    private final List<ProductHomeBean> sections = ProductHomeBean.getProductHomeData();
    private ProductHomeAdapter productHomeAdapter;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The five requests start together, and none waits for another.
        getBannerList();
        categoryIndexList();
        getSpecialInfo();
        productRecommendList(3, "0");
        productRecommendList(4, "1");
    }

    @Override
    public void initViews() {
        RecyclerView rlv_product_home = getParentView().findViewById(R.id.rlv_product_home);
        productHomeAdapter = new ProductHomeAdapter(sections);
        rlv_product_home.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_product_home.setAdapter(productHomeAdapter);
    }

    @Override
    public void initEvents() {
        getParentView().findViewById(R.id.tv_product_search).setOnClickListener(this);
    }

    @Override
    public void onNoMistakeClick(View view) {
        if (view.getId() == R.id.tv_product_search) {
            SearchResultActivity.openActivity(getContext(), 2);
        }
    }

    private void addSection(ProductHomeBean bean) {
        sections.add(bean);
        // Sorting after each add places sections by ProductHomeBean's own ordering. A hot section
        // that arrives before the banner still ends up after it.
        Collections.sort(sections);
        // A full refresh is used because sorting may have moved any section.
        productHomeAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    private void getBannerList() {
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getBannerList("4")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // An empty banner list adds no section.
                    if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                        ProductHomeBean bean = new ProductHomeBean();
                        bean.type = 0;
                        bean.dataList = result.getData();
                        addSection(bean);
                    }
                }, throwable -> Log.e("getBannerList", throwable.toString()));
    }

    @SuppressLint("CheckResult")
    private void categoryIndexList() {
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .categoryIndexList(1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                        ProductHomeBean bean = new ProductHomeBean();
                        bean.type = 1;
                        bean.mCategories = result.getData();
                        addSection(bean);
                    }
                }, throwable -> Log.e("categoryIndexList", throwable.toString()));
    }

    /**
     * The mall's special zone (农资特惠) is special type 3.
     */
    @SuppressLint("CheckResult")
    private void getSpecialInfo() {
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getSpecialInfo(3)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result.getData() != null && result.getData().size() > 0) {
                        ProductHomeBean bean = new ProductHomeBean();
                        bean.type = 2;
                        // Only the first special's detail list is shown.
                        bean.agriculturalSchoolZoneBeanList = result.getData().get(0).specialDetailVoList;
                        addSection(bean);
                    }
                }, throwable -> Log.e("getSpecialInfo", throwable.toString()));
    }

    /**
     * Section 3 (recommended, "more" opens ProductCommonListActivity's 为我推荐) asks type 0;
     * section 4 (hot) asks type 1. Mall products (productType 1), first page of 20.
     */
    @SuppressLint("CheckResult")
    private void productRecommendList(int sectionType, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", LATITUDE);
        map.put("longitude", LONGITUDE);
        // pagenum goes as the number 1, while pagesize goes as the string "20".
        map.put("pagenum", 1);
        map.put("orderType", 1);
        map.put("pagesize", "20");
        map.put("productType", 1);
        map.put("type", type);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .productRecommendList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // code is boxed, so it is checked for null before the comparison with 200.
                    if (result.code != null && result.code == 200 && result.rows != null && result.rows.size() > 0) {
                        ProductHomeBean bean = new ProductHomeBean();
                        bean.type = sectionType;
                        // The section type picks the field: 3 fills mRecommends, and any other
                        // value (here only 4) fills mHots.
                        if (sectionType == 3) {
                            bean.mRecommends = result;
                        } else {
                            bean.mHots = result;
                        }
                        addSection(bean);
                    }
                }, throwable -> Log.e("productRecommendList", throwable.toString()));
    }
}
