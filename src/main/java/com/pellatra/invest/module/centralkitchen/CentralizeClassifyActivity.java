/*
 * Loads a two-pane category browser: the left list shows categories and the right list shows the
 * products of the selected category. After initViews finds the toolbar and both lists, initEvents
 * wires clicks and calls getCategoryList. When the categories arrive, one of them is marked
 * selected and getCategoryProduct loads its products into the right list. Clicking a category
 * moves the selection and reloads products. Clicking a product opens its detail screen. The wait
 * dialog opened for the category request stays up until the chained product request finishes.
 */
package com.pellatra.invest.module.centralkitchen;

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
import com.pellatra.invest.module.search.SearchResultActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.product.adaper.ClassifyProductListAdapter;
import com.pellatra.invest.product.adaper.ProductClassifyListAdapter;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类
 */
public class CentralizeClassifyActivity extends BaseActivity {
    private AppToolbar at_product_classify;
    private RecyclerView rlv_classify_list, rlv_product_list;
    /**
     * Category id to preselect, read from the "selectPosition" long extra; -1 when the extra is
     * absent.
     */
    private Long selectPosition;
    private ClassifyProductListAdapter productListAdapter;
    private ProductClassifyListAdapter classifyListAdapter;
    /**
     * Backs the category list; replaced by the response list once it loads, so the click listener
     * always reads the list currently shown.
     */
    private List<CategoryIndexListBean> categoryIndexListBeans = new ArrayList<>();
    /**
     * Backs the product list; replaced by each product response, and read by the product click
     * listener to find the tapped item.
     */
    private List<CategoryIndexBean> categoryIndexListBeans3 = new ArrayList<>();

    /**
     * Adds no extras, so a screen started this way has no "selectPosition" and falls back to
     * preselecting the first category.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, CentralizeClassifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_centralize_classify;
    }

    @Override
    public void initViews() {
        at_product_classify = (AppToolbar) findViewById(R.id.at_product_classify);
        rlv_classify_list = (RecyclerView) findViewById(R.id.rlv_classify_list);
        rlv_product_list = (RecyclerView) findViewById(R.id.rlv_product_list);
        // Turns the toolbar's more icon into a search button that opens the search screen.
        at_product_classify.moreIcon().setVisibility(View.VISIBLE);
        at_product_classify.moreIcon().setBackgroundResource(R.mipmap.iv_zy_white_search);
    }

    @Override
    public void initEvents() {
        at_product_classify.moreIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.openActivity(CentralizeClassifyActivity.this, 0);
            }
        });
        // Read here rather than in initViews because it is first needed when the category response
        // arrives.
        selectPosition = getIntent().getLongExtra("selectPosition", -1);
        // Back taps go to onNoMistakeClick, which finishes only when the clicked view's id matches
        // rlt_back_toolbar.
        at_product_classify.cancelIv().setOnClickListener(this::onNoMistakeClick);
        rlv_classify_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty initial list; getCategoryList later hands it the
        // loaded list through setData.
        classifyListAdapter = new ProductClassifyListAdapter(categoryIndexListBeans);
        rlv_classify_list.setAdapter(classifyListAdapter);
        classifyListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, Object data, int position) {
                // Keeps exactly one category selected: the tapped row is set and every other row
                // is cleared before the list redraws.
                for (int i = 0; i < categoryIndexListBeans.size(); i++) {
                    if (i == position) {
                        categoryIndexListBeans.get(position).isSelect = true;
                    } else {
                        categoryIndexListBeans.get(i).isSelect = false;
                    }
                }
                classifyListAdapter.notifyDataSetChanged();
                // Opens the dialog again for the product reload; getCategoryProduct's callbacks
                // close it on success and on failure.
                waitDialog(4, false);
                getCategoryProduct(categoryIndexListBeans.get(position).id + "");
            }
        });
        rlv_product_list.setLayoutManager(new LinearLayoutManager(this));
        productListAdapter = new ClassifyProductListAdapter(categoryIndexListBeans3);
        rlv_product_list.setAdapter(productListAdapter);
        productListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, Object data, int position) {
                // Indexes the latest product response, so position matches what the adapter
                // currently draws.
                CategoryIndexBean categoryIndexBean = categoryIndexListBeans3.get(position);
                JumpUtils.openProductDetailActivityFromCentralKit(
                        CentralizeClassifyActivity.this,
                        String.valueOf(categoryIndexBean.productId));
            }
        });
        // Runs last so that both adapters exist before the response callback calls setData on
        // them.
        getCategoryList();
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Only the rlt_back_toolbar id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                this.finish();
                break;
        }
    }

    /**
     * 获取分类列表
     */
    @SuppressLint("CheckResult")
    private void getCategoryList() {
        // This dialog is not closed on the success path with data, because getCategoryProduct
        // closes it once products load.
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryList("-1", 4)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexListBean>> indexListBeanHttpResult) throws Exception {
                        Log.d("tag", indexListBeanHttpResult.toString());
                        if (indexListBeanHttpResult.getCode() == 200 && indexListBeanHttpResult != null) {
                            categoryIndexListBeans = indexListBeanHttpResult.getData();
                            if (categoryIndexListBeans != null) {
                                int position = 0;
                                // Finds the category whose id equals selectPosition, defaulting to
                                // index 0. For example, with ids [5, 7, 9] and selectPosition 7,
                                // position becomes 1. If several ids match, the last one wins.
                                for (int i = 0; i < categoryIndexListBeans.size(); i++) {
                                    if (categoryIndexListBeans.get(i).id.equals(selectPosition)) {
                                        position = i;
                                    }
                                }
                                // Marks the preselected category so the adapter draws it as
                                // selected before its products load.
                                categoryIndexListBeans.get(position).isSelect = true;
                                classifyListAdapter.setData(categoryIndexListBeans);
                                // Chains the product request for the preselected category, which
                                // keeps the dialog open until the products arrive.
                                getCategoryProduct(categoryIndexListBeans.get(position).id + "");
                            } else {
                                // With no data, nothing else will close the dialog, so it is
                                // closed here and the adapter's rows are emptied.
                                hideDialog();
                                classifyListAdapter.getData().clear();
                            }
                            classifyListAdapter.notifyDataSetChanged();
                        } else {
                            hideDialog();
                            // A non-200 code closes the dialog and shows the server's message.
                            toast(indexListBeanHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }


    /**
     * 获取商品列表
     */
    @SuppressLint("CheckResult")
    private void getCategoryProduct(String categoryId) {
        // Requests the first page of 20 products for the given category id, with productType "4"
        // and an empty search string.
        Map<String, Object> stringStringMap = new HashMap<>();
        stringStringMap.put("categoryId", categoryId);
        stringStringMap.put("mechanismId", -1);
        stringStringMap.put("pagenum", 1);
        stringStringMap.put("pagesize", 20);
        stringStringMap.put("orderType", 1);
        stringStringMap.put("productType", "4");
        stringStringMap.put("searchStr", "");

        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryProduct(stringStringMap)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexBean>> indexListBeanHttpResult) throws Exception {
                        // Closed first so that every outcome, including a non-200 code, ends the
                        // wait.
                        hideDialog();
                        Log.d("tag", indexListBeanHttpResult.toString());
                        if (indexListBeanHttpResult.getCode() == 200 && indexListBeanHttpResult != null) {
                            // Products come from getRows, not getData as in the category response.
                            categoryIndexListBeans3 = indexListBeanHttpResult.getRows();
                            if (categoryIndexListBeans3 != null) {
                                productListAdapter.setData(categoryIndexListBeans3);
                            } else {
                                // With no rows, the old category's products are cleared so they
                                // are not shown under the new selection.
                                productListAdapter.getData().clear();
                            }
                            productListAdapter.notifyDataSetChanged();
                        } else {
                            toast(indexListBeanHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        // On failure the product list keeps its previous contents; only the dialog
                        // is closed and the error is logged.
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
