/*
 * Shows a paged list of evaluations for one album, with average scores above it. The list reloads
 * from page 1 on pull-down, appends the next page on pull-up, and reloads again after the user
 * returns from the appraise screen. Every load goes through getAlbumEvaluateList, which requests
 * the page held in pagenum, replaces the list for page 1 or appends for later pages, and
 * recomputes the averages over everything loaded so far. pagenum is shared state: the refresh
 * callbacks and onActivityResult set it before calling the loader, and the error handler steps it
 * back when a later page fails.
 */
package com.pellatra.invest.module.agriculturalschool.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.EvaluateListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.CourseAppraiseActivity;
import com.pellatra.invest.module.agriculturalschool.adapter.CourseListAppraiseAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.custom.RatingBarView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CourseListAppraiseFragment extends BaseFragment {

    private RecyclerView rlv_appraise_list;
    private CourseListAppraiseAdapter appraiseAdapter;
    private EmptyView empty_view;
    private SwipeRefreshPlus srp_blacklist;
    /**
     * The next page to request, counting from 1; each page holds 20 evaluations.
     */
    private int pagenum = 1;
    /**
     * Replaced by the server's list for page 1 and appended to for later pages, so it holds every
     * loaded evaluation and the averages cover all of them.
     */
    private List<EvaluateListBean> expertListBeanList = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private int type;
    private String albumId;
    private TextView tv_appraise;
    private TextView tv_overall_score;
    private RatingBarView ratingBarView1;
    private RatingBarView ratingBarView2;
    private RatingBarView ratingBarView3;

    /**
     * albumId is read back from the bundle in initData.
     */
    public static CourseListAppraiseFragment newInstance(int type, String albumId) {
        CourseListAppraiseFragment fragment = new CourseListAppraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("albumId", albumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_list_appraise_layout,container,false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // albumId is read here, before initEvents starts the first load that sends it.
        albumId = getArguments().getString("albumId");
    }

    @Override
    public void initViews() {
        tv_appraise = getParentView().findViewById(R.id.tv_appraise);
        rlv_appraise_list = getParentView().findViewById(R.id.rlv_appraise_list);
        empty_view = getParentView().findViewById(R.id.empty_view);
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        tv_overall_score = getParentView().findViewById(R.id.tv_overall_score);
        ratingBarView1 = getParentView().findViewById(R.id.ratingBarView1);
        ratingBarView2 = getParentView().findViewById(R.id.ratingBarView2);
        ratingBarView3 = getParentView().findViewById(R.id.ratingBarView3);
        rlv_appraise_list.setLayoutManager(new LinearLayoutManager(getContext()));
        appraiseAdapter = new CourseListAppraiseAdapter(R.layout.item_course_list_appraise_layout,expertListBeanList);
        rlv_appraise_list.setAdapter(appraiseAdapter);
        // The click is routed through onNoMistakeClick, which opens the appraise screen.
        tv_appraise.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        // Starts in the refreshing state for the first load; the page-1 response handlers turn it
        // off.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // The reload runs 500 ms after the gesture. It resets to page 1 and clears any
                // no-more state before fetching.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getAlbumEvaluateList();
                    }
                },500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page before loading; if that page fails, the error
                        // handler steps pagenum back.
                        pagenum += 1;
                        getAlbumEvaluateList();
                    }
                },100);
            }
        });
        getAlbumEvaluateList();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_appraise:
                // Request code 1001 is the one onActivityResult checks to reload the list.
                startActivityForResult(new Intent(getContext(), CourseAppraiseActivity.class)
                        .putExtra("albumId",albumId),1001);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getAlbumEvaluateList() {
        // The loading view is shown for every request, including pull-up loads of later pages.
        empty_view.showLoadingView();
        Api apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class);
        // Fixes the page number at request time, because pagenum can change before the response
        // arrives, for example when a pull-down resets it to 1.
        final int page = pagenum;
        mDisposables.add(apiService.getAlbumEvaluateList(albumId,page, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<EvaluateListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<EvaluateListBean>> result) throws Exception {
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result!=null) {
                            if (page == 1) {
                                srp_blacklist.setRefresh(false);
                                // Page 1 swaps in the response list, so later pages append to the
                                // server's list object rather than the initial empty one.
                                expertListBeanList = result.getRows();
                            }else {
                                srp_blacklist.setLoadMore(false);
                                expertListBeanList.addAll(result.getRows());
                            }
                            if (expertListBeanList != null && expertListBeanList.size() != 0) {
                                empty_view.hideView();
                                // Each sum runs over all loaded evaluations: multipleLevel feeds
                                // the overall score, majorLevel feeds ratingBarView1,
                                // languageLevel feeds ratingBarView2, and worthLevel feeds
                                // ratingBarView3.
                                float vipLevelf = 0;
                                float languageLevelf = 0;
                                float worthLevelf = 0;
                                float serviceLevelf = 0;
                                for (int i = 0; i < expertListBeanList.size(); i++) {
                                    vipLevelf += expertListBeanList.get(i).multipleLevel;
                                    languageLevelf += expertListBeanList.get(i).majorLevel;
                                    serviceLevelf += expertListBeanList.get(i).languageLevel;
                                    worthLevelf += expertListBeanList.get(i).worthLevel;
                                }
                                // The overall score is a float mean, so multipleLevel values 4 and
                                // 5 give 9 / 2 and display "4.5".
                                tv_overall_score.setText(vipLevelf / (float) expertListBeanList.size() +"");
                                // The cast applies to the sum before the division, so this is
                                // integer division: sums of 9.5 over 2 evaluations give 9 / 2 = 4
                                // stars.
                                ratingBarView1.setStar( (int) languageLevelf/expertListBeanList.size());
                                ratingBarView2.setStar((int) serviceLevelf/expertListBeanList.size());
                                ratingBarView3.setStar((int) worthLevelf/expertListBeanList.size());
                            } else {
                                empty_view.showFriendView();
                            }
                            // On later pages this is the same list after addAll, so the adapter
                            // gets every loaded page again.
                            appraiseAdapter.setNewData(expertListBeanList);
                        } else {
                            // A non-200 code shows the empty view and the server message, whatever
                            // was listed before.
                            empty_view.showFriendView();
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged, the spinners are cleared and a failed later page can
                        // be requested again.
                        Log.e("product", throwable.toString());
                        if (page == 1) {
                            srp_blacklist.setRefresh(false);
                        } else {
                            srp_blacklist.setLoadMore(false);
                            // The step back happens only if no newer request has changed pagenum.
                            // If a pull-down reset it to 1 while page 3 was in flight, the failed
                            // page 3 leaves it at 1 rather than setting it to 0.
                            if (pagenum == page) {
                                pagenum -= 1;
                            }
                        }
                        // The empty view follows whatever was loaded before this failure, so
                        // earlier pages stay visible.
                        if (expertListBeanList != null && expertListBeanList.size() != 0) {
                            empty_view.hideView();
                        } else {
                            empty_view.showFriendView();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear cancels pending requests but leaves the container usable, so a recreated view can
        // add new loads to it.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the appraise screen opened with 1001
        // reloads page 1.
        if (requestCode == 1001) {
            pagenum = 1;
            getAlbumEvaluateList();
        }
    }
}
