/*
 * Shows a two-column grid of project news items, paged 20 at a time, with pull-down to reload and
 * pull-up to load more. initEvents wires the close button, item taps and refresh callbacks, then
 * shows the wait dialog and loads page 1. getPPublicizeData reads the shared pagenum to request a
 * page. It replaces inClusterProjectsList on page 1, appends to it afterwards, and steps pagenum
 * back when a later page fails. Tapping an item opens the details screen with that item's name and
 * id.
 */
package com.pellatra.invest.module.ppublicize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.ppublicize.adapter.InclusterProjectAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.PPublicizeReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InClusterProjectsActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private RecyclerView rlv_incluster_list;
    private GridLayoutManager gridLayoutManager;
    private InclusterProjectAdapter inclusterProjectAdapter;
    /**
     * Backing list for the grid. The item click handler reads it by position, so it must be the
     * same list the adapter was last given.
     */
    private List<NewsModel> inClusterProjectsList = new ArrayList<>();
    private SwipeRefreshPlus srp_blacklist;
    /**
     * 1-based page of the latest request, shared by the refresh callbacks and the response
     * handlers.
     */
    private int pagenum = 1;
    private EmptyView empty_view;

    /**
     * Starts this screen from any context without extras.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, InClusterProjectsActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int onLayoutResId() {
        return R.layout.activity_incluster_projects_layout;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);

        at_ppublicize = findViewById(R.id.at_ppublicize);

        srp_blacklist = (SwipeRefreshPlus) findViewById(R.id.srp_blacklist);
        rlv_incluster_list = findViewById(R.id.rlv_incluster_list);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        // Lays items out two per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        inclusterProjectAdapter = new InclusterProjectAdapter(R.layout.item_home_incluster_project, inClusterProjectsList);
        rlv_incluster_list.setLayoutManager(gridLayoutManager);
        rlv_incluster_list.setAdapter(inclusterProjectAdapter);
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            // Taps that isFastClick reports as too quick are ignored before finish is reached.
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });

        inclusterProjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the item's name and its id as a string under the keys name and id. The
                // position indexes inClusterProjectsList, which lines up with the grid because the
                // adapter is given that same list after each load.
                Bundle bundle = new Bundle();
                bundle.putString("name", inClusterProjectsList.get(position).name);
                bundle.putString("id", String.valueOf(inClusterProjectsList.get(position).id));
                PPublicizeDetailsActivity.openActivity(InClusterProjectsActivity.this, bundle);
            }
        });

        // The indicator stays on until the first page's response or error turns it off.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // After 500 ms, goes back to page 1 and clears the no-more footer before
                        // reloading.
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getPPublicizeData();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Moves to the next page after 100 ms. A failed load rolls it back: for
                        // example, pagenum 2 becomes 3, and if page 3 fails it returns to 2.
                        pagenum++;
                        getPPublicizeData();
                    }
                }, 100);
            }
        });

        // The dialog opened here is closed by the first response or error of getPPublicizeData,
        // since both callbacks call hideDialog first.
        waitDialog(4, true);
        getPPublicizeData();
    }

    @SuppressLint("CheckResult")
    private void getPPublicizeData() {
        // The request body is built with 7 on every call; only the page number changes between
        // calls.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getPPublicizeData(pagenum, 20, new PPublicizeReq(7))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // Called on every response, so the first one closes the dialog opened in
                    // initEvents.
                    hideDialog();
                    if (result.getCode() == 200 && result != null) {

                        // Page 1 replaces the list, turning null rows into an empty list; later
                        // pages append to it.
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                            inClusterProjectsList = result.getRows();
                            if (inClusterProjectsList == null) {
                                inClusterProjectsList = new ArrayList<>();
                            }
                        } else {
                            srp_blacklist.setLoadMore(false);
                            inClusterProjectsList.addAll(result.getRows());
                        }
                        // The empty view follows the total list, so a short or empty later page
                        // keeps the earlier rows visible.
                        if (inClusterProjectsList == null || inClusterProjectsList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        // Handing the adapter the field again keeps the adapter and the click
                        // handler on the same list after page 1 replaced it.
                        inclusterProjectAdapter.setNewData(inClusterProjectsList);

                    } else {
                        // A non-200 code stops whichever indicator is active. For a later page it
                        // also takes pagenum back one, so the same page is requested on the next
                        // pull.
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                        } else {
                            srp_blacklist.setLoadMore(false);
                            pagenum--;
                        }
                        if (inClusterProjectsList == null || inClusterProjectsList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        toast(result.getMessage());
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Mirrors the non-200 path: it closes the dialog, stops the indicator and
                        // rolls back a later page, but logs instead of toasting.
                        hideDialog();
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                        } else {
                            srp_blacklist.setLoadMore(false);
                            pagenum--;
                        }
                        if (inClusterProjectsList == null || inClusterProjectsList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
