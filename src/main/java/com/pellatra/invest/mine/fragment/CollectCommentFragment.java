/*
 * Shows news items from MineApi.myEvaluateList as a paged list, with pull-down refresh and pull-up
 * load-more. initViews looks up the views, builds the adapter and refresh listeners, and starts
 * the first load. Every load goes through getData, which requests the page held in the page field
 * and either replaces the adapter rows (page 1) or appends them (later pages). The page field is
 * the only state the refresh callbacks and the response handlers share, so each caller sets it
 * before calling getData. The fragment stays registered on the default EventBus from onCreate
 * until onDestroy.
 */
package com.pellatra.invest.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.news.NewsCollectionModel;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.home.NewsDetailActivity;
import com.pellatra.invest.mine.adapter.NewsCollectionAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.MyCollectEvent;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/********************************
 * describe : 评论
 ********************************/
public class CollectCommentFragment extends BaseFragment {

    private NewsCollectionAdapter mAdapter;

    private boolean isEdit = false;

    private RecyclerView rlv_fragment_collect_product;
    private EmptyView ev_no_data;

    private SwipeRefreshPlus srp_collect_product;
    /**
     * page is the 1-based page number sent with each request, and size is the number of rows asked
     * for per page; after pages 1 and 2 both come back full, the adapter holds 40 rows.
     */
    private int page = 1, size = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when a subscriber is
        // registered twice; registering also needs a @Subscribe method, which onTabSwitchEvent
        // provides.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to the fragment
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_collect_product, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        // Views come from getParentView(), the layout inflated in onLayoutView, so this lookup has
        // to run after that inflation.
        rlv_fragment_collect_product = getParentView().findViewById(R.id.rlv_fragment_collect_product);
        ev_no_data = getParentView().findViewById(R.id.ev_no_data);
        srp_collect_product = getParentView().findViewById(R.id.srp_collect_product);
        rlv_fragment_collect_product.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new NewsCollectionAdapter(new ArrayList<>());
        rlv_fragment_collect_product.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, int type) {
                // The cast relies on the adapter handing back the NewsCollectionModel row it
                // holds; that row's newsVo is what the detail screen receives.
                NewsCollectionModel model = (NewsCollectionModel) data;
                NewsDetailActivity.openActivity(getContext(), model.newsVo);
            }
        });

        // Shows the spinner for the first load started at the end of this method; the success
        // handler and the error handler in getData both turn it off.
        srp_collect_product.setRefresh(true);
        srp_collect_product.setRefreshColorResources(R.color.colorAccent);
        srp_collect_product.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {//下拉刷新
                srp_collect_product.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes getData replace the adapter rows instead of
                        // appending, so a refresh drops any later pages already shown.
                        page = 1;
                        getData();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {//上拉加载更多
                srp_collect_product.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page stays advanced after an empty load and steps back after a failed
                        // one. Only a pull-down sets it back to 1.
                        ++page;
                        getData();
                    }
                }, 100);
            }
        });
        // The empty view stays up until a response with rows hides it.
        ev_no_data.showEmptyData();
        getData();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData(Bundle saveInstance) {

    }

    @Subscribe
    public void onTabSwitchEvent(MyCollectEvent event) {
    }

    @SuppressLint("CheckResult")
    private void getData() {
        // page and size are read when the request is built, and the handlers read page again when
        // the response arrives; the returned Disposable is not kept, which is why CheckResult is
        // suppressed.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .myEvaluateList(null, page, size)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<NewsCollectionModel>>>() {
                    @Override
                    public void accept(HttpResult<List<NewsCollectionModel>> httpResult) {
                        srp_collect_product.setRefresh(false);
                        if (httpResult.getCode() == 200) {
                            if (httpResult.getRows() != null && !httpResult.getRows().isEmpty()) {
                                // Page 1 replaces all rows and a later page appends: after pages 1
                                // and 2 of 20 rows each the adapter holds 40, and a pull-down
                                // refresh brings it back to page 1's 20 rows.
                                if (page == 1) {
                                    mAdapter.notifyDataSetChanged(httpResult.getRows());
                                } else {
                                    mAdapter.getData().addAll(httpResult.getRows());
                                    mAdapter.notifyDataSetChanged();
                                }
                                ev_no_data.hideView();
                                rlv_fragment_collect_product.setVisibility(View.VISIBLE);
                            } else {
                                // No rows on page 1 means nothing to show, so the empty view
                                // replaces the list; no rows on a later page only marks the end,
                                // and the rows already loaded stay visible.
                                if (page == 1) {
                                    ev_no_data.showEmptyData();
                                    rlv_fragment_collect_product.setVisibility(View.GONE);
                                } else {
                                    srp_collect_product.showNoMore(true);
                                }
                            }
                        } else {
                            // A non-200 code on any page shows the server message and hides the
                            // list, even when earlier pages had loaded.
                            toast(httpResult.getMessage());
                            ev_no_data.showEmptyData();
                            rlv_fragment_collect_product.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed later page keeps the rows shown and steps the page back. A
                        // failed first page is handled like a non-200 code, but without a toast.
                        srp_collect_product.setRefresh(false);
                        // Example: a pull-up raises page from 2 to 3; if that request fails, page
                        // drops back to 2, so the next pull-up asks for page 3 again.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        ev_no_data.showEmptyData();
                        rlv_fragment_collect_product.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

}
