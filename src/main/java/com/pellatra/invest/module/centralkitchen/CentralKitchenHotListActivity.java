/*
 * Lists the products of one central-kitchen entry, twenty per page, with pull-down refresh and
 * pull-up load-more. The entry bean arrives in the intent extras under data and supplies the
 * mechanismId sent with each request. The name and color extras set the toolbar title and
 * background. getCategoryProduct and the refresh handlers share pagenum and
 * productMechanismVoList, and resetIndicatorsOnFailure undoes a page advance whenever a load
 * fails.
 */
package com.pellatra.invest.module.centralkitchen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.CentralKitchenRecommendBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.adapter.CentralKitchenHotListAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralKitchenHotListActivity extends BaseActivity {
    private SwipeRefreshPlus srp_blacklist;
    private AppToolbar at_ppublicize;
    private RecyclerView rlv_list;
    private EmptyView ev_product_comment;

    /**
     * Entry read from the data extra. Its id is sent as mechanismId, so it must be set before the
     * first getCategoryProduct call.
     */
    private CentralKitchenRecommendBean centralKitchenRecommendBean;
    private CentralKitchenHotListAdapter centralKitchenHotListAdapter;
    private List<CategoryIndexBean> productMechanismVoList = new ArrayList<>();
    /**
     * 1-based page index. resetIndicatorsOnFailure rolls it back after a failed later page.
     */
    private int pagenum = 1;

    private String name;
    private String color;

    public static void openActivity(Context cxt, Bundle bundle) {
        cxt.startActivity(new Intent(cxt, CentralKitchenHotListActivity.class).putExtras(bundle));
    }

    @Override
    public void initData() {
        super.initData();
        centralKitchenRecommendBean = (CentralKitchenRecommendBean) getIntent().getExtras().getSerializable("data");
    }

    @Override
    public void initViews() {
        srp_blacklist = findViewById(R.id.srp_blacklist);
        at_ppublicize = findViewById(R.id.at_ppublicize);
        rlv_list = findViewById(R.id.rlv_list);
        ev_product_comment = findViewById(R.id.ev_product_comment);

        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        centralKitchenHotListAdapter = new CentralKitchenHotListAdapter(R.layout.item_centralkitchen_hot_list_layout, productMechanismVoList);
        rlv_list.setAdapter(centralKitchenHotListAdapter);
        centralKitchenHotListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes productMechanismVoList, which is handed back to the adapter
                // after each load, so the tapped row and the productId stay aligned.
                JumpUtils.openProductDetailActivityFromCentralKit(CentralKitchenHotListActivity.this, String.valueOf(productMechanismVoList.get(position).productId));
            }
        });
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });
        name = getIntent().getExtras().getString("name");
        color = getIntent().getExtras().getString("color");
        at_ppublicize.centerTitleTxt().setText(name);
        try {
            // A null or empty color keeps the default toolbar colour. Tab characters are stripped
            // before parsing, and any parse failure, such as a malformed string that makes
            // Color.parseColor throw, also falls back to the default.
            if (!TextUtils.isEmpty(color)) {
                at_ppublicize.rltBgToolbar().setBackgroundColor(Color.parseColor(color.replace("\t", "")));
            } else {
                at_ppublicize.rltBgToolbar().setBackgroundColor(getResources().getColor(R.color.color_5A8CF0));
            }
        } catch (Exception e) {
            at_ppublicize.rltBgToolbar().setBackgroundColor(getResources().getColor(R.color.color_5A8CF0));
        }
        // The spinner is shown up front for the first load, which starts at the end of this
        // method.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // After 500 ms, pull-down restarts at page 1 and clears the no-more flag,
                        // so the success handler replaces the list.
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getCategoryProduct();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // After 100 ms, pull-up advances one page for the success handler to
                        // append.
                        pagenum += 1;
                        getCategoryProduct();
                    }
                }, 100);
            }
        });
        getCategoryProduct();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activtiy_centralkitchen_hotlist_layout;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * Turns off the spinner that matches the failed request: the refresh spinner on page 1,
     * otherwise the load-more spinner plus a rollback of pagenum. For example, a failed pull-up
     * from 2 to 3 leaves pagenum at 2, so the next pull-up asks for page 3 again.
     */
    private void resetIndicatorsOnFailure() {
        if (pagenum == 1) {
            srp_blacklist.setRefresh(false);
        } else {
            srp_blacklist.setLoadMore(false);
            pagenum -= 1;
        }
    }

    @SuppressLint("CheckResult")
    private void getCategoryProduct() {
        Map<String, Object> params = new HashMap<>();
        // These filter values are the same for every page. Only mechanismId and pagenum can differ
        // between calls.
        params.put("categoryId", "-1");
        params.put("mechanismId", centralKitchenRecommendBean.id);
        params.put("pagenum", pagenum);
        params.put("pagesize", 20);
        params.put("orderType", 1);
        params.put("productType", 4);
        params.put("searchStr", "");
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryProduct(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexBean>> result) {
                        // The dialog is hidden on both the success and the error path.
                        hideDialog();
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result != null) {
                            // Page 1 replaces the list with the response rows, and later pages
                            // append to it. Null rows on page 1 leave the list null, which the
                            // emptiness test below treats as empty.
                            if (pagenum == 1) {
                                srp_blacklist.setRefresh(false);
                                productMechanismVoList = result.getRows();
                            } else {
                                srp_blacklist.setLoadMore(false);
                                productMechanismVoList.addAll(result.getRows());
                            }
                            if (productMechanismVoList != null && productMechanismVoList.size() > 0) {
                                ev_product_comment.hideView();
                            } else {
                                ev_product_comment.showFriendView();
                            }
                            centralKitchenHotListAdapter.setNewData(productMechanismVoList);
                        } else {
                            // On a non-200 code the empty view reflects what is already loaded, so
                            // earlier pages stay visible, and the server message is shown.
                            if (productMechanismVoList != null && productMechanismVoList.size() > 0) {
                                ev_product_comment.hideView();
                            } else {
                                ev_product_comment.showFriendView();
                            }
                            resetIndicatorsOnFailure();
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        // Network errors take the same path as a non-200 code, but log the
                        // exception instead of showing a message.
                        if (productMechanismVoList != null && productMechanismVoList.size() > 0) {
                            ev_product_comment.hideView();
                        } else {
                            ev_product_comment.showFriendView();
                        }
                        resetIndicatorsOnFailure();
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
