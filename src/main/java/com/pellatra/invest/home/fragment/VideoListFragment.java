/*
 * Shows one category of videos, chosen by the "type_id" argument, and pages through it with
 * pull-down and pull-up. It uses a single-column list when the "position" argument is 2 and a
 * two-column grid otherwise. Every request goes through VideoPresenter.getVideoTypeList with one
 * shared map holding limit 10, the current page and type_id. The presenter answers through
 * onVideoSuccess, which replaces the rows on page 1 and appends them on later pages, or through
 * onFailed; bannerSuccess can put an ad first in the grid adapter. Only one of the two adapters is
 * created, so each adapter call repeats the same position test.
 */
package com.pellatra.invest.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.bean.contacts.UIBliBliADListDataBean;
import com.pellatra.frame_ui.bean.contacts.UIBliBliVideoListDataBean;
import com.pellatra.frame_ui.buiness.bliblivideo.BliBliVideoListShowView;
import com.pellatra.frame_ui.buiness.bliblivideo.VideoPresenter;
import com.pellatra.invest.R;
import com.pellatra.invest.home.adapter.VideoListAdapter;
import com.pellatra.invest.home.adapter.VideoListAdapter2;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListFragment extends BaseFragment<VideoPresenter> implements BliBliVideoListShowView {

    /**
     * The page last requested; onVideoSuccess reads it to choose between replacing and appending,
     * so it must be set before the request is sent.
     */
    private int page = 1;
    private SwipeRefreshPlus srp_blacklist;
    private RecyclerView rlv_video_list;
    private VideoListAdapter videoListAdapter;
    private VideoListAdapter2 videoListAdapter2;
    private GridLayoutManager gridLayoutManager;
    private String type_id;
    /**
     * Tab position read from the arguments; 2 selects the linear layout with VideoListAdapter2,
     * and any other value selects the grid with VideoListAdapter.
     */
    private int position;
    /**
     * One map reused for every request; each call rewrites all three keys before it is sent.
     */
    private HashMap<String, String> map = new HashMap<>();

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    private List<UIBliBliVideoListDataBean.DataBeanX> dataBeanXList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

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
        // initViews branches on the position set here, so it depends on this method running first;
        // a missing "position" key gives 0, which selects the grid.
        type_id = getArguments().getString("type_id");
        position = getArguments().getInt("position");

        map.put("limit", "10");
        map.put("page", page + "");
        map.put("type_id", type_id);
        getPresenter().getVideoTypeList(map);
    }

    @Override
    public void initViews() {
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        rlv_video_list = getParentView().findViewById(R.id.rlv_video_list);
        // Only the adapter for this branch is created and the other field stays null, which is why
        // later adapter calls repeat the position == 2 test.
        if (position == 2) {
            videoListAdapter2 = new VideoListAdapter2(R.layout.item_homoe_video_type_two, dataBeanXList);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            rlv_video_list.setLayoutManager(linearLayoutManager);
            rlv_video_list.setAdapter(videoListAdapter2);
            videoListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    toast("视频");
                }
            });
        } else {
            videoListAdapter = new VideoListAdapter(R.layout.item_homoe_video_type_one, dataBeanXList);
            // Two items per row in grid mode.
            gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            rlv_video_list.setLayoutManager(gridLayoutManager);
            rlv_video_list.setAdapter(videoListAdapter);
            videoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    toast("视频");
                }
            });

        }


    }


    @Override
    public void initEvents() {
        srp_blacklist.setRefresh(true);//设置下拉刷新
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);//设置刷新图标颜色
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
//                下拉刷新
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pull-down always restarts at page 1 and clears the no-more footer, so
                        // the reply takes the replace branch of onVideoSuccess.
                        page = 1;
                        srp_blacklist.showNoMore(false);
                        map.put("limit", "10");
                        map.put("page", page + "");
                        map.put("type_id", type_id);
                        getPresenter().getVideoTypeList(map);

                    }
                }, 500);//刷新支持自定义延时功能

            }

            @Override
            public void onPullUpToRefresh() {
//上拉加载
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page is advanced before the request is sent; from page 1 this asks for
                        // page 2 with limit 10, and the reply takes the append branch.
                        page += 1;
                        map.put("limit", "10");
                        map.put("page", page + "");
                        map.put("type_id", type_id);
                        getPresenter().getVideoTypeList(map);

                    }
                }, 100);


            }
        });
    }

    @Override
    public void onFailed() {
        // A failed load ends the indicator; a failed later page is asked for again by the next
        // pull-up.
        if (page > 1) {
            page--;
        }
        srp_blacklist.setRefresh(false);
        srp_blacklist.setLoadMore(false);
    }

    @Override
    public void onVideoSuccess(UIBliBliVideoListDataBean bliBliVideoTypeBean) {
        // Branches on the page that was requested: the reply to the first page or a pull-down
        // replaces the rows, and any later page is appended.
        if (page == 1) {
            srp_blacklist.setRefresh(false);
            if (position == 2) {
                // On the first page one empty DataBeanX is appended after the fetched items, so 10
                // fetched items give 11 rows; later pages get no extra item.
                bliBliVideoTypeBean.data.add(new UIBliBliVideoListDataBean.DataBeanX());
                videoListAdapter2.setNewData(bliBliVideoTypeBean.data);
            } else {
                bliBliVideoTypeBean.data.add(new UIBliBliVideoListDataBean.DataBeanX());
                videoListAdapter.setNewData(bliBliVideoTypeBean.data);
            }

        } else {
            // A later page ends the load-more indicator instead of the refresh indicator.
            srp_blacklist.setLoadMore(false);
            if (position == 2) {
                videoListAdapter2.addData(bliBliVideoTypeBean.data);

            } else {
                videoListAdapter.addData(bliBliVideoTypeBean.data);
            }
        }

    }


    @Override
    public void bannerSuccess(UIBliBliADListDataBean uiBliBliADListDataBean) {
        // Only the first ad is used, and only in grid mode; when position is 2 videoListAdapter
        // was never created, so this test also keeps the call off a null adapter. An empty ad list
        // changes nothing.
        if (uiBliBliADListDataBean.data.size() > 0 && position != 2) {
            UIBliBliADListDataBean.DataBean dataBean = uiBliBliADListDataBean.data.get(0);
            videoListAdapter.setFirstData(dataBean);
        }
    }

}
