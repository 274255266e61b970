/*
 * Shows paged product search results for a keyword and label taken from the intent, with three
 * sort tabs, pull-to-refresh and load-more. Each entry point (first display, tab clicks, search
 * button, pull-down, pull-up) only changes the shared pageNum and term fields and then calls
 * getKeywordProduct. That method posts them with the keyword and label and applies the reply. A
 * page-1 reply replaces listBeans, later pages append to it, and the adapter is handed listBeans
 * again after each success, so item clicks read the same list the adapter shows. When a later page
 * fails, pageNum is stepped back so the next pull-up asks for that page again.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.home.GetKwProductBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.product.adaper.SearchProductListAdapter2;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductSearchListActivity extends BaseActivity {

    private RelativeLayout rlt_back_toolbar;
    private EmptyView empty_view;
    private TextView tv_synthesis_sort;
    private TextView tv_price_sort;
    private TextView tv_sales_sort;
    private SwipeRefreshPlus srp_blacklist;
    private TextView et_search_input;
    private TextView tv_search;
    private RecyclerView rlv_product_search_list;
    /**
     * Page requested by the next getKeywordProduct call; it starts at 1, is reset to 1 by the
     * tabs, the search button and pull-down, is raised by pull-up, and is lowered again when that
     * page fails.
     */
    private int pageNum = 1;
    /**
     * Sort code sent as the term parameter: 1 for the synthesis tab, 2 for sales, and 3 or 4 for
     * price, alternating on each price click.
     */
    private int term = 1;
    /**
     * Rows currently shown; a page-1 reply replaces it outright, later pages append to it, and the
     * item click listener reads it by position.
     */
    private List<GetKwProductBean.ListBean> listBeans = new ArrayList<>();
    private SearchProductListAdapter2 productListAdapter;
    /**
     * Both come from the intent in initEvents and go unchanged into every request.
     */
    private String keyword;
    private String label;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_search_list;
    }

    @Override
    public void initViews() {
        rlt_back_toolbar = (RelativeLayout) this.findViewById(R.id.rlt_back_toolbar);
        empty_view =  (EmptyView) this.findViewById(R.id.empty_view);
        tv_synthesis_sort =  (TextView) this.findViewById(R.id.tv_synthesis_sort);
        tv_price_sort =  (TextView) this.findViewById(R.id.tv_price_sort);
        tv_sales_sort =  (TextView) this.findViewById(R.id.tv_sales_sort);
        srp_blacklist =  (SwipeRefreshPlus) this.findViewById(R.id.srp_blacklist);
        et_search_input =  (TextView) this.findViewById(R.id.et_search_input);
        tv_search =  (TextView) this.findViewById(R.id.tv_search);
        rlv_product_search_list =  (RecyclerView) this.findViewById(R.id.rlv_product_search_list);
        // Each sort tab highlights itself, greys the other two, restarts at page 1 and reloads;
        // only the price tab gets the accent arrow, and the other tabs put the plain arrow back on
        // the price tab.
        tv_synthesis_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_synthesis_sort.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_price_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_sales_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up_down);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its intrinsic minimum first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                tv_price_sort.setCompoundDrawables(null, null, drawable, null);
                term = 1;
                pageNum = 1;
                waitDialog(4, true);
                getKeywordProduct();
            }
        });
        tv_price_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_price_sort.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_synthesis_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_sales_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up_down_accent);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                tv_price_sort.setCompoundDrawables(null, null, drawable, null);
                // Toggles between the two price codes: from 1 or 2 the first click gives 3, the
                // next gives 4, then 3 again.
                term = term == 3 ? 4 : 3;
                pageNum = 1;
                waitDialog(4, true);
                getKeywordProduct();
            }
        });
        tv_sales_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sales_sort.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_price_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_synthesis_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
                // The price tab's icon is reset here rather than the sales tab's, because only the
                // price tab carries a direction arrow in this code.
                tv_price_sort.setCompoundDrawables(null, null, drawable, null);
                term = 2;
                pageNum = 1;
                waitDialog(4, true);
                getKeywordProduct();

            }
        });
    }

    @Override
    public void initEvents() {
        // getStringExtra returns null for an absent extra, and that null is then put into the
        // request map as is.
        keyword = getIntent().getStringExtra("keyword");
        label = getIntent().getStringExtra("label");
        et_search_input.setText(keyword);
        // Back and search clicks both go to onNoMistakeClick, which tells them apart by view id.
        rlt_back_toolbar.setOnClickListener(this::onNoMistakeClick);
        tv_search.setOnClickListener(this::onNoMistakeClick);
        rlv_product_search_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty field list; getKeywordProduct later passes it, through
        // setData, whatever list listBeans refers to at that point.
        productListAdapter = new SearchProductListAdapter2(listBeans);
        rlv_product_search_list.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            // Opens the detail screen for listBeans.get(pos); this matches the tapped row because
            // each successful load hands the adapter the same listBeans reference.
            @Override
            public void onItemClick(View view, int viewType, Object data, int pos) {
                //跳转商品详情页面
                JumpUtils.openProductDetailActivity(ProductSearchListActivity.this, String.valueOf(listBeans.get(pos).productId));
            }
        });
        srp_blacklist.setRefresh(true);//刚开始允许刷新
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {//下拉刷新
                // Pull-down waits 500 ms, then restarts from page 1 and clears the no-more state
                // before reloading.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        srp_blacklist.showNoMore(false);
                        getKeywordProduct();

                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {//上拉加载更多
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next page after 100 ms. If that page fails, the response
                        // handlers subtract one again, so a later pull-up repeats it: pageNum 2
                        // becomes 3, the request fails, and pageNum returns to 2.
                        pageNum = pageNum + 1;
                        getKeywordProduct();
                    }
                }, 100);
            }
        });
        // The first load runs once the listeners and adapter are set, using the intent's keyword
        // and label with term 1 and page 1.
        waitDialog(4, true);
        getKeywordProduct();
    }

    @Override
    public void onNoMistakeClick(View v) {
        int i = v.getId();
        if (i == R.id.rlt_back_toolbar) {
            finish();
        } else if (i == R.id.tv_search) {
            tv_synthesis_sort.setTextColor(getResources().getColor(R.color.colorAccent));
            tv_price_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
            tv_sales_sort.setTextColor(getResources().getColor(R.color.colorTxtNormal));
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
            tv_price_sort.setCompoundDrawables(null, null, drawable, null);
            term = 1;
            pageNum = 1;
            waitDialog(4, true);
            getKeywordProduct();
        }
    }

    //关键字查询商品
    @SuppressLint("CheckResult")
    private void getKeywordProduct() {
        // Builds the request from the shared state: isHfield fixed to "1", keyword and label from
        // the intent, the current pageNum and term, and 20 rows per page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("isHfield", "1");
        params.put("keyword", keyword);
        params.put("label", label);
        params.put("pageNum", pageNum);
        params.put("pageSize", 20);
        params.put("term", term);
        RetrofitManager
                .getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getKeywordProduct(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<GetKwProductBean>>() {
                    @Override
                    public void accept(HttpResult<GetKwProductBean> getKwProductBeanHttpResult) {
                        // The dialog is closed first on every reply, whether it succeeded or not.
                        hideDialog();
                        Log.d("tag", getKwProductBeanHttpResult.toString());
                        // A reply counts as accepted only when the code is 200 and data is
                        // present; anything else goes to the branch that keeps the list and shows
                        // the server message.
                        if (getKwProductBeanHttpResult.getCode() == 200 && getKwProductBeanHttpResult != null && getKwProductBeanHttpResult.getData()!=null) {
                            if (pageNum == 1) {
                                // A first-page reply replaces the field with the reply's list
                                // object, which may be null; the checks below treat null as empty.
                                listBeans = getKwProductBeanHttpResult.getData().list;
                                srp_blacklist.setRefresh(false);
                            } else {
                                // Later pages end the load-more spinner and append, so 20 rows
                                // already held plus a 20-row page 2 gives 40.
                                srp_blacklist.setLoadMore(false);
                                listBeans.addAll(getKwProductBeanHttpResult.getData().list);
                            }
                            // The empty view follows the merged list. An empty list also clears
                            // the adapter.
                            if (listBeans == null || listBeans.size() == 0) {
                                empty_view.showFriendView();
                                // A null list is swapped for a new empty one, so setData gets an
                                // empty list rather than null.
                                productListAdapter.setData(listBeans == null ? new ArrayList<>() : listBeans);
                                productListAdapter.notifyDataSetChanged();
                            } else {
                                empty_view.hideView();
                                productListAdapter.setData(listBeans);
                                productListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a non-200 or data-less reply the list is left alone; only the
                            // empty view is synced to what is already shown.
                            if (listBeans == null || listBeans.size() == 0) {
                                empty_view.showFriendView();
                            } else {
                                empty_view.hideView();
                            }
                            // This rolls the page back the same way the error handler does: a
                            // failed page 2 leaves pageNum at 1, so the next pull-up asks for 2
                            // again.
                            if (pageNum == 1) {
                                srp_blacklist.setRefresh(false);
                            } else {
                                srp_blacklist.setLoadMore(false);
                                pageNum = pageNum - 1;
                            }
                            // Shows the server's message from the reply.
                            toast(getKwProductBeanHttpResult.getMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        // Errors close the dialog, stop the spinner and step back from a failed
                        // next page, set the empty view from the current list and log; the list
                        // is left untouched.
                        if (pageNum == 1) {
                            srp_blacklist.setRefresh(false);
                        } else {
                            srp_blacklist.setLoadMore(false);
                            pageNum = pageNum - 1;
                        }
                        if (listBeans == null || listBeans.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
