/*
 * Shows a paged list of experts for one technology category, using the memberId and
 * technologyCategoryId read from the intent. getTechnologyListData fetches the page held in
 * pagenum, 20 rows at a time. Page 1 replaces the list and later pages are added to its end.
 * Pull-down resets pagenum to 1 and pull-up increments it before fetching. When a fetch fails,
 * onLoadFailed stops the active spinner and undoes the increment, so pagenum always names the last
 * page that loaded.
 */
package com.pellatra.invest.module.agriculturalschool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.adapter.ExpertRecommendationAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.ExpertParamReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家推荐
 */
public class ExpertRecommendationActivity extends BaseActivity {
    private AppToolbar at_ppublicize;          //导航栏
    private EmptyView empty_view;            //空布局
    private SwipeRefreshPlus srp_blacklist;     //公共刷新控件
    private RecyclerView rlv_expertRecommendation;  //专家列表
    private int pagenum = 1;                    //分页起始页
    /**
     * memberId is 0 when the intent carries no "memberId" extra.
     */
    private int memberId;
    private String technologyCategoryId;
    /**
     * On page 1 this field is pointed at the server's list, and each response hands the current
     * list to the adapter through setNewData.
     */
    private List<ExpertListBean> expertListBeanList = new ArrayList<>();
    private ExpertRecommendationAdapter expertRecommendationAdapter;

    public static void openActivity(Context mContext, Bundle bundle) {
        mContext.startActivity(new Intent(mContext, ExpertRecommendationActivity.class).putExtras(bundle));
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        empty_view = findViewById(R.id.empty_view);
        srp_blacklist = findViewById(R.id.srp_blacklist);
        rlv_expertRecommendation = findViewById(R.id.rlv_expertRecommendation);


        rlv_expertRecommendation.setLayoutManager(new LinearLayoutManager(this));
        expertRecommendationAdapter = new ExpertRecommendationAdapter(R.layout.item_expert_recommendation_layout, expertListBeanList);
        rlv_expertRecommendation.setAdapter(expertRecommendationAdapter);
    }

    @Override
    public void initEvents() {
        //获取专家数据
        memberId =  getIntent().getIntExtra("memberId",0);
        //技术详情ID
        technologyCategoryId = getIntent().getStringExtra("technologyCategoryId");

        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();

        });
        // The refresh spinner shows during the first load and is cleared when page 1 returns.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                // After 500 ms the refresh goes back to page 1 and clears the no-more state, so
                // loading more works again after the list reached its end.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getTechnologyListData();

                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pagenum is incremented before the request. If the request fails,
                        // onLoadFailed decrements it again.
                        pagenum++;
                        getTechnologyListData();

                    }
                }, 100);
            }
        });
        // This first load runs with pagenum 1 while the refresh spinner set above is showing; the
        // page-1 branch of the response turns it off.
        getTechnologyListData();


    }

    //获取下个页面的列表数据
    @SuppressLint("CheckResult")
    private void getTechnologyListData() {

        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getTechnologyListData(pagenum,20,memberId,new ExpertParamReq(technologyCategoryId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ExpertListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<ExpertListBean>> result) {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result != null) {
                            if (pagenum == 1) {
                                srp_blacklist.setRefresh(false);
                                // A null rows field on page 1 becomes an empty list, so the check
                                // below shows the empty view instead of failing on null.
                                expertListBeanList = result.getRows() != null ? result.getRows() : new ArrayList<>();
                            } else {
                                srp_blacklist.setLoadMore(false);
                                if (result.getRows() != null) {
                                    // Example: pages 1 and 2 give 40 rows, and a page-3 response
                                    // with 7 rows makes 47 in the adapter.
                                    expertListBeanList.addAll(result.getRows());
                                }
                            }
                            // The empty view depends on the whole list, so a later page with no
                            // rows still hides it when earlier pages had rows.
                            if (expertListBeanList == null || expertListBeanList.size() == 0) {
                                empty_view.showFriendView();
                            } else {
                                empty_view.hideView();
                            }
                            expertRecommendationAdapter.setNewData(expertListBeanList);
                        } else {
                            // A non-200 code shows the empty view.
                            empty_view.showFriendView();
                            // onLoadFailed stops whichever spinner is running and, past page 1,
                            // moves pagenum back.
                            onLoadFailed();
                            toast(result.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network error shows the empty view only when nothing has loaded yet;
                        // rows already shown stay in place.
                        if (expertListBeanList == null || expertListBeanList.size() == 0) {
                            empty_view.showFriendView();
                        }
                        onLoadFailed();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * Example: pages 1 and 2 are loaded, a pull-up sets pagenum to 3, and the request fails. This
     * sets it back to 2, so the next pull-up asks for page 3 again. On page 1 nothing is
     * decremented, because there is no earlier page.
     */
    private void onLoadFailed() {
        if (pagenum == 1) {
            srp_blacklist.setRefresh(false);
        } else {
            srp_blacklist.setLoadMore(false);
            pagenum--;
        }
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_expert_recommendation_layout;
    }

}
