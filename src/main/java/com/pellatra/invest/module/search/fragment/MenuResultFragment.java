/*
 * Shows recipe search results for the keyword passed to newInstance. initData reads the keyword
 * from the arguments, initViews binds a linear list to dataSource through SearchMenuAdapter, and
 * initEvents makes a single request for up to 10000 recipes and filters them on the client. A row
 * is kept when its name or recipesAbstract contains the keyword; kept rows receive the keyword and
 * go into dataSource. The empty view is shown when nothing matches or the request fails, and pull
 * gestures only reset the refresh layout's indicators without requesting again.
 */
package com.pellatra.invest.module.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.search.adapter.SearchMenuAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.RecipesParamReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 菜谱搜索结果
 */
public class MenuResultFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshPlus refreshPlus;
    private EmptyView empty_view;
    private SearchMenuAdapter adapter;
    /**
     * Handed to the adapter in initViews and filled in place by the request callback, after which
     * the list is redrawn through notifyDataSetChanged.
     */
    private List<RecipesCategoryBean.RowsBean> dataSource = new ArrayList<>();
    private String keyword;

    /**
     * The keyword is stored under "searchStr", the key initData reads back, so the two must change
     * together.
     */
    public static MenuResultFragment newInstance(String keyword1) {
        MenuResultFragment menuListFragment = new MenuResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchStr", keyword1);
        menuListFragment.setArguments(bundle);
        return menuListFragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_search_result_layout, container, false);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        keyword = getArguments().getString("searchStr");
    }

    @Override
    public void initViews() {
        refreshPlus = getParentView().findViewById(R.id.srp_blacklist);
        recyclerView = getParentView().findViewById(R.id.rlv_search_list);
        empty_view = getParentView().findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchMenuAdapter(getContext(), dataSource);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initEvents() {
        refreshPlus.setRefreshColorResources(R.color.colorAccent);
        refreshPlus.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Neither gesture reloads: each hides the no-more footer and ends its own spinner
                // at once, so the list keeps the one result set fetched in initEvents.
                refreshPlus.showNoMore(false);
                refreshPlus.setRefresh(false);
            }

            @Override
            public void onPullUpToRefresh() {
                refreshPlus.showNoMore(false);
                refreshPlus.setLoadMore(false);

            }
        });
        // Requests page 1 with a page size of 10000 so one response carries the whole recipe list;
        // the keyword is not sent, and matching happens in the loop below.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getRecipesList(1, 10000, new RecipesParamReq(0, ""))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<RecipesCategoryBean>() {
                    @Override
                    public void accept(RecipesCategoryBean bean) {
                        if (bean.code == 200) {
                            // Cleared only on a 200 reply, so an error reply or a failed call
                            // leaves earlier rows in place.
                            dataSource.clear();
                            if (bean.rows != null && bean.rows.size() > 0) {
                                for (RecipesCategoryBean.RowsBean rowsBean : bean.rows) {
                                    // String.contains is a case-sensitive substring test: with
                                    // keyword "soup", a row named "Tomato Soup" is skipped unless
                                    // its abstract holds lowercase "soup".
                                    if (!rowsBean.name.contains(keyword) && !rowsBean.recipesAbstract.contains(keyword)) {
                                        continue;
                                    }
                                    // The keyword travels with each kept row so the adapter has it
                                    // when binding.
                                    rowsBean.keyword = keyword; // 关键字
                                    dataSource.add(rowsBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            // Runs whether or not the reply had rows, so an empty rows list and a
                            // list with no matches both end in the empty view.
                            if (dataSource.size() <= 0) {
                                empty_view.showEmptyData();
                            }

                        } else {
                            toast(bean.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hides the base fragment's dialog, then shows the empty view only when no
                        // rows from an earlier success remain.
                        hideDialog();
                        if (dataSource.size() <= 0) {
                            empty_view.showEmptyData();
                        }
                    }
                });
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
