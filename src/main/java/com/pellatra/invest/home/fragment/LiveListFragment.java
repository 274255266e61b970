/*
 * Shows a vertical list of live entries that VideoPresenter fetches and LivePlayListAdapter draws.
 * initData sends the first request with limit 10 and page 1. The presenter answers through
 * onVideoSuccess or onFailed, and both stop the refresh indicator. A pull-down resets page to 1
 * and repeats the same request after 500 ms, while a pull-up only stops the indicator, so no later
 * page is ever requested. On destroy the adapter's static release is run against the list.
 */
package com.pellatra.invest.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.bean.contacts.UIBliBliLiveListDataBean;
import com.pellatra.frame_ui.buiness.bliblivideo.BliBliLiveListView;
import com.pellatra.frame_ui.buiness.bliblivideo.VideoPresenter;
import com.pellatra.invest.R;
import com.pellatra.invest.home.adapter.LivePlayListAdapter;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveListFragment extends BaseFragment<VideoPresenter> implements BliBliLiveListView {

    /**
     * Page number sent with each request; in this class it is only ever set to 1, because a
     * pull-up does not advance it.
     */
    private int page = 1;
    private SwipeRefreshPlus srp_blacklist;
    private RecyclerView rlv_video_list;
    private LivePlayListAdapter liveListAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Request parameters shared by every getHomeListData call; the same map is reused and its keys
     * are overwritten before each request.
     */
    HashMap<String, String> map = new HashMap<>();


    public static LiveListFragment newInstance() {
        return new LiveListFragment();
    }

    private List<UIBliBliLiveListDataBean> dataBeanXList = new ArrayList<>();

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        map.put("limit", "10");
        map.put("page", page + "");
        getPresenter().getHomeListData(map);
    }

    @Override
    public void initViews() {
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        rlv_video_list = getParentView().findViewById(R.id.rlv_video_list);
        liveListAdapter = new LivePlayListAdapter(dataBeanXList,this);
        rlv_video_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_video_list.setAdapter(liveListAdapter);


    }


    @Override
    public void initEvents() {
        srp_blacklist.setRefresh(true);//设置下拉刷新
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);//设置刷新图标颜色
        srp_blacklist.setScrollMode(2);//设置滑动模式
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
//                下拉刷新
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page before rebuilding the map makes every pull-down fetch the
                        // first 10 entries again.
                        page = 1;
                        srp_blacklist.showNoMore(false);
                        map.put("limit", "10");
                        map.put("page", page + "");
                        getPresenter().getHomeListData(map);

                    }
                }, 500);//刷新支持自定义延时功能

            }

            @Override
            public void onPullUpToRefresh() {
                // No load-more request is made here; a pull-up just clears the indicator.
                srp_blacklist.setRefresh(false);
            }
        });
    }

    @Override
    public void onVideoSuccess(List<UIBliBliLiveListDataBean> bliBliVideoTypeBeans) {
        srp_blacklist.setRefresh(false);

        // Each success rebuilds dataBeanXList from scratch, so this field keeps no earlier
        // results.
        dataBeanXList = new ArrayList<>();
        dataBeanXList.addAll(bliBliVideoTypeBeans);
        liveListAdapter.notifyDataSetChanged(bliBliVideoTypeBeans);

    }

    @Override
    public void onFailed() {
        // A failure leaves the rows already shown as they are and only stops the refresh
        // indicator.
        srp_blacklist.setRefresh(false);
    }

    @Override
    public void onItemClick(UIBliBliLiveListDataBean.DataBean dataBean) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 释放资源
         */
        if (liveListAdapter != null) {
            // release is static and takes the RecyclerView; the non-null adapter check means it
            // runs only when initViews built the list.
            LivePlayListAdapter.release(rlv_video_list);
        }
    }
}
