/*
 * A search screen whose mode comes from the "type" intent extra. Type 1 searches recipes and shows
 * them in a vertical list, and any other value searches products in a two-column grid. initViews
 * builds the list and the adapter for that mode, and initEvents sets the keyboard search action
 * and the search button to store the trimmed query in searchStr and call the matching fetch. Each
 * fetch callback then switches between the result list and the empty view. The callbacks depend on
 * the views and the adapter that initViews created for the same mode.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.main.adapter.MarketSituationAdapter;
import com.pellatra.invest.module.centralkitchen.RecipeFicationDetailActivity;
import com.pellatra.invest.module.centralkitchen.adapter.RecipeFicationAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.RecipesParamReq;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.OnNoMistakeClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索中心
 */
public class MenuSearchActivity extends BaseActivity {


    /**
     * Recipe rows for type 1. A non-empty search result replaces this reference and passes the new
     * list to the adapter, so the item click indexes the same data the adapter shows.
     */
    private List<RecipesCategoryBean.RowsBean> rowsBeanList = new ArrayList<>();
    private RecipeFicationAdapter adapter;
    private EmptyView emptyView;
    private EditText et_search;
    private TextView tv_search_result;
    private RecyclerView recyclerView;
    /**
     * Mode flag: 1 selects recipe search, any other value selects product search.
     */
    private int type = 0;
    /**
     * Last trimmed query, set by both search triggers just before a fetch and read by both
     * requests.
     */
    private String searchStr;
    private View navBar;


    @Override
    public int onLayoutResId() {
        return R.layout.activity_menu_search;
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, which takes the product path.
        type = getIntent().getIntExtra("type", 0);
        navBar = findViewById(R.id.nav_bar);
        // The cast requires the nav bar's parent to be a LinearLayout. The top margin pushes the
        // bar below the status bar, and if the height lookup fails it gets no offset.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) navBar.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        navBar.setLayoutParams(layoutParams);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search_result = (TextView) findViewById(R.id.tv_search_result);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (type == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new RecipeFicationAdapter(R.layout.item_recipe_fition_layout, rowsBeanList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes rowsBeanList, which getData hands to the adapter with
                    // setNewData, so the row clicked matches the bean read.
                    RecipesCategoryBean.RowsBean bean = rowsBeanList.get(position);
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        // The recipe id is passed on as a String under "recipesId".
                        bundle.putString("recipesId", String.valueOf(bean.id));
                        RecipeFicationDetailActivity.openActivity(MenuSearchActivity.this, bundle);
                    }

                }
            });
        } else {
            // The grid adapter holds the dataSources instance, so productRecommendList refills
            // that same list in place and notifies instead of replacing it.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
            situationAdapter = new MarketSituationAdapter(dataSources);
            recyclerView.setAdapter(situationAdapter);
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        // Requests page 1 with a page size of 1000, so one response holds every result up to 1000
        // rows.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getRecipesList(1, 1000, new RecipesParamReq(0, searchStr))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<RecipesCategoryBean>() {
                    @Override
                    public void accept(RecipesCategoryBean recipesCategoryBean) throws Exception {
                        int code = recipesCategoryBean.code;
                        // A non-200 code and an empty row list both hide the list and show the
                        // empty view, leaving the previous rowsBeanList untouched.
                        if (code == 200 && recipesCategoryBean != null) {
                            if (recipesCategoryBean.rows != null && recipesCategoryBean.rows.size() > 0) {
                                emptyView.hideView();
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                rowsBeanList = recipesCategoryBean.rows;
                                adapter.setNewData(rowsBeanList);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showFriendView();
                            }

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showFriendView();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows the empty view without changing the list
                        // contents.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showFriendView();
                    }
                });
    }


    /**
     * Product rows for the grid. This instance is cleared and refilled rather than reassigned,
     * because situationAdapter holds it.
     */
    private List<ProductRecommendBean.RowsBean> dataSources = new ArrayList<>();
    private MarketSituationAdapter situationAdapter;


    @SuppressLint("CheckResult")
    private void productRecommendList() {
        // Query parameters: empty categoryId, mechanismId -1, page 1, page size 1000, fixed
        // orderType and productType, and the current search text.
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", "");
        map.put("mechanismId", -1);
        map.put("pagenum", 1);
        map.put("pagesize", 1000);
        map.put("orderType", 1);
        map.put("productType", 4);
        map.put("searchStr", searchStr);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getCategoryProduct(map)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
            @Override
            public void accept(HttpResult<List<CategoryIndexBean>> result) throws Exception {
                hideDialog();
                Log.d("tag", result.toString());
                // Cleared before the code check, so a non-200 reply leaves the list empty and
                // falls into the empty-view branch below.
                dataSources.clear();
                if (result.getCode() == 200 && result != null) {
                    for (CategoryIndexBean categoryIndexBean : result.getRows()) {
                        // Each CategoryIndexBean is copied field by field into a
                        // ProductRecommendBean.RowsBean, the type the grid adapter takes, with
                        // carNumber starting at 0. For example, three results become three rows
                        // and the grid is shown.
                        ProductRecommendBean.RowsBean rowsBean = new ProductRecommendBean.RowsBean();
                        rowsBean.carNumber = 0;
                        rowsBean.productId = categoryIndexBean.productId;
                        rowsBean.infoId = categoryIndexBean.infoId;
                        rowsBean.mainImg = categoryIndexBean.mainImg;
                        rowsBean.productType = categoryIndexBean.productType;
                        rowsBean.marketPrice = categoryIndexBean.marketPrice;
                        rowsBean.minorderNum = categoryIndexBean.minorderNum;
                        rowsBean.name = categoryIndexBean.name;
                        rowsBean.unitName = categoryIndexBean.unitName;
                        rowsBean.price = categoryIndexBean.price;
                        rowsBean.smsActivityProductVo = categoryIndexBean.smsActivityProductVo;
                        dataSources.add(rowsBean);
                    }
                }
                // Visibility depends only on how many rows were copied. Zero rows show the empty
                // view, and one or more show the grid.
                if (dataSources.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showFriendView();
                } else {
                    emptyView.hideView();
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so an emptied list is also reflected in the grid.
                situationAdapter.notifyDataSetChanged();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("product", throwable.toString());
                // On error the grid is hidden, but dataSources keeps its earlier rows.
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showFriendView();

            }
        });
    }

    @Override
    public void initEvents() {
        // Only the search action is consumed by returning true. Other editor actions return false
        // so their default handling still runs.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed, so a query of only spaces counts as empty and shows the
                // toast without sending a request.
                searchStr = v.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    if (type == 1) {
                        getData();
                    } else {
                        productRecommendList();
                    }
                } else {
                    ToastUtils.showCenter("请输入搜索内容");
                }

                return true;

            }
            return false;
        });
        // The search button repeats the keyboard logic but reads the query straight from
        // et_search.
        tv_search_result.setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View view) {
                searchStr = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    if (type == 1) {
                        getData();
                    } else {
                        productRecommendList();
                    }
                } else {
                    ToastUtils.showCenter("请输入搜索内容");
                }
            }
        });

    }

    /**
     * Left empty. Clicks on this screen go through the listeners set in initEvents.
     */
    @Override
    public void onNoMistakeClick(View view) {

    }


    /**
     * Returns the status bar height in pixels, or 0 if the lookup fails.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Reflection loads the platform's internal dimen class, reads its status_bar_height
            // field as a resource id, and resolves that id to pixels through getResources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            result = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            // Any failure in the reflection chain is only printed, and result stays 0.
            e.printStackTrace();
        }
        return result;
    }
}
