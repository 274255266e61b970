/*
 * Lists one expert's courses in pages of 20, reloads on pull-down, loads more on pull-up, and
 * opens a course's detail screen on tap. The ExpertListBean from the arguments supplies the expert
 * id and technology category for each request, and the memberId handed to the detail screen.
 * pagenum is the shared paging cursor: the refresh listeners set or advance it, getAlbumList
 * snapshots it for each request, and onLoadFailed rolls it back when a later page fails.
 * courseListBeanList backs the adapter; it is replaced on page 1 and appended to on later pages.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.module.agriculturalschool.adapter.ExpertCourseListAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AlbumParamReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */
public class ExpertCourseFragment extends BaseFragment {


    private int type;
    private RecyclerView rlv_list;
    private SwipeRefreshPlus srp_blacklist;
    private EmptyView empty_view;

    /**
     * Adapter data. A page-1 reply replaces this field with a new list object, which is why every
     * successful load hands the list to the adapter again through setNewData.
     */
    private List<CourseListBean> courseListBeanList = new ArrayList<>();
    /**
     * 1-based number of the most recently requested page.
     */
    private int pagenum = 1;
    private ExpertCourseListAdapter expertCourseListAdapter;
    private ExpertListBean bean;

    public static ExpertCourseFragment newInstance(int type, ExpertListBean bean) {

        ExpertCourseFragment fragment = new ExpertCourseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("data", bean);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_course_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (ExpertListBean) getArguments().getSerializable("data");
    }

    @Override
    public void initViews() {
        rlv_list = getParentView().findViewById(R.id.rlv_list);
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        empty_view = getParentView().findViewById(R.id.empty_view);
        rlv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        expertCourseListAdapter = new ExpertCourseListAdapter(R.layout.item_expert_course_list_layout, courseListBeanList);
        rlv_list.setAdapter(expertCourseListAdapter);
        expertCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes courseListBeanList, which matches the adapter's rows because
                // setNewData is only ever given this list. Both ids go to CourseListDetailActivity
                // as strings.
                bundle.putString("albumId", "" + courseListBeanList.get(position).id);
                bundle.putString("memberId", "" + bean.memberId);
                CourseListDetailActivity.openActivity(getContext(), bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        // Shows the spinner for the first load, started at the end of this method; the page-1
        // reply or onLoadFailed clears it.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // After a 500 ms delay, pull-down resets to page 1 and clears the no-more state
                // before reloading.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getAlbumList();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pagenum is raised before the request. The response uses the page it
                        // asked for to choose between replacing and appending.
                        pagenum++;
                        getAlbumList();
                    }
                }, 100);
            }
        });
        getAlbumList();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void getAlbumList() {
        // Captures the page this request asks for, so the callbacks still know it if pagenum
        // changes before the reply arrives. For example, page 3 is requested, then a pull-down
        // resets pagenum to 1; the page-3 reply still takes the later-page branch.
        final int page = pagenum;
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getAlbumList(pagenum, 20, new AlbumParamReq("" + bean.id, "" + bean.technologyCategoryId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CourseListBean>>>() {
                               @Override
                               public void accept(HttpResult<List<CourseListBean>> products) throws Exception {
                                   Log.d("tag", products.toString());
                                   if (products.getCode() == 200 && products != null) {
                                       if (page == 1) {
                                           srp_blacklist.setRefresh(false);
                                           // A page-1 reply replaces the list and falls back to an
                                           // empty list when rows are null, so this field is never
                                           // left null.
                                           courseListBeanList = products.getRows() != null ? products.getRows() : new ArrayList<CourseListBean>();
                                       } else {
                                           // A later page stops the load-more indicator and
                                           // appends any rows; for example, 20 rows on page 1 plus
                                           // 7 on page 2 give 27 items.
                                           srp_blacklist.setLoadMore(false);
                                           if (products.getRows() != null) {
                                               courseListBeanList.addAll(products.getRows());
                                           }
                                       }
                                       // The empty view is chosen from the whole accumulated list
                                       // rather than the latest page, so an empty page 2 keeps
                                       // earlier rows on screen.
                                       if (courseListBeanList != null && courseListBeanList.size() != 0) {
                                           empty_view.hideView();
                                       } else {
                                           empty_view.showFriendView();
                                       }
                                       expertCourseListAdapter.setNewData(courseListBeanList);
                                   } else {
                                       // A non-200 code is handled as a failed page for paging
                                       // purposes. It then shows the empty view and the server
                                       // message, even when earlier pages are on screen.
                                       onLoadFailed(page);
                                       empty_view.showFriendView();
                                       toast(products.getMsg());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onLoadFailed(page);
                                // A network error shows the empty view only when nothing has been
                                // loaded yet, which keeps earlier pages visible.
                                if (courseListBeanList == null || courseListBeanList.size() == 0) {
                                    empty_view.showFriendView();
                                }
                                Log.e("product", throwable.toString());
                            }
                        });
    }

    /**
     * Stops whichever indicator the failed page started. For a later page, pagenum steps back only
     * if no newer request has moved it. For example, if page 3 fails while pagenum is 3, it
     * returns to 2 and the next pull-up asks for page 3 again; if a pull-down has already set
     * pagenum to 1, it is left alone.
     */
    private void onLoadFailed(int page) {
        if (page == 1) {
            srp_blacklist.setRefresh(false);
        } else {
            srp_blacklist.setLoadMore(false);
            if (page == pagenum) {
                pagenum--;
            }
        }
    }
}
