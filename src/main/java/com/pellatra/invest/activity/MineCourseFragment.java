/*
 * Lists the user's followed courses with pull-down refresh and pull-up paging, opens a course's
 * detail on tap, and in edit mode removes follows in bulk. getData asks albumFollowList for page
 * PAGE of SIZE rows. A first page replaces the contents of courseListBeanList and a later page is
 * appended; it is the same list the adapter shows. A MyCollectEvent with tab 3 toggles edit mode,
 * which shows the checkboxes and the bottom bar. onNoMistakeClick sends one addAlbumFollow call
 * per chosen id in turn, then reloads from page 1.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.MyCollectEvent;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineCourseFragment extends BaseFragment {
    private RecyclerView rlv_fragment_collect_product;
    private EmptyView ev_no_data;
    private MineCollectionCourseAdapter adapter;
    private LinearLayout llt_bottom;
    private TextView tv_clear_all;
    private TextView tv_delete;
    private boolean isEdit = false;
    /**
     * Page to ask for next, counting from 1. Pull-down and deletion reset it to 1; it is raised
     * before a load-more and lowered again when that load fails. So a failed page 3 leaves PAGE at
     * 2, and the next pull-up asks for 3 again.
     */
    private int PAGE = 1;
    private int SIZE = 20;
    private SwipeRefreshPlus refreshPlus;
    /**
     * The adapter is built on this same list object, which is only cleared and appended to, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<CourseListBean> courseListBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check guards against registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_fragment_collection_course, container, false);
    }

    @Override
    public void initViews() {
        this.rlv_fragment_collect_product = getParentView().findViewById(R.id.rlv_fragment_collect_product);
        this.ev_no_data = (EmptyView) getParentView().findViewById(R.id.ev_no_data);
        this.llt_bottom = (LinearLayout) getParentView().findViewById(R.id.llt_bottom);
        this.tv_clear_all = (TextView) getParentView().findViewById(R.id.tv_clear_all);
        this.tv_delete = (TextView) getParentView().findViewById(R.id.tv_delete);
        this.refreshPlus = (SwipeRefreshPlus) getParentView().findViewById(R.id.srp_collect);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents() {
        // Both bottom buttons share onNoMistakeClick, which tells them apart by id.
        tv_clear_all.setOnClickListener(this::onNoMistakeClick);
        tv_delete.setOnClickListener(this::onNoMistakeClick);
        rlv_fragment_collect_product.setLayoutManager(new LinearLayoutManager(getContext()));
        // Uses the views found in initViews, so initViews must have run first.
        adapter = new MineCollectionCourseAdapter(courseListBeanList);
        rlv_fragment_collect_product.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, Object o, int position) {
                Bundle bundle=new Bundle();
                // position indexes courseListBeanList, the adapter's own data, so the tapped row's
                // course id goes out as albumId.
                bundle.putString("albumId",courseListBeanList.get(position).id+"");
                // userId comes from stored user params with an empty default; the trailing +""
                // only turns the value into a String.
                bundle.putString("memberId",SPUtils.getUserParams(getContext(),"userId","")+"");
                CourseListDetailActivity.openActivity(getContext(),bundle);
            }
        });

        // Shows the spinner for the first load started at the end of this method; the page-1
        // response or an error turns it off.
        refreshPlus.setRefresh(true);
        refreshPlus.setRefreshColorResources(R.color.colorAccent);
        refreshPlus.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                refreshPlus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // PAGE resets only when the delayed task runs, half a second after the
                        // pull.
                        PAGE = 1;
                        getData();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                refreshPlus.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; getData lowers it again if that
                        // page fails.
                        PAGE++;
                        getData();
                    }
                }, 100);
            }
        });
        getData();
    }

    /**
     * 清空 unfollows every loaded course, 删除 only the ticked ones, one follow toggle each; the
     * list then reloads from page 1.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onNoMistakeClick(View v) {
        // Clear-all takes every loaded row whether ticked or not, and delete takes only ticked
        // rows. Rows from pages not yet loaded are never included, so with 45 follows and 2 pages
        // of 20 loaded, clear-all sends 40 calls.
        List<Integer> ids = new ArrayList<>();
        for (CourseListBean bean : courseListBeanList) {
            if (v.getId() == R.id.tv_clear_all || bean.selected) ids.add(bean.id);
        }
        // With nothing chosen, no request is made and the list is not reloaded.
        if (ids.isEmpty()) return;
        // concatMap sends the calls one after another in list order. An error ends the chain, so
        // the remaining ids are not sent, and the error handler reloads page 1 to show what
        // actually changed.
        Flowable.fromIterable(ids)
                .concatMap(id -> RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).addAlbumFollow(id))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        // A non-200 reply only shows its message; the chain goes on with the next
                        // id.
                        if (result.getCode() != 200) toast(result.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("product", throwable.toString());
                        toast(throwable.toString());
                        PAGE = 1;
                        getData();
                    }
                }, () -> {
                    PAGE = 1;
                    getData();
                });
    }

    /**
     * Each tab-3 event flips edit mode, so two such events return to the normal view; other tabs
     * are ignored. With no thread mode given, EventBus calls this on the posting thread, which
     * must be the main thread because views are touched.
     */
    @Subscribe
    public void onTabSwitchEvent(MyCollectEvent event) {
        if (event == null) {
            return;
        }
        if (event.tab == 3) {
            isEdit = !isEdit;
            adapter.setEdit(isEdit);
            llt_bottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .albumFollowList(PAGE,SIZE)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CourseCollectionModel>>>() {
                    @Override
                    public void accept(HttpResult<List<CourseCollectionModel>> result) {
                        if (result.getCode() == 200 && result != null) {
                            // Page 1 clears the list before adding, so a refresh replaces the
                            // rows; later pages append. Each branch turns off only the indicator
                            // its own request started.
                            if (PAGE == 1) {
                                refreshPlus.setRefresh(false);
                                courseListBeanList.clear();
                            } else {
                                refreshPlus.setLoadMore(false);
                            }
                            // Each returned row wraps its course in albumVo, and only that course
                            // is kept.
                            for (CourseCollectionModel model :result.getRows()) {
                                courseListBeanList.add(model.albumVo);
                            }

                            // The empty view depends on the whole list, not just this page, so an
                            // empty later page leaves the earlier rows shown.
                            if (courseListBeanList == null || courseListBeanList.size() == 0) {
                                ev_no_data.showFriendView();
                            } else {
                                ev_no_data.hideView();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a non-200 reply, a failed later page rolls PAGE back while loaded
                            // rows stay; the empty view appears only if there are none.
                            if (PAGE == 1) {
                                refreshPlus.setRefresh(false);
                            } else {
                                refreshPlus.setLoadMore(false);
                                PAGE--;
                            }
                            if (courseListBeanList.isEmpty()) {
                                ev_no_data.showFriendView();
                            }
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a request error the empty view is shown however many rows are loaded;
                        // on later pages PAGE rolls back as for a non-200 reply.
                        ev_no_data.showFriendView();
                        refreshPlus.setRefresh(false);
                        if (PAGE > 1) {
                            refreshPlus.setLoadMore(false);
                            PAGE--;
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
