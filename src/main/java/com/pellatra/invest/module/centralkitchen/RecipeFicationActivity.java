/*
 * Lists the recipes of one category and opens a recipe's detail screen when it is tapped. The
 * launching bundle provides "searchStr", used as the toolbar title in initViews, and
 * "recipesCategoryId", read in initEvents before getRecipesList sends it in the request body. An
 * EmptyView covers the list while loading and when there is nothing to show. It is hidden only
 * when the response carries at least one row.
 */
package com.pellatra.invest.module.centralkitchen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.adapter.RecipeFicationAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.RecipesParamReq;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.OnNoMistakeClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RecipeFicationActivity extends BaseActivity {
    private AppToolbar appToolbar;
    private RecyclerView rlv_recipe_fication_list;
    private EmptyView ev_product_comment;
    private RecipeFicationAdapter recipeFicationAdapter;
    private List<RecipesCategoryBean.RowsBean> rowsBeanList = new ArrayList<>();
    private FrameLayout frame_layout_back;
    /**
     * Category id from the "recipesCategoryId" extra, or 0 when the extra is absent; sent as the
     * request filter.
     */
    private int recipesCategoryId;
    /**
     * Category name from the "searchStr" extra, shown as the toolbar title.
     */
    private String searchStr;

    /**
     * 菜谱列表
     *
     * @param context
     */
    public static void openActivity(Context context, Bundle bundle) {
        // The bundle's extras are copied onto the intent, so the caller's keys become this
        // screen's intent extras.
        Intent intent = new Intent(context, RecipeFicationActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_recipe_fication_layout;
    }

    @Override
    public void initViews() {
        appToolbar = findViewById(R.id.app_tool_bar);
        ev_product_comment = findViewById(R.id.ev_product_comment);
        rlv_recipe_fication_list = findViewById(R.id.rlv_recipe_fication_list);
        frame_layout_back = findViewById(R.id.frame_layout_back);
        rlv_recipe_fication_list.setLayoutManager(new LinearLayoutManager(this));
        recipeFicationAdapter = new RecipeFicationAdapter(R.layout.item_recipe_fition_layout, rowsBeanList);
        rlv_recipe_fication_list.setAdapter(recipeFicationAdapter);
        searchStr = getIntent().getStringExtra("searchStr");
        // Sets the title before any data loads, so the category name is visible while the loading
        // view is up.
        appToolbar.centerTitleTxt().setText(searchStr);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {
        // Must be read before getRecipesList, which puts it into the request body.
        recipesCategoryId = getIntent().getIntExtra("recipesCategoryId", 0);
        // Starting the request before the listener is registered is harmless, because the response
        // arrives asynchronously.
        getRecipesList();
        recipeFicationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes rowsBeanList, which the response replaces, so the position matches the
                // rows the adapter shows.
                RecipesCategoryBean.RowsBean rowsBean = rowsBeanList.get(position);
                if (rowsBean != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the recipe id as a string under "recipesId".
                    bundle.putString("recipesId", String.valueOf(rowsBean.id));
                    RecipeFicationDetailActivity.openActivity(RecipeFicationActivity.this, bundle);
                }
            }
        });
        // Uses OnNoMistakeClickListener, so back taps are routed through its onNoMistakeClick
        // before finishing.
        appToolbar.cancelIv().setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                RecipeFicationActivity.this.finish();
            }
        });

    }


    @SuppressLint("CheckResult")
    private void getRecipesList() {
        //请求数据
        ev_product_comment.showLoadingView();
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getRecipesList(1, 20, new RecipesParamReq(recipesCategoryId, ""))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<RecipesCategoryBean>() {
                    @Override
                    public void accept(RecipesCategoryBean recipesCategoryBean) throws Exception {
                        if (recipesCategoryBean.code == 200 && recipesCategoryBean != null) {
                            // A 200 response with a null or empty rows list counts as no data, so
                            // the empty view is shown instead of an empty list.
                            if (recipesCategoryBean.rows != null && recipesCategoryBean.rows.size() > 0) {
                                ev_product_comment.hideView();
                                rowsBeanList = recipesCategoryBean.rows;
                                // setNewData replaces the adapter's contents with the new rows.
                                recipeFicationAdapter.setNewData(rowsBeanList);
                            } else {
                                //无数据
                                ev_product_comment.showFriendView();
                            }
                        } else {
                            //无数据
                            ev_product_comment.showFriendView();
                            // For a non-200 code, the empty view is shown and the server's message
                            // is shown as a toast.
                            toast(recipesCategoryBean.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures also end on the empty view; the error goes
                        // only to the log.
                        ev_product_comment.showFriendView();
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
