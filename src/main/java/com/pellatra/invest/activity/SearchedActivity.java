/*
 * Runs one kind of search, chosen by the Type extra, for a keyword passed in the intent or typed
 * into the search box. searcheddata dispatches on that fixed type. Types 1 and 3 fetch market
 * lists and filter them on the device, type 4 has the server search products, and types 2 and 5
 * hand the keyword to a fragment placed in fragment_container. Results for types 1, 3 and 4 go
 * into the one RecyclerView, search_rlv, each with its own adapter and layout manager. The search
 * runs once while views are set up and again on each click of either search button.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.home.ProductMarketBean;
import com.pellatra.frame_ui.bean.home.ProductMarketHomeListBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agmachinery.AgriculturalMachineryDetailsActivity;
import com.pellatra.invest.module.agmachinery.adapter.AgriculturalMachineryDetailAdapter;
import com.pellatra.invest.module.agriculturalschool.fragment.SelectedCourseListFragment;
import com.pellatra.invest.module.checkfruveg.adapter.OriginMarketAdapter;
import com.pellatra.invest.module.fruitseedlings.adapter.FruitSeedlingsAdapter;
import com.pellatra.invest.module.fruitseedlings.fragment.FruitSeedlingsFragment;
import com.pellatra.invest.module.lookmarket.adapter.LookMarketTopAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SearchedActivity extends BaseActivity {


    /**
     * machineryDetailAdapter, lookMarketTopAdapter and originMarketAdapter are rebuilt by the type
     * 4, 1 and 3 search paths. mType is set once in initViews, so one screen uses only one of
     * them.
     */
    private AgriculturalMachineryDetailAdapter machineryDetailAdapter;
    private LookMarketTopAdapter lookMarketTopAdapter;
    private FruitSeedlingsAdapter fruitSeedlingsAdapter;
    private OriginMarketAdapter originMarketAdapter;

    private RecyclerView search_rlv;
    private EditText searcheEt;
    private FrameLayout fragmentContainer;
    private ImageView ivCheckSearch;
    private RelativeLayout rltBackToolbarNew;
    /**
     * listTop and strList are cleared and refilled on each type 1 or type 3 search, while
     * detailsList is repointed at each type 4 response's rows.
     */
    private List<ProductMarketHomeListBean> listTop = new ArrayList<>();
    private List<ProductRecommendBean.RowsBean> fruitSeedlingList = new ArrayList<>();
    private List<ProductMarketBean> strList =new ArrayList<>();
    private List<CategoryIndexBean> detailsList = new ArrayList<>();
    /**
     * The current keyword: the intent's string at first, then the trimmed box text on each search
     * click, or empty after the clear button.
     */
    private String mString;
    private ImageView iv_clean_search;
    private TextView tv_s;
    /**
     * Search type read once in initViews; any value other than 1 to 5 makes searcheddata do
     * nothing.
     */
    private int mType;

    /**
     * Passes the search type and the initial keyword as the extras Type and string, which
     * initViews reads back under the same keys.
     */
    public static void openActivity(Context context, int Type,String string) {
        Intent intent = new Intent(context, SearchedActivity.class);
        intent.putExtra("Type", Type);
        intent.putExtra("string", string);
        context.startActivity(intent);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_searched;
    }

    @Override
    public void initViews() {
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        ivCheckSearch = findViewById(R.id.iv_check_search);
        rltBackToolbarNew = findViewById(R.id.rlt_back_toolbar_new);
        searcheEt = findViewById(R.id.searche_et);
        fragmentContainer = findViewById(R.id.fragment_container);
        search_rlv = findViewById(R.id.search_rlv);
        tv_s = findViewById(R.id.tv_s);
        iv_clean_search = findViewById(R.id.iv_clean_search);


        mString = getIntent().getStringExtra("string");
        // Type defaults to 1 when the extra is missing. The first search runs with the intent's
        // string as given, without the empty check that the search buttons apply.
        mType = getIntent().getIntExtra("Type", 1);
        searcheEt.setText(mString);
        searcheddata(mType, mString);
        // tv_s and ivCheckSearch run the same check: the trimmed box text becomes mString, empty
        // text only shows a toast, and otherwise the search repeats with the unchanged mType.
        tv_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mString = searcheEt.getText().toString().trim();
                if (TextUtils.isEmpty(mString)) {
                    toast("关键字为空");
                } else {
                    searcheddata(mType, mString);
                }
            }
        });
        /*清空搜索框*/
        iv_clean_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mString = "";
                searcheEt.setText("");
            }
        });
        ivCheckSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mString = searcheEt.getText().toString().trim();
                if (TextUtils.isEmpty(mString)) {
                    toast("关键字为空");
                } else {
                   searcheddata(mType, mString);
                }
            }
        });
        rltBackToolbarNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Each case sets which of search_rlv and fragment_container is visible and then starts its
     * search. Cases 1 and 3 read the field mString instead of the parameter, and the two hold the
     * same value at every call here. Case 4 changes no visibility, so it relies on the layout's
     * initial state.
     */
    private void searcheddata(int mType, String string) {
        switch (mType) {
            case 1:
                search_rlv.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
                getProductMarketHomeList(mString);
                break;
            case 2:
                search_rlv.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                // replace swaps out any fragment from an earlier search, so repeated searches keep
                // one fragment in the container. The fragment gets type 3 and the keyword through
                // its arguments, and the commit is applied asynchronously.
                FruitSeedlingsFragment fruitSeedlingsFragment = new FruitSeedlingsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type",3);
                bundle.putString("string",string);
                fruitSeedlingsFragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.fragment_container,fruitSeedlingsFragment).commit();
                break;
            case 3:
                search_rlv.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
                getProductMarketAreaPriceList(mString);
                break;
            case 4:
                // The adapter must exist before getCategoryProduct1 runs, because its response
                // callback calls setNewData on machineryDetailAdapter. A new adapter, bound to the
                // current detailsList, is made on each search.
                machineryDetailAdapter = new AgriculturalMachineryDetailAdapter(R.layout.item_agriculral_machinery_detail_layout, detailsList);
                search_rlv.setLayoutManager(new LinearLayoutManager(SearchedActivity.this));
                search_rlv.setAdapter(machineryDetailAdapter);
                machineryDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //农机农资详情/团购详情

                        CategoryIndexBean moInfoBean = detailsList.get(position);
                        AgriculturalMachineryDetailsActivity.openActivity(SearchedActivity.this, moInfoBean.productId + "");
                    }
                });
                getCategoryProduct1(mString);
                break;
            case 5:
                search_rlv.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                // Same fragment swap as case 2, but with type 5 in the arguments.
                SelectedCourseListFragment selectedCourseListFragment1 = new SelectedCourseListFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type",5);
                bundle2.putString("string",string);
                selectedCourseListFragment1.setArguments(bundle2);
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                fragmentManager2.beginTransaction().replace(R.id.fragment_container,selectedCourseListFragment1).commit();
                break;

        }
    }




    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No field in this class carries a binding annotation, since initViews looks up the views
        // with findViewById.
        ButterKnife.bind(this);
    }

    /**
     * 按名称搜索行情品种
     */
    @SuppressLint("CheckResult")
    private void getProductMarketHomeList(  String  productName ) {

        // Only page 1 with 20 rows is requested, and the keyword is not sent; matching is a
        // case-sensitive substring test on each row's name, so varieties beyond those 20 rows are
        // not found. Example: if 3 of the 20 names contain the keyword, listTop holds those 3 and
        // the grid shows them in one row of 4 columns.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketHomeList(1, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(httpResult -> {
                            if (httpResult.getCode() == 200 && httpResult != null) {
                                // Clearing first makes each search start from an empty list; any
                                // earlier adapter was constructed on this same listTop object.
                                listTop.clear();
                                for (ProductMarketHomeListBean data : httpResult.getData()) {
                                    if (data.name.contains(productName)){
                                        listTop.add(data);
                                    }
                                }
                                if(!listTop.isEmpty()){
                                    lookMarketTopAdapter = new LookMarketTopAdapter(R.layout.item_look_marke_top_layout, listTop);
                                    search_rlv.setLayoutManager(new GridLayoutManager(this,4));
                                    search_rlv.setAdapter(lookMarketTopAdapter);
                                    // The spacing decoration is added only once, so later searches
                                    // do not stack extra gaps; its 3 dp spacing is converted to
                                    // pixels for this device.
                                    if (search_rlv.getItemDecorationCount() == 0) {
                                        search_rlv.addItemDecoration(new GridSpacingItemDecoration(4, UIUtil.dip2px(this, 3), true));
                                    }
                                    lookMarketTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        }
                                    });
                                }else{
                                    // With no matches, the cleared listTop stays in place, the
                                    // earlier adapter is told its data changed, and a toast
                                    // reports that nothing was found.
                                    if (null != lookMarketTopAdapter) {
                                        lookMarketTopAdapter.notifyDataSetChanged();
                                    }
                                    toast("没有找到内容");
                                }
                            } else if (null != httpResult) {
                                toast(httpResult.getMessage());
                            }

                        },
                        throwable -> {
                            // Network or parsing failures are only logged; the user sees no
                            // message.
                            Log.e("product", throwable.toString());
                        });
    }


    /**
     * 按地区或市场名称搜索产地行情
     */
    @SuppressLint("CheckResult")
    private void getProductMarketAreaPriceList(String productName) {

        // Asks for up to 1000 rows of page 1 for the keyword, then filters them again on the
        // device.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketAreaPriceList(1,1000, productName)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(httpResult -> {
                            if (httpResult.getCode() == 200 && httpResult != null) {
                                strList.clear();
                                // A bean matches by region only if the keyword equals the whole
                                // concatenation of province, city and areas. For example, province
                                // A, city B and areas C match the keyword ABC but not AB. A null
                                // part is joined as the text null. Otherwise the bean matches if
                                // any of its market price entries has a market name containing the
                                // keyword.
                                for (ProductMarketBean bean : httpResult.getRows()) {
                                    //按地区匹配
                                    if ((bean.province + bean.city + bean.areas).contentEquals(productName)) {
                                        strList.add(bean);
                                    } else {
                                        //按市场名称匹配
                                        for (ProductMarketBean.ProductMarketPriceVoListBean vo : bean.productMarketPriceVoList) {
                                            if (vo.productMarketName.contains(productName)) {
                                                strList.add(bean);
                                                // Stops at the first matching market, so a bean is
                                                // added at most once.
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (!strList.isEmpty()) {
                                    // A new adapter and layout manager are set on every non-empty
                                    // result; unlike the type 1 grid, no spacing decoration is
                                    // added.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchedActivity.this);
                                    originMarketAdapter = new OriginMarketAdapter(R.layout.item_origin_market_layout, strList);
                                    search_rlv.setLayoutManager(linearLayoutManager);
                                    search_rlv.setAdapter(originMarketAdapter);

                                } else {
                                    if (null != originMarketAdapter) {
                                        originMarketAdapter.notifyDataSetChanged();
                                    }
                                    toast("没有找到内容");
                                }
                            } else {
                                if (null != httpResult) {
                                    toast(httpResult.getMessage());
                                }
                            }

                        },
                        throwable -> {
                            Log.e("product", throwable.toString());
                        });
    }

    /**
     * 获取分类
     */
    @SuppressLint("CheckResult")
    private void getCategoryList(String string) {

        // Loads categories with the arguments shown. For every category whose name contains the
        // keyword, it starts a separate getCategoryProduct request with that category's id, so
        // several matching categories mean several concurrent requests.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getCategoryList("0", 3)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
                               @Override
                               public void accept(@NonNull HttpResult<List<CategoryIndexListBean>> httpResult) {
                                   Log.d("tag", httpResult.toString());
                                   if (httpResult.getCode() == 200 && httpResult != null) {
                                       for (CategoryIndexListBean data : httpResult.getData()) {
                                           if (data.name.contains(string)) {
                                               getCategoryProduct(String.valueOf(data.id));
                                           }
                                       }
                                   } else {
                                       if (null != httpResult) {
                                           toast(httpResult.getMessage());
                                       }
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                // Here the dialog is hidden only on failure; on success,
                                // getCategoryProduct hides it.
                                hideDialog();
                                Log.e("product", throwable.toString());
                            }
                        });
    }


    /**
     * 获取分类下的商品
     */
    @SuppressLint("CheckResult")
    private void getCategoryProduct(String string) {

        // Filters by category id with an empty search string and asks for up to 1000 rows of page
        // 1; the other values match getCategoryProduct1.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", string);
        params.put("mechanismId", -1);
        params.put("pagenum", 1);
        params.put("pagesize", 1000);
        params.put("orderType", 1);
        params.put("productType", 3);
        params.put("searchStr", "");
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getCategoryProduct(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
                               @Override
                               public void accept(@NonNull HttpResult<List<CategoryIndexBean>> httpResult) {
                                   hideDialog();
                                   Log.d("tag", httpResult.toString());
                                   if (httpResult.getCode() == 200 && httpResult != null) {
                                       // After these two lines detailsList refers to the returned
                                       // rows. Each response passes its rows to setNewData, so
                                       // when several category requests run, the adapter shows the
                                       // rows of whichever response arrives last. An empty
                                       // response leaves the earlier rows shown.
                                       detailsList.addAll(httpResult.getRows());
                                       detailsList = httpResult.getRows();
                                       if (null != detailsList&&detailsList.size() > 0) {
                                           // machineryDetailAdapter is created only in case 4 of
                                           // searcheddata, so this call depends on that path
                                           // having run first.
                                           machineryDetailAdapter.setNewData(detailsList);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                Log.e("product", throwable.toString());
                            }
                        });
    }


    /**
     * 按关键字搜索商品
     */
    @SuppressLint("CheckResult")
    private void getCategoryProduct1(String string) {

        // Leaves the category empty and sends the keyword as searchStr, so the server does the
        // matching; paging and type values are the same as in getCategoryProduct.
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", "");
        params.put("mechanismId", -1);
        params.put("pagenum", 1);
        params.put("pagesize", 1000);
        params.put("orderType", 1);
        params.put("productType", 3);
        params.put("searchStr", string);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getCategoryProduct(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
                               @Override
                               public void accept(@NonNull HttpResult<List<CategoryIndexBean>> httpResult) {
                                   // hideDialog runs on every successful response, before the
                                   // result code is checked; the error handler only logs.
                                   hideDialog();
                                   Log.d("tag", httpResult.toString());
                                   if (httpResult.getCode() == 200 && httpResult != null) {
                                       detailsList.addAll(httpResult.getRows());
                                       // As in getCategoryProduct, detailsList now refers to the
                                       // returned rows, and the adapter always receives them, so
                                       // an empty result clears the list.
                                       detailsList = httpResult.getRows();
                                       if (null != detailsList) {
                                           machineryDetailAdapter.setNewData(detailsList);
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) {
                                Log.e("product", throwable.toString());
                            }
                        });
    }
}
