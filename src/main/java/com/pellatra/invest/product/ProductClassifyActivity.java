/*
 * Shows a three-level product browser: a horizontal strip of top categories, a vertical list of
 * subcategories for the chosen top category, and a list of products for the chosen subcategory.
 * Loading runs as a chain in which each step's success starts the next: categoryIndexList fetches
 * the top level, getCategoryList fetches the children of the selected entry, and
 * getCategoryProduct fetches that entry's products. Tapping a strip entry or a subcategory
 * restarts the chain from that level. The wait dialog opened at the start of a chain is closed by
 * the last step, or by whichever step fails or finds nothing. Every request is held in one
 * CompositeDisposable, which onDestroy clears.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.product.adaper.ClassifyProductListAdapter;
import com.pellatra.invest.product.adaper.ProductClassifyAdapter;
import com.pellatra.invest.product.adaper.ProductClassifyListAdapter;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductClassifyActivity extends BaseActivity {

    private AppToolbar at_product_classify;
    private RecyclerView rlv_product_classify;
    private RecyclerView rlv_classify_list;
    private RecyclerView rlv_product_list;
    private ProductClassifyAdapter productClassifyAdapter;
    private ProductClassifyListAdapter classifyListAdapter;
    private ClassifyProductListAdapter productListAdapter;
    /**
     * Backs the top strip; its first entry is a local "全部" item with id -1, followed by the
     * server's top-level categories.
     */
    private List<CategoryIndexListBean> categoryIndexListBeans = new ArrayList<>();
    /**
     * Backs the subcategory list, which getCategoryList refills on each top-level selection.
     */
    private List<CategoryIndexListBean> categoryIndexListBeans2 = new ArrayList<>();
    /**
     * Holds the raw top-level reply before it is appended after the "全部" entry.
     */
    private List<CategoryIndexListBean> categoryIndexListBeans4 = new ArrayList<>();
    /**
     * Products for the chosen subcategory; getCategoryProduct reassigns it to the reply rows, and
     * product taps read the product id from it by position.
     */
    private List<CategoryIndexBean> categoryIndexListBeans3 = new ArrayList<>();
    private EmptyView ev_no_data;
    /**
     * Sent with every category and product request, and decides which detail screen a product tap
     * opens; it defaults to 1 when the extra is absent.
     */
    private int productType = 1;
    /**
     * Top-level category id to preselect; it is -1 when no id is passed, which matches the "全部"
     * entry's id, so the first tab is chosen.
     */
    private Long selectPosition;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Starts the screen without a preselected category, so the "全部" tab at index 0 ends up
     * selected after loading.
     */
    public static void openActivity(Context context, int productType) {
        Intent intent = new Intent(context, ProductClassifyActivity.class);
        intent.putExtra("productType", productType);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a top-level category id to preselect; categoryIndexList compares the
     * value with category ids and does not use it as a list index.
     */
    public static void openActivity(Context context, int productType, long selectPosition) {
        Intent intent = new Intent(context, ProductClassifyActivity.class);
        intent.putExtra("productType", productType);
        intent.putExtra("selectPosition", selectPosition);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        at_product_classify = findViewById(R.id.at_product_classify);
        rlv_product_classify = findViewById(R.id.rlv_product_classify);
        rlv_classify_list = findViewById(R.id.rlv_classify_list);
        rlv_product_list = findViewById(R.id.rlv_product_list);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        // Both extras are read before categoryIndexList runs at the end of this method, because
        // the first request and the preselection depend on them.
        productType = getIntent().getIntExtra("productType", 1);
        selectPosition = getIntent().getLongExtra("selectPosition", -1);
        at_product_classify.cancelIv().setOnClickListener(this::onNoMistakeClick);
        rlv_product_classify.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productClassifyAdapter = new ProductClassifyAdapter(categoryIndexListBeans);
        rlv_product_classify.setAdapter(productClassifyAdapter);
        productClassifyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, Object data, int position) {
                // Marks only the tapped entry as selected, so the strip shows a single highlighted
                // tab.
                for (int i = 0; i < categoryIndexListBeans.size(); i++) {
                    if (i == position) {
                        categoryIndexListBeans.get(position).isSelect = true;
                    } else {
                        categoryIndexListBeans.get(i).isSelect = false;
                    }
                }
                productClassifyAdapter.notifyDataSetChanged();
                // The dialog stays open until the product step at the end of the chain, or an
                // earlier failure, closes it.
                waitDialog(4, false);
                getCategoryList(categoryIndexListBeans.get(position).id + "");
            }
        });
        rlv_classify_list.setLayoutManager(new LinearLayoutManager(this));
        classifyListAdapter = new ProductClassifyListAdapter(categoryIndexListBeans2);
        rlv_classify_list.setAdapter(classifyListAdapter);
        classifyListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, Object data, int position) {
                for (int i = 0; i < categoryIndexListBeans2.size(); i++) {
                    if (i == position) {
                        categoryIndexListBeans2.get(position).isSelect = true;
                    } else {
                        categoryIndexListBeans2.get(i).isSelect = false;
                    }
                }
                classifyListAdapter.notifyDataSetChanged();
                waitDialog(4, false);
                // Skips the subcategory step and loads products for the tapped subcategory
                // directly.
                getCategoryProduct(categoryIndexListBeans2.get(position).id + "");
            }
        });
        rlv_product_list.setLayoutManager(new LinearLayoutManager(this));
        productListAdapter = new ClassifyProductListAdapter(categoryIndexListBeans3);
        rlv_product_list.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, Object data, int position) {
                // The product id is passed as a string; productType 1 and any value other than 2
                // or 4 open the same detail screen.
                if (productType == 1) {
                    JumpUtils.openProductDetailActivity(ProductClassifyActivity.this,
                            String.valueOf(categoryIndexListBeans3.get(position).productId));
                } else if (productType == 4) {
                    JumpUtils.openProductDetailActivityFromCentralKit(ProductClassifyActivity.this,
                            String.valueOf(categoryIndexListBeans3.get(position).productId));
                } else if (productType == 2) {
                    JumpUtils.openGyDetailActivity(ProductClassifyActivity.this,
                            String.valueOf(categoryIndexListBeans3.get(position).productId));
                } else {
                    JumpUtils.openProductDetailActivity(ProductClassifyActivity.this,
                            String.valueOf(categoryIndexListBeans3.get(position).productId));
                }
            }
        });
        // Starts the loading chain only after all three adapters and their listeners exist, since
        // the replies write into them.
        categoryIndexList();
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Only the toolbar's back area finishes the screen; other views routed here are ignored.
        if (v.getId() == R.id.rlt_back_toolbar) { // 返回
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void categoryIndexList() {
        waitDialog(4, false);
        // Asks for the categories under id "0", and the reply fills the top strip.
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getCategoryList("0", productType)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
            @Override
            public void accept(HttpResult<List<CategoryIndexListBean>> categoryIndexListBeanResult) throws Exception {
                Log.d("tag", categoryIndexListBeanResult.toString());
                if (categoryIndexListBeanResult.getCode() == 200 && categoryIndexListBeanResult != null) {
                    // Prepends a local "全部" entry with id -1; getCategoryList treats "-1" as a
                    // special case and puts its own "全部" row first in the subcategory list.
                    CategoryIndexListBean categoryIndexListBean = new CategoryIndexListBean();
                    categoryIndexListBean.id = Long.parseLong("-1");
                    categoryIndexListBean.name = "全部";
                    categoryIndexListBeans4 = categoryIndexListBeanResult.getData();
                    categoryIndexListBeans.add(categoryIndexListBean);
                    categoryIndexListBeans.addAll(categoryIndexListBeans4);
                    if (categoryIndexListBeans != null) {
                        // Defaults to index 0 and takes the last entry whose id equals
                        // selectPosition; for example, with ids [-1, 7, 9] and selectPosition 9,
                        // selectedIndex becomes 2, and with no extra (-1) it stays 0.
                        int selectedIndex = 0;
                        for (int i = 0; i < categoryIndexListBeans.size(); i++) {
                            if (categoryIndexListBeans.get(i).id.equals(selectPosition)) {
                                selectedIndex = i;
                            }
                        }
                        categoryIndexListBeans.get(selectedIndex).isSelect = true;
                        productClassifyAdapter.notifyDataSetChanged(categoryIndexListBeans);
                        // When the selected tab is past index 4, the strip scrolls to
                        // selectedIndex.
                        if (selectedIndex > 4) {
                            rlv_product_classify.scrollToPosition(selectedIndex);
                        }
                        // Continues the chain with the children of the preselected top-level
                        // category.
                        String id = categoryIndexListBeans.get(selectedIndex).id + "";
                        getCategoryList(id);
                    } else {
                        hideDialog();
                    }
                } else {
                    // On a non-200 code the chain stops here, so the dialog is closed and the
                    // server message is shown.
                    hideDialog();
                    toast(categoryIndexListBeanResult.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parsing failure also ends the chain, so only the dialog is closed
                // and the lists are left unchanged.
                hideDialog();
                Log.e("product", throwable.toString());
            }
        }));
    }

    @SuppressLint("CheckResult")
    private void getCategoryList(String productCategoryID) {
        // Fetches the children of productCategoryID, marks the first one selected and sends its id
        // on to getCategoryProduct.
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getCategoryList(productCategoryID, productType)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
            @Override
            public void accept(HttpResult<List<CategoryIndexListBean>> categoryIndexListBeanResult) throws Exception {
                Log.d("tag", categoryIndexListBeanResult.toString());
                if (categoryIndexListBeanResult.getCode() == 200 && categoryIndexListBeanResult != null) {
                    classifyListAdapter.getData().clear();
                    // For the "全部" top tab, a local "全部" row with id -1 is put first, so the
                    // product step is asked for category "-1".
                    if ("-1".equals(productCategoryID)) {
                        CategoryIndexListBean categoryIndexListBean = new CategoryIndexListBean();
                        categoryIndexListBean.name = "全部";
                        categoryIndexListBean.id = -1L;
                        categoryIndexListBean.isSelect = true;
                        categoryIndexListBeans2.add(categoryIndexListBean);
                    }
                    categoryIndexListBeans2.addAll(categoryIndexListBeanResult.getData());
                    // In this branch index 0 is always marked selected, whether it is the local
                    // "全部" row or the server's first child.
                    if (categoryIndexListBeans2.size() > 0) {
                        categoryIndexListBeans2.get(0).isSelect = true;
                        classifyListAdapter.setData(categoryIndexListBeans2);
                        String id = categoryIndexListBeans2.get(0).id + "";
                        getCategoryProduct(id);
                    } else {
                        // With no subcategories no product request is made, so this branch closes
                        // the dialog and shows the empty view itself.
                        ev_no_data.showEmptyData();
                        rlv_product_list.setVisibility(View.GONE);
                        hideDialog();
                    }
                    classifyListAdapter.notifyDataSetChanged();
                } else {
                    hideDialog();
                    toast(categoryIndexListBeanResult.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideDialog();
                Log.e("product", throwable.toString());
            }
        }));
    }

    @SuppressLint("CheckResult")
    private void getCategoryProduct(String categoryId) {
        // Requests a single page of up to 1000 products for the category, so the product list has
        // no paging.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("mechanismId", -1);
        params.put("pagenum", 1);
        params.put("pagesize", 1000);
        params.put("productType", productType);
        params.put("orderType", 2);
        params.put("searchStr", "");
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getCategoryProduct(params)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
            @Override
            public void accept(HttpResult<List<CategoryIndexBean>> categoryIndexBeanResult) throws Exception {
                // The dialog is closed first because this is the last step of every loading chain.
                hideDialog();
                Log.d("tag", categoryIndexBeanResult.toString());
                if (categoryIndexBeanResult.getCode() == 200 && categoryIndexBeanResult != null) {
                    // Products are read from getRows() rather than getData(); a null rows value
                    // leaves the cleared adapter empty, and the check below then shows the empty
                    // view.
                    categoryIndexListBeans3 = categoryIndexBeanResult.getRows();
                    productListAdapter.getData().clear();
                    if (categoryIndexListBeans3 != null)
                        productListAdapter.setData(categoryIndexListBeans3);
                    productListAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 reply empties the list before the server message is shown.
                    productListAdapter.getData().clear();
                    productListAdapter.notifyDataSetChanged();
                    toast(categoryIndexBeanResult.getMessage());
                }

                // Decided from the adapter's contents, so a non-200 reply shows the empty view.
                if (productListAdapter.getData().isEmpty()) {
                    ev_no_data.showEmptyData();
                    rlv_product_list.setVisibility(View.GONE);
                } else {
                    ev_no_data.hideView();
                    rlv_product_list.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideDialog();
                // A failure hides the product list behind the empty view.
                ev_no_data.showEmptyData();
                rlv_product_list.setVisibility(View.GONE);
                Log.e("product", throwable.toString());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending request so that no reply updates the views of a destroyed screen.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_classify;
    }
}
