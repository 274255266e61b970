/*
 * Lists IntroductionListBean entries for one expert in pages of 20, reloading on pull-down and
 * loading more on pull-up. The ExpertListBean from the arguments supplies the expert id sent with
 * each request. pagenum is shared by the refresh listeners and getQuestionListList: the listeners
 * set or advance it before a request, and both callbacks read it when the reply arrives. They use
 * it to choose between replacing and appending, and to decide whether to step back after an error.
 * introductionListBeanList backs the adapter.
 */
package com.pellatra.invest.module.agriculturalschool.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.adapter.ExpertIntroductionAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.QuestionParamReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ExpertIntroductionFragment extends BaseFragment {


    private int type;
    private RecyclerView rlv_list;
    private SwipeRefreshPlus srp_blacklist;
    private EmptyView empty_view;

    private int pagenum = 1;
    private ExpertIntroductionAdapter expertIntroductionAdapter;
    /**
     * Adapter data. Page-1 replies replace it with a new non-null list, and every successful reply
     * passes it to the adapter through setNewData.
     */
    private List<IntroductionListBean> introductionListBeanList = new ArrayList<>();
    private ExpertListBean bean;

    public static ExpertIntroductionFragment newInstance(int type, ExpertListBean expertListBean) {

        ExpertIntroductionFragment fragment = new ExpertIntroductionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("data", expertListBean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_introduction_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (ExpertListBean) getArguments().getSerializable("data");
    }

    @Override
    public void initViews() {
        rlv_list = getParentView().findViewById(R.id.rlv_list);
        empty_view = getParentView().findViewById(R.id.empty_view);
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        rlv_list = getParentView().findViewById(R.id.rlv_list);
        rlv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the empty list; rows appear once the first reply calls
        // setNewData.
        expertIntroductionAdapter = new ExpertIntroductionAdapter(R.layout.item_expert_introduction_layout, introductionListBeanList);
        rlv_list.setAdapter(expertIntroductionAdapter);
    }

    @Override
    public void initEvents() {
        // Shows the spinner for the first load, started at the end of this method; a page-1 reply
        // or an error clears it.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 500 ms delay, pull-down resets to page 1 and clears the no-more
                        // state before reloading.
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getQuestionListList();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-up advances the page before the request. The request reads pagenum
                        // when it is sent, and its reply reads it again when it comes back.
                        pagenum++;
                        getQuestionListList();
                    }
                }, 100);
            }
        });
        getQuestionListList();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void getQuestionListList() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getQuestionListList(pagenum, 20, new QuestionParamReq(bean != null ? "" + bean.id : "", ""))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<IntroductionListBean>>>() {
                               @Override
                               public void accept(HttpResult<List<IntroductionListBean>> products) throws Exception {
                                   Log.d("tag", products.toString());
                                   if (products.getCode() == 200 && products != null) {
                                       // pagenum is read when the reply arrives, not captured with
                                       // the request. A value of 1 replaces the list, using an
                                       // empty list for null rows; any other value appends, so 20
                                       // rows followed by 5 give 25 items.
                                       if (pagenum == 1) {
                                           srp_blacklist.setRefresh(false);
                                           introductionListBeanList = products.getRows() != null ? products.getRows() : new ArrayList<IntroductionListBean>();
                                       } else {
                                           srp_blacklist.setLoadMore(false);
                                           if (products.getRows() != null) {
                                               introductionListBeanList.addAll(products.getRows());
                                           }
                                       }
                                       // The empty view is chosen from the whole accumulated list,
                                       // so an empty later page keeps earlier rows visible.
                                       if (introductionListBeanList != null && introductionListBeanList.size() != 0) {
                                           empty_view.hideView();
                                       } else {
                                           empty_view.showFriendView();
                                       }
                                       expertIntroductionAdapter.setNewData(introductionListBeanList);
                                   } else {
                                       // A non-200 code shows the empty view and the server
                                       // message but leaves pagenum and the refresh indicators
                                       // untouched.
                                       empty_view.showFriendView();
                                       toast(products.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error, page 1 only stops the spinner. A later page stops
                                // load-more and steps pagenum back by one; for example, a failure
                                // on page 4 returns it to 3, so the next pull-up asks for page 4
                                // again.
                                if (pagenum == 1) {
                                    srp_blacklist.setRefresh(false);
                                } else {
                                    srp_blacklist.setLoadMore(false);
                                    pagenum--;
                                }
                                // The empty view is shown only when nothing has been loaded,
                                // keeping earlier rows visible after a failed later page.
                                if (introductionListBeanList == null || introductionListBeanList.size() == 0) {
                                    empty_view.showFriendView();
                                }
                                Log.e("product", throwable.toString());
                            }
                        });
    }
}
