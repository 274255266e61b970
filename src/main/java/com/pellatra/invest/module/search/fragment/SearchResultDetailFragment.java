/*
 * Shows one tab of search results, chosen by the type and search text given to newInstance. Type 5
 * lists picture-gallery news in a two-column staggered grid backed by picList. Type 7 loads
 * question entries, and every other type loads news and keeps only the categories that type
 * allows; both go into dataBeanXList, shown by a linear list. Requests are paged 20 rows at a time
 * through pagenum: pull-down resets it to 1, pull-up advances it, and a failed or empty later page
 * steps it back, while showEmptyView and stopLoading settle the empty view and spinners after each
 * reply.
 */
package com.pellatra.invest.module.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.contacts.UIHomeSearchListDataBean;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.home.NewsDetailActivity;
import com.pellatra.invest.home.NewsVideoDetailActivity;
import com.pellatra.invest.module.search.adapter.SearchResultDetailAdapter;
import com.pellatra.invest.module.search.adapter.SearchResultPicAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.NewsReq;
import com.pellatra.invest.network.bean.QuestionParamReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchResultDetailFragment extends BaseFragment {

    private SwipeRefreshPlus srp_blacklist;
    private SearchResultDetailAdapter searchResultDetailAdapter;
    private SearchResultPicAdapter searchResultPicAdapter;
    private List<UIHomeSearchListDataBean.EncyclopediaBean> dataBeanXList = new ArrayList<>();
    private EmptyView empty_view;
    private String searchStr;
    /**
     * type picks the layout, endpoint and category filter; pagenum is the page of the latest
     * request, starting at 1 and shared by both fetch methods and stopLoading.
     */
    private int type, pagenum = 1;
    private LinearLayoutManager layoutManager;
    private RecyclerView rlv_search_list;
    private List<NewsModel> picList = new ArrayList<>();

    public static SearchResultDetailFragment newInstance(int type, String searchStr) {
        SearchResultDetailFragment fragment = new SearchResultDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("searchStr", searchStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_search_result_layout, container, false);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        searchStr = getArguments().getString("searchStr");
    }

    @Override
    public void initViews() {
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        rlv_search_list = getParentView().findViewById(R.id.rlv_search_list);
        empty_view = getParentView().findViewById(R.id.empty_view);

        //图集单独样式
        if (type == 5) {
            // Only type 5 creates searchResultPicAdapter and only other types create
            // searchResultDetailAdapter, so any code touching an adapter has to check type first,
            // as the fetch methods do.
            searchResultPicAdapter = new SearchResultPicAdapter(R.layout.item_search_result_pic_layout, picList);
            rlv_search_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rlv_search_list.setAdapter(searchResultPicAdapter);
            searchResultPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes picList, the list the grid adapter was built with.
                    NewsDetailActivity.openActivity(getActivity(), picList.get(position));
                }
            });
        } else {
            searchResultDetailAdapter = new SearchResultDetailAdapter(dataBeanXList);
            searchResultDetailAdapter.setType(type);
            searchResultDetailAdapter.setSearchStr(searchStr);
            layoutManager = new LinearLayoutManager(getActivity());
            rlv_search_list.setHasFixedSize(true);
            rlv_search_list.setLayoutManager(layoutManager);
            rlv_search_list.setAdapter(searchResultDetailAdapter);
            searchResultDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Looks up the tapped row in dataBeanXList; rows without a newsModel do
                    // nothing on tap.
                    UIHomeSearchListDataBean.EncyclopediaBean homeDataBean = dataBeanXList.get(position);
                    if (homeDataBean != null && homeDataBean.newsModel != null)
                        if (homeDataBean.newsModel.newsCategoryId == 3) {
                            NewsVideoDetailActivity.startNewsDetailAct(getActivity(), String.valueOf(homeDataBean.newsModel.getId()));
                        } else {
                            NewsDetailActivity.openActivity(getActivity(), homeDataBean.newsModel);
                        }
                }
            });
        }
    }

    @Override
    public void initEvents() {
        // Shows the spinner for the first load. It is cleared when the page 1 request
        // finishes.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // After 500 ms, resets to page 1, hides the no-more footer and reloads through the
                // fetch method for this type; the page 1 reply then clears the lists before adding
                // rows.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        //刷新
                        if (type == 7) {
                            getQuestionListList();
                        } else {
                            getNewsData();
                        }
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request and stepped back by the reply
                        // handler or stopLoading if it comes back empty or fails: pagenum 3
                        // becomes 4, an empty page 4 returns it to 3, and the next pull-up asks
                        // for page 4 again.
                        pagenum++;
                        //刷新
                        if (type == 7) {
                            getQuestionListList();
                        } else {
                            getNewsData();
                        }
                    }
                }, 100);
            }
        });

        // Initial load: type 7 uses the question endpoint, and every other type, 5 included, uses
        // the news endpoint.
        if (type == 7) {
            getQuestionListList();
        } else {
            getNewsData();
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @SuppressLint("CheckResult")
    private void getNewsData() {
        // Sends searchStr in NewsReq so the server does the matching; each page holds up to 20
        // rows, and the switch below sorts them by type.
        RetrofitManager.getInstance(getContext())
                .getApiService(Api.class)
                .newsList(pagenum, 20, new NewsReq(searchStr))
                .compose(RxUtil.<HttpResult<List<NewsModel>>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<NewsModel>>>() {
                    @Override
                    public void accept(HttpResult<List<NewsModel>> result) throws Exception {
                        if (result.getCode() == 200 && result != null) {
                            // Page 1 replaces the content, so both lists are cleared before new
                            // rows are added; later pages append.
                            if (pagenum == 1) {
                                picList.clear();
                                dataBeanXList.clear();
                                srp_blacklist.setRefresh(false);
                            } else {
                                srp_blacklist.setLoadMore(false);
                                // An empty later page undoes the pull-up's increment, keeping
                                // pagenum at the last page that had rows.
                                if (result.getRows() == null || result.getRows().size() == 0) {
                                    pagenum--;
                                }
                            }
                            if (result.getRows() != null && result.getRows().size() > 0) {
                                for (int i = 0; i < result.getRows().size(); i++) {
                                    // Each row's newsCategoryId decides whether it is kept and
                                    // which item kind its EncyclopediaBean gets; a category the
                                    // current type does not list is dropped.
                                    switch (type) {
                                        case 1://1新闻
                                            // For type 1, category 3 becomes kind 3, 2 becomes 2
                                            // and 1 becomes 0; the separate check below adds
                                            // category 6 as kind 4, and any other category, such
                                            // as 4, is left out.
                                            if (result.getRows().get(i).newsCategoryId == 3) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(3, result.getRows().get(i)));
                                            } else if (result.getRows().get(i).newsCategoryId == 2) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(2, result.getRows().get(i)));
                                            } else if (result.getRows().get(i).newsCategoryId == 1) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(0, result.getRows().get(i)));
                                            }

                                            if (result.getRows().get(i).newsCategoryId == 6) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(4, result.getRows().get(i)));
                                            }
                                            break;
                                        case 2://2视频
                                            if (result.getRows().get(i).newsCategoryId == 3) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(3, result.getRows().get(i)));
                                            }
                                            break;
                                        case 3://3政策
                                            if (result.getRows().get(i).newsCategoryId == 2) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(2, result.getRows().get(i)));
                                            }
                                            break;
                                        case 4://4公告
                                            if (result.getRows().get(i).newsCategoryId == 1) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(0, result.getRows().get(i)));
                                            }
                                            break;
                                        case 5://5图集
                                            // Gallery rows need category 4 and at least one
                                            // picture in newsPicVoList; rows with a null or empty
                                            // picture list are skipped.
                                            if (result.getRows().get(i).newsCategoryId == 4 && result.getRows().get(i).newsPicVoList != null && result.getRows().get(i).newsPicVoList.size() > 0) {
                                                picList.add(result.getRows().get(i));
                                            }
                                            break;
                                        case 6://6直播
                                            if (result.getRows().get(i).newsCategoryId == 6) {
                                                dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(4, result.getRows().get(i)));
                                            }
                                            break;
                                    }
                                }
                            }

                            // Settles the empty view from the updated lists before the adapter for
                            // this type is given its data.
                            showEmptyView();
                            if (type == 5) {
                                // setNewData receives the same list the adapter was built with,
                                // after it was cleared or appended to above.
                                searchResultPicAdapter.setNewData(picList);
                            } else {
                                searchResultDetailAdapter.setNewData(dataBeanXList);
                            }
                        } else {
                            // On a non-200 reply, ends the running spinner, steps a later page
                            // back through stopLoading and shows the server message.
                            stopLoading();
                            showEmptyView();
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showEmptyView();
                        stopLoading();
                        Log.e("eeeee", "getHomeData");
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void getQuestionListList() {
        // Unlike the news path, this puts the empty view into its loading state before the
        // request.
        empty_view.showLoadingView();
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getQuestionListList(pagenum, 20, new QuestionParamReq(searchStr))
                .compose(RxUtil.<HttpResult<List<IntroductionListBean>>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<IntroductionListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<IntroductionListBean>> listHttpResult) {
                        Log.d("tag", listHttpResult.toString());
                        if (listHttpResult.getCode() == 200 && listHttpResult != null) {
                            if (pagenum == 1) {
                                // Page 1 clears only dataBeanXList, since picList is never filled
                                // for type 7.
                                dataBeanXList.clear();
                                srp_blacklist.setRefresh(false);
                            } else {
                                srp_blacklist.setLoadMore(false);
                                if (listHttpResult.getRows() == null || listHttpResult.getRows().size() == 0) {
                                    pagenum--;
                                }
                            }
                            if (listHttpResult.getRows() != null && listHttpResult.getRows().size() > 0) {
                                for (IntroductionListBean item : listHttpResult.getRows()) {
                                    // Every question row is wrapped as item kind 5, with no
                                    // category filter.
                                    dataBeanXList.add(new UIHomeSearchListDataBean.EncyclopediaBean(5, item));
                                }
                            }
                            showEmptyView();
                            // The list is refreshed with notifyDataSetChanged over dataBeanXList
                            // rather than setNewData.
                            searchResultDetailAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                            toast(listHttpResult.getMsg());
                            stopLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed call settles the empty view, then ends the spinner and, on
                        // later pages, undoes the page step.
                        showEmptyView();
                        Log.e("product", throwable.toString());
                        stopLoading();
                    }
                });
    }


    /**
     * Checking both lists lets one method serve the grid (picList) and the list (dataBeanXList):
     * the empty view hides if either has rows and calls showFriendView only when both are empty.
     */
    private void showEmptyView() {
        if (dataBeanXList != null && dataBeanXList.size() > 0) {
            empty_view.hideView();
            return;
        }
        if (picList != null && picList.size() > 0) {
            empty_view.hideView();
            return;
        }
        empty_view.showFriendView();
    }

    /**
     * Ends whichever spinner the current page started: page 1 ends the pull-down refresh, while a
     * later page ends load-more and takes pagenum back one, so a failed page 4 leaves pagenum at
     * 3.
     */
    private void stopLoading() {
        if (pagenum == 1) {
            srp_blacklist.setRefresh(false);
        } else {
            srp_blacklist.setLoadMore(false);
            pagenum--;
        }
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
