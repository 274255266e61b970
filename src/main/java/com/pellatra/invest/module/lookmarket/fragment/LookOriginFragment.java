/*
 * Shows a banner carousel above a paged list of market prices, with a search box that opens the
 * search screen. initViews binds the views and search handlers. initEvents then uses those views,
 * so it relies on initViews having run first; it loads the banner and page 1 and wires
 * pull-to-refresh. Pulling down resets pagenum to 1 and reloads both. Pulling up raises pagenum
 * and fetches the next page. The list request shares pagenum and strList with the refresh
 * callbacks: it replaces strList on page 1, appends on later pages, and steps pagenum back when a
 * later page fails.
 */
package com.pellatra.invest.module.lookmarket.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.home.ProductMarketBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.MarketPriceSearchActivity;
import com.pellatra.invest.module.checkfruveg.adapter.OriginMarketAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.EmptyView;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LookOriginFragment extends BaseFragment {

    private SwipeRefreshPlus srp_blacklist;
    private EmptyView empty_view;
    private Banner look_origin_banner;
    private EditText etSearch;
    private RecyclerView rlv_market_list;
    private LinearLayoutManager layoutManager;
    private OriginMarketAdapter originMarketAdapter;
    /**
     * Rows shown by the adapter. On page 1 the field is replaced by the response rows; on later
     * pages rows are appended. After each success it is handed back to the adapter with
     * setNewData.
     */
    private List<ProductMarketBean> strList = new ArrayList<>();
    /**
     * 1-based page of the latest list request. The request reads it when it is built, and its
     * callbacks read it to choose between replace and append.
     */
    private int pagenum = 1;
    private ImageView iv_check_search;
    /**
     * Trimmed text of the search box, written by both search triggers just before their empty
     * check.
     */
    private String searchStr;

    public static LookOriginFragment newInstance() {
        return new LookOriginFragment();
    }


    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_look_origin_layout, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onNoMistakeClick(View view) {

    }



    @Override
    public void initViews() {
        srp_blacklist = (SwipeRefreshPlus) getParentView().findViewById(R.id.srp_blacklist);
        empty_view = (EmptyView) getParentView().findViewById(R.id.empty_view);
        look_origin_banner = (Banner) getParentView().findViewById(R.id.look_origin_banner);
        etSearch = (EditText) getParentView().findViewById(R.id.et_search);
        rlv_market_list = (RecyclerView) getParentView().findViewById(R.id.rlv_market_list);
        layoutManager = new LinearLayoutManager(getActivity());
        originMarketAdapter = new OriginMarketAdapter(R.layout.item_origin_market_layout,strList);
        rlv_market_list.setLayoutManager(layoutManager);
        originMarketAdapter = new OriginMarketAdapter(R.layout.item_origin_market_layout,strList);
        rlv_market_list.setAdapter(originMarketAdapter);

        iv_check_search = (ImageView)getParentView().findViewById(R.id.iv_check_search);
        // The search icon and the keyboard search action follow the same rule. An empty trimmed
        // query only shows a prompt toast; anything else opens the search screen with the query.
        iv_check_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    toast("请输入关键字");
                } else {
                    MarketPriceSearchActivity.openActivity(getActivity(), searchStr);
                }
            }
        });

        // Returning true marks the search action as handled. Any other editor action returns
        // false, so its default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    MarketPriceSearchActivity.openActivity(getActivity(), searchStr);
                } else {
                    toast("请输入关键字");
                }
                return true;
            } else {
                return false;
            }
        });



    }

    @Override
    public void initEvents() {
        // Shows the refresh indicator for the first load started at the end of this method; the
        // list callbacks turn it off when pagenum is 1.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {

            @Override
            public void onPullDownToRefresh() {
                // After a 500 ms delay, starts over from page 1, clears the no-more footer, and
                // reloads both the banner and the first page.
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getBannerList("3");
                        getProductMarketAreaPriceList();

                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Advances the page before the request is built, because the list request
                        // reads pagenum at that point. If that page fails, it is rolled back:
                        // pagenum 2 becomes 3, and if page 3 fails it returns to 2, so the next
                        // pull asks for page 3 again.
                        pagenum++;
                        getProductMarketAreaPriceList();


                    }
                }, 100);
            }
        });
        // First load. The banner and page 1 are requested without waiting for each other, and each
        // has its own callbacks.
        getBannerList("3");
        getProductMarketAreaPriceList();

    }

    /**
     * 搜索请求
     */
    private void reqSearchResult() {
        // Shows the wait dialog only for a non-empty query and a centered prompt otherwise;
        // hideDialog then runs on both paths.
        if (!TextUtils.isEmpty(searchStr)) {
            waitDialog(4, true);

        } else {
            ToastUtils.showCenter("请输入搜索内容");
        }

        hideDialog();
    }


    /**
     * 获取广告banner 轮播数据
     *
     * @param type
     */
    @SuppressLint("CheckResult")
    private void getBannerList(String type) {
        // Requests the banner records of the given type. On code 200 with at least one record, the
        // picture strings and the full records go to BannerUtils.setBanner. A null or empty record
        // list leaves the banner as it was. Any other code toasts the server message, and a thrown
        // error is only logged.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getBannerList(type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        List<BannerReq> bannerReqList = result.getData();
                        if (bannerReqList != null && bannerReqList.size() > 0) {
                            BannerPicList bannerPicList = new BannerPicList(this, bannerReqList);

                            // Pictures and records are passed as two lists in the same order,
                            // since BannerPicList is built from these same records.
                            BannerUtils.setBanner(look_origin_banner, bannerPicList,
                                    ((List<BannerReq>) bannerReqList), 5);
                        }
                    } else {
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getProductMarketAreaPriceList() {
        // Requests page pagenum, 20 rows per page, with an empty string as the third argument.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getProductMarketAreaPriceList(pagenum, 20, "")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {

                    if (result.getCode() == 200 && result != null) {
                        // Page 1 stops the pull-down indicator and replaces the list, turning null
                        // rows into an empty list. A later page stops the load-more indicator and
                        // appends, and null rows add nothing.
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                            strList = result.getRows() != null ? result.getRows() : new ArrayList<>();
                        } else {
                            srp_blacklist.setLoadMore(false);
                            if (result.getRows() != null) {
                                strList.addAll(result.getRows());
                            }
                        }
                        // The empty view follows the whole accumulated list, not the page just
                        // received. For example, an empty page 3 still leaves the rows of pages 1
                        // and 2 visible.
                        if (strList == null || strList.size() == 0){
                            empty_view.showFriendView();
                        }else {
                            empty_view.hideView();
                        }
                        // The adapter is given strList after every success, because on page 1 the
                        // field now refers to a different list object.
                        originMarketAdapter.setNewData(strList);
                    } else {
                        // A non-200 code undoes the page step the same way a thrown error does, so
                        // pagenum only stays advanced past pages that loaded. Page 1 has nothing
                        // to undo.
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                        } else {
                            srp_blacklist.setLoadMore(false);
                            pagenum--;
                        }
                        // The rows already shown are kept; only the empty view is recomputed from
                        // them.
                        if (strList == null || strList.size() == 0){
                            empty_view.showFriendView();
                        }else {
                            empty_view.hideView();
                        }
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same rollback as the non-200 branch, but the error is logged instead of
                        // toasted.
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                        } else {
                            srp_blacklist.setLoadMore(false);
                            pagenum--;
                        }
                        if (strList == null || strList.size() == 0){
                            empty_view.showFriendView();
                        }else {
                            empty_view.hideView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }


}
