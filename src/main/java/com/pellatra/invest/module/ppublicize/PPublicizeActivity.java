/*
 * Builds a sectioned list by chaining requests, each started from the callbacks of the one before,
 * so sections are appended in a fixed order. The order is the banner, then up to four projects,
 * then up to three recommended products when the stored flag is on, then local features. Each
 * section is a UIHomePPublicizeListDataBean added to dataBeanXList, whose fieldType (3, 0, 1, 2 in
 * that order) marks its kind, followed by notifyDataSetChanged. A failed or non-200 step still
 * starts the next one, so it only drops its own section. The wait dialog opened before the banner
 * request closes once the step after the projects runs.
 */
package com.pellatra.invest.module.ppublicize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.contacts.UIHomePPublicizeListDataBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.ppublicize.adapter.PPublicizeAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.PPublicizeReq;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PPublicizeActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private RecyclerView rlv_ppublicize_list;
    /**
     * Sections in display order. They are only appended, each request adding at most one bean.
     */
    private List<UIHomePPublicizeListDataBean> dataBeanXList = new ArrayList<>();
    private PPublicizeAdapter pPublicizeAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Fixed coordinates sent as the latitude and longitude parameters of the recommendation
     * request.
     */
    private  final double LATITUDE = 39.904989;
    private  final double LONGITUDE = 116.405285;
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, PPublicizeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int onLayoutResId() {
        return R.layout.activity_ppublicize_layout;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);
        // Calls the private no-argument overload below, not the Activity lookup findViewById(int).
        findViewById();
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });

        // Starts the chain; each later request is issued from the callbacks of the one before it.
        getBannerList("2");
    }

    /**
     * Binds the toolbar and list and attaches the adapter to dataBeanXList, which the request
     * callbacks later append to.
     */
    private void findViewById() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        rlv_ppublicize_list = findViewById(R.id.rlv_ppublicize_list);
        layoutManager = new LinearLayoutManager(this);
        pPublicizeAdapter = new PPublicizeAdapter(dataBeanXList);
        rlv_ppublicize_list.setLayoutManager(layoutManager);
        rlv_ppublicize_list.setAdapter(pPublicizeAdapter);
    }

    /**
     * banner列表数据
     *
     * @param type
     */
    @SuppressLint("CheckResult")
    private void getBannerList(String type) {
        // Opened here and closed only after the projects step, in loadAfterProjects or in the
        // recommendation callbacks.
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getBannerList(type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        List<BannerReq> bannerReqList = result.getData();
                        if (bannerReqList != null && bannerReqList.size() > 0) {

                            // fieldType 3 marks the banner section, which carries both the full
                            // records and their picture strings.
                            UIHomePPublicizeListDataBean dataBeanBanner = new UIHomePPublicizeListDataBean();
                            dataBeanBanner.fieldType = 3;
                            dataBeanBanner.bannerList2 = bannerReqList;
                            BannerPicList bannerPicList = new BannerPicList(this, bannerReqList);
                            dataBeanBanner.bannerList = bannerPicList;
                            dataBeanXList.add(dataBeanBanner);
                            pPublicizeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toast(result.getMessage());
                    }
                    // Runs after either outcome of the banner check, so the projects step is
                    // requested even with no records or a non-200 code.
                    getPPublicizeData(0);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Even on a thrown error, the projects step still follows.
                        getPPublicizeData(0);
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * 列表数据：0 为区内项目，1 为本地特色（isBase）
     * @param newsCategoryId 0 或 1
     */
    @SuppressLint("CheckResult")
    private void getPPublicizeData(int newsCategoryId) {
        // Category 1 sends isBase = 1 and leaves newsCategoryId unset. Any other value, including
        // the 0 passed after the banner, sends newsCategoryId = 7 instead. Both request page 1
        // with 20 rows.
        PPublicizeReq requestParams = new PPublicizeReq();
        if (newsCategoryId == 1){
            requestParams.isBase = newsCategoryId;
        }else {
            requestParams.newsCategoryId = 7;
        }
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getPPublicizeData(1, 20, requestParams)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // Success needs code 200 and non-null rows. Code 200 with null rows falls to
                    // the else branch, which toasts and, for category 0, still moves on.
                    if (result.getCode() == 200 && result != null && result.getRows() != null) {
                        if (newsCategoryId == 0){
                            UIHomePPublicizeListDataBean dataBean0 = new UIHomePPublicizeListDataBean();
                            dataBean0.fieldType = 0;
                            // Keeps at most the first 4 rows: 10 rows give 4, and 3 rows give all
                            // 3. subList returns a view backed by the response list.
                            dataBean0.inClusterProjectsList = result.getRows() != null &&  result.getRows().size() >4?
                                    result.getRows().subList(0,4):result.getRows();
                            dataBeanXList.add(dataBean0);
                            // The next step starts only for category 0; category 1 ends the chain.
                            loadAfterProjects();

                        }else if (newsCategoryId == 1){
                            UIHomePPublicizeListDataBean dataBeanFeature1 = new UIHomePPublicizeListDataBean();
                            // fieldType 2 marks the local features section; every returned row is
                            // kept, up to the 20 requested.
                            dataBeanFeature1.fieldType = 2;
                            dataBeanFeature1.localFeaturesList = result.getRows();
                            dataBeanXList.add(dataBeanFeature1);
                        }

                        // Refreshes the whole list after either kind of section is added.
                        pPublicizeAdapter.notifyDataSetChanged();
                    } else {
                        toast(result.getMessage());
                        if (newsCategoryId == 0) {
                            loadAfterProjects();
                        }
                    }

                }, new Consumer<Throwable>() {
                    // On a category 0 failure the same next step as a category 0 success starts,
                    // so later sections are still requested.
                    @Override
                    public void accept(Throwable throwable) {
                        if (newsCategoryId == 0) {
                            loadAfterProjects();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * The step after the projects (category 0): the recommendations when they are switched on,
     * else the local features.
     */
    private void loadAfterProjects() {
        //是否显示好物推荐
        boolean isProductRecomm = (boolean) SPUtils.getUserParams("activity_message_haowu_tuijian_notice", true);
        // The stored value is cast to boolean, so a stored non-Boolean value throws here. When the
        // flag is on, the recommendation callbacks close the dialog and then request category 1.
        // When it is off, category 1 is requested at once and the dialog is closed here.
        if (isProductRecomm) {
            productRecommendList();
        }else {
            getPPublicizeData(1);
            hideDialog();
        }
    }

    /**
     * 好物推荐
     */
    @SuppressLint("CheckResult")
    private void productRecommendList() {
        // Asks for page 1 of 20 rows around the fixed coordinates; orderType, productType and type
        // are sent exactly as written.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("latitude", LATITUDE);
        paramsMap.put("longitude", LONGITUDE);
        paramsMap.put("orderType", 1);
        paramsMap.put("pagenum", 1);
        paramsMap.put("pagesize", 20);
        paramsMap.put("productType", 1);
        paramsMap.put("type", "0");
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .productRecommendList(paramsMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(m -> {
                                    // Closes the dialog on every response before the response is
                                    // examined.
                                    hideDialog();
                                    Log.d("tag", m.toString());
                                    if (m.code == 200 && m != null) {
                                        UIHomePPublicizeListDataBean dataBean1 = new UIHomePPublicizeListDataBean();
                                        dataBean1.fieldType = 1;
                                        // Keeps at most the first 3 rows: 5 rows give 3, 2 rows
                                        // give both, and null rows stay null.
                                        dataBean1.goodRecommendedList = m.rows != null && m.rows.size() > 3 ? m.rows.subList(0,3):m.rows;
                                        dataBeanXList.add(dataBean1);
                                        pPublicizeAdapter.notifyDataSetChanged();
                                    } else {
                                        toast(m.msg);
                                    }
                                    // Local features are requested after both a success and a
                                    // non-200 code, so their section lands after the
                                    // recommendations when both load.
                                    getPPublicizeData(1);
                                }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideDialog();
                                // A thrown error skips the recommendations section but still
                                // closes the dialog and loads the local features.
                                getPPublicizeData(1);
                                Log.e("product", throwable.toString());
                            }
                        }
                );
    }
}
