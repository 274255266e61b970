/*
 * Runs the fruit seedlings screen: a search box, a five-column row of category shortcuts, and
 * three tabbed FruitSeedlingsFragment pages under a MagicIndicator. initViews binds the views,
 * builds the shortcut adapter over an empty list, and wires up the search, cart and shortcut taps.
 * initEvents then builds the tabs with the views bound there and requests the category list that
 * fills the shortcut row. Both search paths trim the input and open SearchedActivity with it, or
 * show a prompt toast when the input is empty.
 */
package com.pellatra.invest.module.fruitseedlings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.CarV2Activity;
import com.pellatra.invest.activity.SearchedActivity;
import com.pellatra.invest.module.fruitseedlings.adapter.FruitSeedlingsTopAdapter;
import com.pellatra.invest.module.fruitseedlings.fragment.FruitSeedlingsFragment;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.product.ProductClassifyActivity;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.OnNoMistakeClickListener;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Describe: 果树种苗 参数配置 最新上架 销量最高
 */
public class FruitSeedlingsActivity extends BaseActivity {
    private AppToolbar appToolbar;
    private EditText etSearch;
    private MagicIndicator magic_fruit_seedling;
    private ViewPager vp_fruit_seedling;
    private ImageView iv_check_search;

    private MagicIndicatorManager magicIndicatorManager;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Latest trimmed search text, written by whichever search path ran last.
     */
    private String searchStr; //输入框搜索
    private RecyclerView rlv_top;
    private FruitSeedlingsTopAdapter fruitSeedlingsTopAdapter;
    /**
     * Backing list for the shortcut row; it starts empty and only the category response adds to
     * it, so the row stays blank until a successful response arrives.
     */
    private List<CategoryIndexListBean> indexListBeanList = new ArrayList<>();
    private ImageView iv_more_action_toolbar;
    private ImageView iv_more_action_toolbar_new;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, FruitSeedlingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);
        appToolbar = findViewById(R.id.app_tool_bar);
        etSearch = findViewById(R.id.et_search);
        magic_fruit_seedling = findViewById(R.id.magic_fruit_seedling);
        vp_fruit_seedling = findViewById(R.id.vp_fruit_seedling);
        rlv_top = findViewById(R.id.rlv_top);
        iv_check_search = findViewById(R.id.iv_check_search);

        // The adapter is created over the still-empty list; getCategoryList later hands it the
        // filled list through setNewData.
        fruitSeedlingsTopAdapter = new FruitSeedlingsTopAdapter(R.layout.item_fruit_seedlings_top_layout, indexListBeanList);

        // Five columns fit the at most four server categories plus the locally appended "全部" entry
        // in one row.
        rlv_top.setLayoutManager(new GridLayoutManager(this, 5));
        rlv_top.setAdapter(fruitSeedlingsTopAdapter);
        // The toolbar's more icon is reused as the shopping cart entry, with a cart image and a
        // handler that opens CarV2Activity.
        appToolbar.moreIcon().setImageDrawable(getResources().getDrawable(R.mipmap.iv_zy_shopping_cart));
        appToolbar.moreIcon().setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                CarV2Activity.openActivity(FruitSeedlingsActivity.this, 2);
            }
        });

        fruitSeedlingsTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is never read, so every shortcut, including the appended
                // "全部" entry, opens the same ProductClassifyActivity screen.
                ProductClassifyActivity.openActivity(FruitSeedlingsActivity.this, 2);
            }
        });

        //输入框搜索监听
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    SearchedActivity.openActivity(FruitSeedlingsActivity.this, 2, searchStr);
                } else {
                    toast("请输入关键词");
                }
                return true;
            }
            return false;
        });

        // The search icon repeats the keyboard check, so both entry points reject empty input in
        // the same way.
        iv_check_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    toast("请输入关键词");
                    return;
                }
                SearchedActivity.openActivity(FruitSeedlingsActivity.this, 2, searchStr);
            }
        });
    }

    @Override
    public void initEvents() {
        appToolbar.cancelIv().setOnClickListener(view -> {
            // Returns early while JayCommonUtil.isFastClick() is true, so taps it flags do not
            // finish the activity.
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });
        // The manager must exist before intData is called, because intData skips all tab setup
        // when it is null.
        magicIndicatorManager = new MagicIndicatorManager();
        intData();
        getCategoryList();
    }

    /**
     * 处理 indicator和viewpager数据
     */
    private void intData() {
        // Clearing first means a repeated call still leaves exactly three matching title and
        // fragment pairs instead of appending duplicates.
        titleList.clear();
        fragmentList.clear();
        titleList.add("参数配置");
        titleList.add("最新上架");
        titleList.add("销量最高");
        // The argument passed to each fragment is the same as its tab index.
        fragmentList.add(FruitSeedlingsFragment.newInstance(0));
        fragmentList.add(FruitSeedlingsFragment.newInstance(1));
        fragmentList.add(FruitSeedlingsFragment.newInstance(2));
        if (magicIndicatorManager != null) {
            // Titles and fragments are paired by index, so both lists must keep the same length
            // and order; tab 0 is selected first.
            magicIndicatorManager.setMagicIndicator(magic_fruit_seedling)
                    .setViewPager(vp_fruit_seedling)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_30A16F))
                    .initView(this, getSupportFragmentManager(), 5, 16.0F,
                            getResources().getColor(R.color.color_039C6B),
                            getResources().getColor(R.color.colorTxtNormal));
        }
    }

    /**
     * 分类列表
     */
    @SuppressLint("CheckResult")
    private void getCategoryList() {
        RetrofitManager.getInstance(CYApplication.sInstance)//
                .getApiService(Api.class)//
                .getCategoryList("-1", 2)//
                .compose(RxUtil.rxSchedulerHelper())//
                .subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexListBean>> listHttpResult) {
                        Log.d("tag", listHttpResult.toString());
                        if (listHttpResult.getCode() == 200 && listHttpResult != null) {

                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                // Drops any server entry named "全部", because an entry with that
                                // name is appended locally at the end.
                                for (int i = 0; i < listHttpResult.getData().size(); i++) {
                                    if(!TextUtils.equals("全部", listHttpResult.getData().get(i).name)){
                                        indexListBeanList.add(listHttpResult.getData().get(i));
                                    }
                                }
                            }
                            // Caps the server categories at four. For example, seven filtered
                            // entries keep entries 0 to 3, and the appended "全部" entry brings the
                            // row to five, one full grid row.
                            if (indexListBeanList != null && indexListBeanList.size() > 4) {
                                indexListBeanList = indexListBeanList.subList(0, 4);
                            }
                            // The appended entry has only its name set; this is enough because the
                            // shortcut click handler never reads the tapped bean.
                            CategoryIndexListBean listBean=new CategoryIndexListBean();
                            listBean.name="全部";
                            indexListBeanList.add(listBean);
                            fruitSeedlingsTopAdapter.setNewData(indexListBeanList);
                        } else {
                            // On a non-200 code or an error, the row keeps whatever it already
                            // held, which is empty on a first load.
                            hideDialog();
                            toast(listHttpResult.getMessage());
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

    @Override
    public int onLayoutResId() {
        return R.layout.activity_fruit_seedlings_layout;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

}
