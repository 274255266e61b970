/*
 * Shows encyclopedia search results for the keyword given to newInstance. initEvents asks the
 * server for up to 10000 entries for the keyword, copies the first item of each entry's
 * agriculturalContentVoList into its content field, and keeps entries whose name or that content's
 * text contains the keyword. Kept entries receive the keyword and are added to dataSource, the
 * list the adapter was built from in initViews. The request's Disposable is held in a field and
 * disposed in onDestroyView, so callbacks stop once the view is gone.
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
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.WikiDetailsBean;
import com.pellatra.invest.module.search.adapter.SearchWikiAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WikiResultFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshPlus refreshPlus;
    private EmptyView empty_view;
    private SearchWikiAdapter adapter;
    private List<WikiDetailsBean> dataSource = new ArrayList<>();
    private String keyword;
    /**
     * Set from the single request in initEvents; onDestroyView disposes it if it is still running.
     */
    private Disposable disposable;

    public static WikiResultFragment newInstance(String keyword1) {
        WikiResultFragment menuListFragment = new WikiResultFragment();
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
        adapter = new SearchWikiAdapter(getContext(), dataSource);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initEvents() {
        refreshPlus.setRefreshColorResources(R.color.colorAccent);
        refreshPlus.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Neither pull gesture fetches again: both hide the no-more footer and end their
                // spinner, leaving the one result set from initEvents.
                refreshPlus.showNoMore(false);
                refreshPlus.setRefresh(false);
            }

            @Override
            public void onPullUpToRefresh() {
                refreshPlus.showNoMore(false);
                refreshPlus.setLoadMore(false);

            }
        });
        // The keyword is sent to the server here, and the loop below also checks it on the client.
        disposable = RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getAgriculturalInfoList(1,10000,keyword)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<WikiDetailsBean>>>() {
                    @Override
                    public void accept(HttpResult<List<WikiDetailsBean>> result) {
                        if (result.getCode() == 200 && result != null) {
                            for (WikiDetailsBean bean : result.getData()) {
                                // Only the first content item is used; an entry with a null or
                                // empty list keeps whatever content it already had.
                                if (bean.agriculturalContentVoList != null && bean.agriculturalContentVoList.size() > 0) {
                                    bean.content = bean.agriculturalContentVoList.get(0);
                                }
                                // A case-sensitive substring test, so an entry with no content can
                                // match through its name only.
                                if (bean.name.contains(keyword)
                                        || (bean.content != null && bean.content.content.contains(keyword))) {
                                    bean.keyword = keyword;
                                    dataSource.add(bean);
                                }
                            }
                            // dataSource is appended to without being cleared, since the request
                            // runs once per initEvents.
                            adapter.notifyDataSetChanged();
                            if (dataSource.size() <= 0) {
                                empty_view.showEmptyData();
                            }
                        } else {
                            // Error replies show getMessage() and leave dataSource and the empty
                            // view as they were.
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any failure shows the empty view, whatever dataSource holds.
                        empty_view.showEmptyData();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView means a reply arriving after teardown does not
        // reach recyclerView or empty_view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
