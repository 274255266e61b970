/*
 * Shows a two-column grid of recommended products whose title and request type come from the
 * "type" intent extra: 0 for one recommendation list, 1 for similar products. initData reads the
 * extra before initViews and initEvents use it. initEvents wires the grid to an adapter holding
 * rowsBeanList and then fires the first request. Pull-down resets page to 1 and pull-up increments
 * it, and both then call productRecommendList, which sends a fixed query map through the Retrofit
 * API and hands the returned rows to the adapter. Success and failure alike hide the wait dialog
 * and stop the refresh indicator.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.main.adapter.ProductHomeHotAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.AppToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCommonListActivity extends BaseActivity {
    private AppToolbar at_product_commonlist;
    private RecyclerView rlc_product_commonlist;
    private SwipeRefreshPlus srp_blacklist;
    private ProductHomeHotAdapter homeHotAdapter;
    /**
     * Read from the intent in initData, default 0; it picks the toolbar title and is sent as the
     * request's "type" value.
     */
    private int type;
    /**
     * Page number sent as "pagenum", starting at 1; pull-down sets it back to 1 and pull-up adds
     * one before each request.
     */
    private int page = 1;

    private final double LATITUDE = 39.904989;//纬度

    private final double LONGITUDE = 116.405285;//经度

    /**
     * Starts empty and is handed to the adapter in initEvents; a successful response replaces it
     * with the server's rows.
     */
    private List<ProductRecommendBean.RowsBean> rowsBeanList = new ArrayList<>();

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_commonlist;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives 0, so the screen falls back to the recommendation title and
        // request type.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initViews() {
        at_product_commonlist = (AppToolbar) findViewById(R.id.at_product_commonlist);
        rlc_product_commonlist = (RecyclerView) findViewById(R.id.rlc_product_commonlist);
        srp_blacklist = (SwipeRefreshPlus) findViewById(R.id.srp_blacklist);
        // Any type other than 0 or 1 leaves the toolbar title as the layout sets it.
        if (type == 0)
            at_product_commonlist.centerTitleTxt().setText(getResources().getString(R.string.product_to_recommend));
        else if (type == 1)
            at_product_commonlist.centerTitleTxt().setText(getResources().getString(R.string.shopping_car_similar_product));
    }


    @Override
    public void initEvents() {
        at_product_commonlist.cancelIv().setOnClickListener(this::onNoMistakeClick);

        // Two columns laid out vertically, not reversed.
        rlc_product_commonlist.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        homeHotAdapter = new ProductHomeHotAdapter(rowsBeanList);
        rlc_product_commonlist.setAdapter(homeHotAdapter);

        waitDialog(4, false);
        // First load runs at once with page still 1, behind a non-cancelable wait dialog.
        productRecommendList(String.valueOf(type));

        //分页
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setScrollMode(2);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // After a 500 ms delay the page resets to 1 and the "no more" footer is cleared,
                // so the next request starts from the top.
                srp_blacklist.postDelayed(() -> {
                    page = 1;
                    srp_blacklist.showNoMore(false);
                    productRecommendList(String.valueOf(type));
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                // The spinner is stopped at once, then after 100 ms the page advances, e.g. from 1
                // to 2 so the request sends pagenum 2.
                srp_blacklist.setRefresh(false);
                srp_blacklist.postDelayed(() -> {
                    page++;
                    productRecommendList(String.valueOf(type));
                }, 100);
            }
        });

    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void productRecommendList(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", LATITUDE);
        map.put("longitude", LONGITUDE);
        map.put("pagenum", page);//页码
        map.put("orderType", 1);
        // Page size goes as the string "20" while the other numeric values go as boxed numbers.
        map.put("pagesize", "20");
        map.put("productType", 1);
        map.put("type", type);// 0 为我推荐的，1 为同类推荐
        // Builds the API call on the shared Retrofit manager; the result arrives in the first
        // lambda and any error in the second.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .productRecommendList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(bean -> {
                            hideDialog();
                            srp_blacklist.showNoMore(false);
                            srp_blacklist.setRefresh(false);
                            Log.d("tag", bean.toString());
                            if (bean.code == 200 && bean != null) {
                                // This response's rows become the adapter's data and the whole
                                // grid is redrawn.
                                rowsBeanList = bean.rows;
                                homeHotAdapter.setData(rowsBeanList);
                                homeHotAdapter.notifyDataSetChanged();
                            } else {
                                // Any non-200 code shows the server's message as a toast and keeps
                                // the current list.
                                toast(bean.msg);
                            }
                        }
                        , e -> {
                            hideDialog();
                            srp_blacklist.showNoMore(false);
                            srp_blacklist.setRefresh(false);
                            Log.e("product", e.toString());
                        });
    }
}
