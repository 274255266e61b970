/*
 * Shows a three-pane category browser: a horizontal strip of top categories, a list of
 * sub-categories on the left and the products of the chosen category on the right. initEvents asks
 * for categories under id "-1". That reply fills the top strip and loads products for its first
 * entry. Tapping a top entry fetches its sub-categories into the left list and loads products for
 * that top id. Tapping a left entry loads that sub-category's products, and tapping a product
 * opens its detail screen.
 */
package com.pellatra.invest.module.fruitseedlings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.fruitseedlings.adapter.FruitSeedlingsClassifyLeftAdapter;
import com.pellatra.invest.module.fruitseedlings.adapter.FruitSeedlingsClassifyRightAdapter;
import com.pellatra.invest.module.fruitseedlings.adapter.FruitSeedlingsClassifyTopAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FruitSeedlingsClassifyActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private RecyclerView rlv_classify_top;
    private RecyclerView rlv_classify_left;
    private RecyclerView rlv_classify_right;
    private FruitSeedlingsClassifyTopAdapter classifyTopAdapter;
    private FruitSeedlingsClassifyLeftAdapter classifyLeftAdapter;
    private FruitSeedlingsClassifyRightAdapter classifyRightAdapter;
    //顶部大分类
    private List<CategoryIndexListBean> indexListBeanList = new ArrayList<>();
    //左侧小分类
    private List<CategoryIndexListBean> leftList = new ArrayList<>();
    //右侧商品内容
    private List<CategoryIndexBean> rightList = new ArrayList<>();
    /**
     * Shown in place of the product list whenever a product query returns no rows, and hidden
     * again when rows arrive.
     */
    private EmptyView ev_no_data;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, FruitSeedlingsClassifyActivity.class));
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);

        at_ppublicize = findViewById(R.id.at_ppublicize);
        rlv_classify_top = findViewById(R.id.rlv_classify_top);
        rlv_classify_left = findViewById(R.id.rlv_classify_left);
        rlv_classify_right = findViewById(R.id.rlv_classify_right);
        ev_no_data = findViewById(R.id.ev_no_data);

        // Each adapter starts on its field list, and later replies swap field and adapter data
        // together through setNewData. This way the click handlers, which index the fields by
        // position, read the item that is on screen.
        classifyTopAdapter = new FruitSeedlingsClassifyTopAdapter(R.layout.item_fruit_seedlings_classify_top_layout, indexListBeanList);
        classifyLeftAdapter = new FruitSeedlingsClassifyLeftAdapter(R.layout.item_fruit_seedlings_classify_left_layout, leftList);
        classifyRightAdapter = new FruitSeedlingsClassifyRightAdapter(R.layout.item_fruit_seedlings_classify_right_layout, rightList);

        classifyTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The top id is sent as a category query. Since it is not "-1", the reply goes
                // into the left list, and products then load for this same top id.
                getCategoryList(String.valueOf(indexListBeanList.get(i).id));
            }
        });
        // Marks row 0 before any data arrives, so a newly filled left list opens with its first
        // row highlighted.
        classifyLeftAdapter.setSelectPosition(0);
        classifyLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Moves the highlight before loading, and the adapter redraws every row so the old
                // highlight clears.
                classifyLeftAdapter.setSelectPosition(i);

                getCategoryProduct(String.valueOf(leftList.get(i).id));
            }
        });
        classifyRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The right list is visible only after a reply set rightList to a non-empty list
                // that the adapter also shows, so the index refers to a shown product.
                JumpUtils.openProductDetailActivity(FruitSeedlingsClassifyActivity.this, String.valueOf(rightList.get(i).productId));
            }
        });

        rlv_classify_top.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rlv_classify_top.setAdapter(classifyTopAdapter);
        rlv_classify_left.setLayoutManager(new LinearLayoutManager(this));
        rlv_classify_left.setAdapter(classifyLeftAdapter);
        rlv_classify_right.setLayoutManager(new LinearLayoutManager(this));
        rlv_classify_right.setAdapter(classifyRightAdapter);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });

        // The dialog stays up until the first reply or error comes back, since every callback
        // calls hideDialog.
        waitDialog(4, true);
        // "-1" asks for the root categories, and the reply handler compares the id with "-1" to
        // send the data to the top strip rather than the left list.
        getCategoryList("-1");
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activtiy_fruit_seedlings_classify_layout;
    }

    /**
     * Fetches categories under id, with a fixed second argument of 2. For "-1", a non-empty list
     * replaces the top strip and products load for its first entry, while an empty list changes
     * nothing. Any other id replaces the left list, resets its highlight and loads products for id
     * itself. A non-200 code or null data shows the server message, and an error only hides the
     * dialog and logs.
     */
    @SuppressLint("CheckResult")
    private void getCategoryList(final String id) {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryList(id, 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexListBean>> result) {
                        hideDialog();
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result.getData() != null) {
                            if ("-1".equals(id)) {
                                if (result.getData() != null && result.getData().size() > 0) {
                                    indexListBeanList = new ArrayList<>();
                                    indexListBeanList.addAll(result.getData());
                                    classifyTopAdapter.setNewData(indexListBeanList);
                                    getCategoryProduct(String.valueOf(indexListBeanList.get(0).id));
                                }
                            } else {
                                leftList = result.getData();
                                // Reset before the new rows bind, so the highlight lands on row 0
                                // of the new list instead of keeping an index from the old one.
                                classifyLeftAdapter.setSelectPosition(0);
                                classifyLeftAdapter.setNewData(leftList);

                                getCategoryProduct(id);
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * Loads page 1 with up to 50 products for one category, with the other filters fixed:
     * mechanismId -1, orderType 1, productType 2 and an empty search string. Rows are read from
     * getRows, not getData. A null or empty row list shows the empty view and hides the product
     * list. Otherwise the rows replace the adapter data and the list is shown.
     */
    @SuppressLint("CheckResult")
    private void getCategoryProduct(String categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("mechanismId", -1);
        params.put("pagenum", 1);
        params.put("pagesize", 50);
        params.put("orderType", 1);
        params.put("productType", 2);
        params.put("searchStr", "");
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryProduct(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexBean>> result) {
                        hideDialog();
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result != null) {
                            // rightList is set before the branch, so the product click handler
                            // reads this reply's rows.
                            rightList = result.getRows();
                            if (rightList == null || rightList.isEmpty()) {
                                ev_no_data.showEmptyData();
                                rlv_classify_right.setVisibility(View.GONE);
                            } else {
                                ev_no_data.hideView();
                                rlv_classify_right.setVisibility(View.VISIBLE);
                                classifyRightAdapter.setNewData(rightList);
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
