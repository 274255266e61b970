/*
 * Shows a healthy-recipes page made of an ad banner, a link to the recipe categories and a
 * two-column grid of recipes. Setup reads the type argument, binds the views and builds the grid,
 * and then two separate network requests fill the banner and the grid. The rows field is shared by
 * the adapter and the item click handler, so a tapped position maps straight to the recipe whose
 * id is sent to the detail screen. Both requests write into views, so they must start only after
 * the views are bound.
 */
package com.pellatra.invest.module.centralkitchen.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.contacts.UIHomePPublicizeListDataBean;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.RecipeClassificationActivity;
import com.pellatra.invest.module.centralkitchen.RecipeFicationDetailActivity;
import com.pellatra.invest.module.centralkitchen.adapter.HealthyRecipesListAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.RecipesParamReq;
import com.pellatra.invest.util.BannerUtils;
import com.youth.banner.Banner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * <p>健康食谱</p>
 */
public class HealthyRecipesFragment extends BaseFragment {

    private Banner healthy_banner;
    private TextView tv_recipe_category;
    private RecyclerView rlv_healthy_recipes;

    private HealthyRecipesListAdapter healthyRecipesListAdapter;

    private final double LATITUDE = 39.904989;//纬度
    private final double LONGITUDE = 116.405285;//经度
    private int type;
    /**
     * Starts empty and is handed to the adapter when the adapter is created. The recipe response
     * replaces it, and the click handler reads from it, so it must always be the list the adapter
     * is showing.
     */
    private List<RecipesCategoryBean.RowsBean> rows = new ArrayList<>();

    /**
     * Stores type under the "type" key, which initData reads back. initData reads the arguments
     * directly, so a fragment created any other way would have null arguments there.
     */
    public static HealthyRecipesFragment newInstance(int type) {
        HealthyRecipesFragment fragment = new HealthyRecipesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_healthy_recipes_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
    }

    @Override
    public void initViews() {
        healthy_banner = getParentView().findViewById(R.id.healthy_banner);
        tv_recipe_category = getParentView().findViewById(R.id.tv_recipe_category);
        rlv_healthy_recipes = getParentView().findViewById(R.id.rlv_healthy_recipes);

        tv_recipe_category.setOnClickListener(this);

        // Uses two columns, and the spacing decoration below is given the same span count of 2 so
        // that its gaps line up with the columns. The 12dp gap is converted to pixels for the
        // screen density.
        rlv_healthy_recipes.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        healthyRecipesListAdapter = new HealthyRecipesListAdapter(R.layout.item_healthy_recipes_list_layout, rows);
        rlv_healthy_recipes.setAdapter(healthyRecipesListAdapter);
        rlv_healthy_recipes.addItemDecoration(new GridSpacingItemDecoration(2, UIUtil.dip2px(getContext(), 12), true));
        healthyRecipesListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is sent as a string under "recipesId". The position indexes rows, which
                // matches the adapter's data because getRecipesList assigns the new list to rows
                // before handing it to the adapter.
                bundle.putString("recipesId", String.valueOf(rows.get(position).id));
                RecipeFicationDetailActivity.openActivity(getActivity(), bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        // Both requests start one after the other, and neither depends on the other's result. "6"
        // is passed through unchanged as the ad type.
        getBannerList("6");
        getRecipesList();
    }

    @Override
    public void onNoMistakeClick(View v) {
        if (v.getId() == R.id.tv_recipe_category) {
            RecipeClassificationActivity.openActivity(getContext());
        }
    }

    /**
     * 获取Banner
     */
    @SuppressLint("CheckResult")
    private void getBannerList(String adType) {
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getBannerList(adType)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(
                        (HttpResult<List<BannerReq>> result) -> {
                            // Only a 200 code with a non-empty list updates the banner. A null or
                            // empty list leaves the banner as it was, and any other code shows the
                            // server message as a toast.
                            if (result.getCode() == 200) {
                                List<BannerReq> list = result.getData();
                                if (list != null && list.size() > 0) {
                                    UIHomePPublicizeListDataBean bean = new UIHomePPublicizeListDataBean();
                                    bean.fieldType = 3;
                                    // Builds the picture list in the same order as list, so image
                                    // i and entry i describe the same banner item.
                                    BannerUtils.setBanner(healthy_banner, new ArrayList<String>() {{
                                        for (BannerReq req : list) {
                                            add(req.pic);
                                        }
                                    }}, list, 5);
                                }
                            } else {
                                toast(result.getMessage());
                            }
                        }, (e) -> {
                            // Network or parsing failures are only logged, and the user sees no
                            // message.
                            Log.e("product", e.toString());
                        });
    }

    @SuppressLint("CheckResult")
    private void getRecipesList() {
        // The wait dialog opened here is closed in both the success and the error callback, so it
        // does not stay open after any response.
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getRecipesList(1, 20, new RecipesParamReq(0, ""))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<RecipesCategoryBean>() {
                    @Override
                    public void accept(RecipesCategoryBean result) throws Exception {
                        hideDialog();
                        if (result.code == 200) {
                            // A null or empty rows list keeps whatever the grid already shows.
                            if (result.rows != null && result.rows.size() > 0) {
                                // Reassigning rows before calling setNewData keeps the click
                                // handler and the adapter reading the same list.
                                rows = result.rows;
                                healthyRecipesListAdapter.setNewData(rows);
                            }
                        } else {
                            toast(result.msg);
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
