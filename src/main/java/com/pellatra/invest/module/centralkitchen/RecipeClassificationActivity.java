/*
 * Shows recipe categories as a four-column grid fetched from the server. initViews builds the grid
 * and its adapter with an empty list, and initEvents wires the back button, shows a wait dialog
 * and starts the request. The response replaces the adapter's data. Tapping a category opens
 * RecipeFicationActivity and passes the category's id and name, which that screen reads as its
 * filter and title.
 */
package com.pellatra.invest.module.centralkitchen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.home.RecipesCategoryListBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.adapter.RecipeClassficationAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class RecipeClassificationActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private RecyclerView rlv_recipe_class_list;
    /**
     * Replaced by the response rows so the click listener indexes the same list the adapter
     * displays.
     */
    private List<RecipesCategoryListBean.RowsBean> rowsBeanList = new ArrayList<>();
    private RecipeClassficationAdapter recipeClassficationAdapter;

    /**
     * 菜谱分类
     *
     * @param context
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, RecipeClassificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_recipe_classification_layout;
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        rlv_recipe_class_list = findViewById(R.id.rlv_recipe_class_list);
        // Four columns. The spacing decoration below uses the same column count and converts 8dp
        // to pixels for the gaps.
        rlv_recipe_class_list.setLayoutManager(new GridLayoutManager(this, 4));
        recipeClassficationAdapter = new RecipeClassficationAdapter(R.layout.item_recipe_class_fition_layout, rowsBeanList);
        rlv_recipe_class_list.setAdapter(recipeClassficationAdapter);
        rlv_recipe_class_list.addItemDecoration(new GridSpacingItemDecoration(4, UIUtil.dip2px(this, 8), true));
        recipeClassficationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //item点击
                Bundle bundle = new Bundle();
                // "recipesCategoryId" and "searchStr" are the keys RecipeFicationActivity reads:
                // the id filters its recipe request and the name becomes its title.
                bundle.putInt("recipesCategoryId", rowsBeanList.get(position).id);
                bundle.putString("searchStr", rowsBeanList.get(position).name);
                RecipeFicationActivity.openActivity(RecipeClassificationActivity.this, bundle);
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {
        // When JayCommonUtil.isFastClick reports true, the tap is ignored, so rapid repeated taps
        // do not trigger finish again.
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            this.finish();
        });
        // Shown before the request starts; both the success and error callbacks of
        // getRecipesCategoryList close it.
        waitDialog(4, false);
        getRecipesCategoryList();
    }

    @SuppressLint("CheckResult")
    private void getRecipesCategoryList() {
        //请求数据
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getRecipesCategoryList(1,20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<RecipesCategoryListBean>() {
                    @Override
                    public void accept(RecipesCategoryListBean recipesCategoryListBean) throws Exception {
                        hideDialog();
                        if (recipesCategoryListBean.code == 200 && recipesCategoryListBean != null) {
                            // setNewData replaces the adapter's rows with the server list instead
                            // of appending to them.
                            rowsBeanList = recipesCategoryListBean.rows;
                            recipeClassficationAdapter.setNewData(rowsBeanList);
                        } else {
                            // A non-200 code leaves the grid unchanged and shows the server's
                            // message.
                            toast(recipesCategoryListBean.msg);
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
}
