/*
 * Shows agricultural-machinery products for a chosen category and lets the user narrow them by
 * region, by a two-level category picker, and by brand and price groups. initEvents starts three
 * requests: top categories ("-1"), left categories ("0") and brand groups. The top-category
 * response triggers the first product query, and the left-category response triggers the
 * right-category request. Filter choices live as selected flags on the shared regionModels and
 * brandBeans lists, and getCategoryProduct rescans those flags on every query, so each query
 * carries all current choices. One overlay, llt_per_select_layout, hosts either the address or
 * brand grid (both in rlv_address_list) or the two classify lists.
 */
package com.pellatra.invest.module.agmachinery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.AgriculturalMachineryAddressAdapterV2;
import com.pellatra.invest.activity.AreaModel;
import com.pellatra.invest.activity.RegionModel;
import com.pellatra.invest.activity.SearchedActivity;
import com.pellatra.invest.activity.SelectionModel;
import com.pellatra.invest.module.agmachinery.adapter.AgriculturalMachineryAdapter;
import com.pellatra.invest.module.agmachinery.adapter.AgriculturalMachineryDetailAdapter;
import com.pellatra.invest.module.agmachinery.adapter.AgriculturalMachinerysClassifyAdapter;
import com.pellatra.invest.module.agmachinery.adapter.BrandAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.BrandBean;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AgriculturalMachineryActivity extends BaseActivity {

    private final double LATITUDE = 39.904989;
    private final double LONGITUDE = 116.405285;

    private AppToolbar at_ppublicize;//农机

    private LinearLayout llt_select_layout;//筛选条件
    private LinearLayout llt_per_select_layout;//筛选条件布局
    private LinearLayout llt_select_address;//地址布局
    private LinearLayout llt_select_classify;//分类布局
    private LinearLayout llt_select_sift;//筛选布局

    private TextView tv_address;
    private TextView tv_classify;
    private TextView tv_sift;

    private RecyclerView rlv_machinery_list;//种类
    private RecyclerView rlv_address_list;//地址
    private RecyclerView rlv_classify_left;//分类左
    private RecyclerView rlv_classify_right;//分类右
    private RecyclerView rlv_machinery_details_list;//种类详细

    private EditText etSearch; //搜索
    private ImageView iv_check_search;//搜索按钮

    private AgriculturalMachineryAdapter machineryAdapter;
    private BrandAdapter brandAdapter;
    private AgriculturalMachineryDetailAdapter machineryDetailAdapter;
    private AgriculturalMachineryAddressAdapterV2 addressAdapter;
    private AgriculturalMachinerysClassifyAdapter classifyAdapter1;
    private AgriculturalMachinerysClassifyAdapter classifyAdapter2;

    private EmptyView ev_product_comment; //无数据提示
    /**
     * Replaced by the response list in getCategoryList("-1") and handed to machineryAdapter, so
     * the top-grid click handler indexes the same list the adapter shows.
     */
    private List<CategoryIndexListBean> topTypeList = new ArrayList<>();//顶部分类数据
    /**
     * Replaced by the rows of each non-empty product response; the detail click handler reads
     * positions from it.
     */
    private List<CategoryIndexBean> detailsList = new ArrayList<>();//分类详情数据
    private List<CategoryIndexListBean> leftTypeList = new ArrayList<>();//左分类数据
    private List<CategoryIndexListBean> rightTypeList = new ArrayList<>();//右分类数据
    /**
     * Written by both the search button and the keyboard search action just before
     * SearchedActivity is opened.
     */
    private String searchStr; //保存搜索关键字
    /**
     * Set when an area is picked, but getCategoryProduct does not read it; the query takes the
     * area from the selected flags in regionModels.
     */
    AreaModel areaModel;//地址
    /**
     * Loaded when the activity is constructed and shared with addressAdapter; the selected flag on
     * its areas is what getCategoryProduct reads as the province filter.
     */
    List<RegionModel> regionModels = AreaModel.loadRegions();//地址数据
    /**
     * Filled by getBrand and shared with brandAdapter; getCategoryProduct reads the group named 品牌
     * as the brand filter and any other group as a price range.
     */
    private List<SelectionModel> brandBeans = new ArrayList<>();//品牌数据
    private Integer dataType = 1;

    /**
     * Starts the screen with no extras; all data is fetched in initEvents.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, AgriculturalMachineryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_agricultural_machinery_layout;
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        ev_product_comment = (EmptyView) findViewById(R.id.ev_product_comment);
        llt_select_layout = (LinearLayout) findViewById(R.id.llt_select_layout);
        llt_per_select_layout = (LinearLayout) findViewById(R.id.llt_per_select_layout);
        llt_select_address = (LinearLayout) findViewById(R.id.llt_select_address);
        llt_select_classify = (LinearLayout) findViewById(R.id.llt_select_classify);
        llt_select_sift = (LinearLayout) findViewById(R.id.llt_select_sift);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_sift = (TextView) findViewById(R.id.tv_sift);

        llt_select_address.setOnClickListener(this);
        llt_select_classify.setOnClickListener(this);
        llt_select_sift.setOnClickListener(this);
        llt_per_select_layout.setOnClickListener(this);
        rlv_machinery_list = (RecyclerView) findViewById(R.id.rlv_machinery_list);
        rlv_address_list = (RecyclerView) findViewById(R.id.rlv_address_list);
        rlv_classify_left = (RecyclerView) findViewById(R.id.rlv_classify_left);
        rlv_classify_right = (RecyclerView) findViewById(R.id.rlv_classify_right);
        rlv_machinery_details_list = (RecyclerView) findViewById(R.id.rlv_machinery_details_list);
        etSearch = findViewById(R.id.et_search);
        iv_check_search = findViewById(R.id.iv_check_search);

        // Trims the input; blank text only shows a toast, otherwise the keyword is handed to
        // SearchedActivity with type 4 and this screen stays underneath.
        iv_check_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    toast("请输入关键字");
                } else {
                    SearchedActivity.openActivity(AgriculturalMachineryActivity.this, 4, searchStr);
                }
            }
        });
        // Only IME_ACTION_SEARCH is consumed (returns true); other editor actions return false so
        // the default handling still runs.
        etSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//键盘上必须有搜索按钮 ime_action_search
                searchStr = view.getText().toString().trim();//搜索关键字
                searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    toast("请输入关键字");
                } else {
                    SearchedActivity.openActivity(AgriculturalMachineryActivity.this, 4, searchStr);
                }
                return true;
            }
            return false;
        });

        machineryAdapter = new AgriculturalMachineryAdapter(R.layout.item_agriculral_machinery_top_layout, topTypeList);
        // Highlights index 0 to match the first product query, which getCategoryList("-1") issues
        // for the first top category.
        machineryAdapter.setSelectPosition(0);//默认选中第一个
        machineryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the highlight and re-queries with this category id; any address, brand or
                // price already picked still applies because getCategoryProduct reads the flags.
                machineryAdapter.setSelectPosition(position);
                getCategoryProduct(topTypeList.get(position).id + "");
            }
        });
        // Four columns with 10dp spacing; the final true asks the decoration to include edge
        // spacing.
        rlv_machinery_list.setLayoutManager(new GridLayoutManager(this, 4));
        rlv_machinery_list.setAdapter(machineryAdapter);
        rlv_machinery_list.addItemDecoration(new GridSpacingItemDecoration(4, UIUtil.dip2px(this, 10), true));

        machineryDetailAdapter = new AgriculturalMachineryDetailAdapter(R.layout.item_agriculral_machinery_detail_layout, detailsList);
        rlv_machinery_details_list.setLayoutManager(new LinearLayoutManager(this));
        rlv_machinery_details_list.setAdapter(machineryDetailAdapter);
        machineryDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen with the product id converted to a string.
                CategoryIndexBean categoryIndexBean = detailsList.get(position);
                AgriculturalMachineryDetailsActivity.openActivity(AgriculturalMachineryActivity.this, categoryIndexBean.productId + "");
            }
        });
        brandAdapter = new BrandAdapter(this);
        // brandAdapter shares brandBeans, so groups appended later in getBrand appear once
        // notifyDataSetChanged runs.
        brandAdapter.setDataSources(brandBeans);
        brandAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Single choice per group: every entry of the tapped group is cleared and then the
                // tapped one set, so a brand and a price range can both be active at once.
                SelectionModel group = brandBeans.get(groupPosition);
                for (BrandBean pp : group.conditions) {
                    pp.selected = false;
                }
                group.conditions.get(childPosition).selected = true;
                brandAdapter.notifyDataSetChanged();
                // Closes the overlay and re-queries with category id "0", carrying the new brand
                // or price choice.
                llt_per_select_layout.setVisibility(View.GONE);
                getCategoryProduct("0");
            }
        });


        addressAdapter = new AgriculturalMachineryAddressAdapterV2(this);
        addressAdapter.setDataSources(regionModels);

        // Sets the address grid's layout here, but addressAdapter is only attached when the
        // address panel opens, because rlv_address_list is also used for the brand grid.
        GroupedGridLayoutManager addressManager = new GroupedGridLayoutManager(this, 4, addressAdapter);
        rlv_address_list.setLayoutManager(addressManager);

        addressAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Single choice across all regions: every area is cleared first, so picking an
                // area in one region drops one picked earlier in another.
                for (RegionModel group : regionModels) {
                    for (AreaModel pp : group.areas) {
                        pp.selected = false;
                    }
                }
                AreaModel condition = regionModels.get(groupPosition).areas.get(childPosition);
                condition.selected = true;
                areaModel = condition;
                // The address tab label shows the picked area's name; the other tab labels are not
                // changed here.
                tv_address.setText(condition.name);
                addressAdapter.notifyDataSetChanged();

                llt_per_select_layout.setVisibility(View.GONE);
                getCategoryProduct("0");
            }
        });


    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            // Repeated rapid taps are ignored so finish is not triggered twice.
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });
        // The category and product callbacks each call hideDialog; getBrand does not.
        waitDialog(4, false);
        // The three requests run concurrently; if the first product query returns before getBrand
        // fills brandBeans, it is sent without brand or price filters.
        getCategoryList("-1");
        getCategoryList("0");
        getBrand();
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Fetched once; each opening case below sets its height to 500dp before showing the
        // overlay.
        ViewGroup.LayoutParams layoutParams = llt_select_layout.getLayoutParams();
        switch (v.getId()) {
            // Tapping the dimmed area closes the overlay and returns all three tab labels to the
            // normal color.
            case R.id.llt_per_select_layout://隐藏筛选布局
                tv_address.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_classify.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_sift.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                llt_per_select_layout.setVisibility(View.GONE);
                break;
            case R.id.llt_select_address://选择地址
                // The active tab is marked with color_029 and the other two reset.
                tv_address.setTextColor(getResources().getColor(R.color.color_029));
                tv_classify.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_sift.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                layoutParams.height = UIUtil.dip2px(this, 500);
                llt_select_layout.setLayoutParams(layoutParams);
                llt_per_select_layout.setVisibility(View.VISIBLE);
                rlv_address_list.setVisibility(View.VISIBLE);
                // The layout manager and adapter are set again on every open because the brand
                // case swaps brandAdapter into the same RecyclerView.
                GroupedGridLayoutManager addressManager = new GroupedGridLayoutManager(this, 4, addressAdapter);
                rlv_address_list.setLayoutManager(addressManager);
                rlv_address_list.setAdapter(addressAdapter);
                break;
            case R.id.llt_select_classify://选择分类
                // Does nothing until the left categories have loaded, so the panel never opens
                // with an empty left list.
                if (leftTypeList == null || leftTypeList.size() == 0) return;
                // Reloads the right list for the first left category, matching the selection
                // position 0 set on the new left adapter below.
                getCategoryList(leftTypeList.get(0).id + "");
                tv_address.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_classify.setTextColor(getResources().getColor(R.color.color_029));
                tv_sift.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                layoutParams.height = UIUtil.dip2px(this, 500);
                llt_select_layout.setLayoutParams(layoutParams);
                llt_per_select_layout.setVisibility(View.VISIBLE);
                // Hides the shared grid so the two classify lists can occupy the overlay.
                rlv_address_list.setVisibility(View.GONE);
                rlv_classify_left.setVisibility(View.VISIBLE);
                rlv_classify_right.setVisibility(View.VISIBLE);
                // Both classify adapters are rebuilt on each open, so the left highlight returns
                // to the first entry every time.
                classifyAdapter1 = new AgriculturalMachinerysClassifyAdapter(R.layout.item_agricultural_machinerys_classify, leftTypeList);
                rlv_classify_left.setLayoutManager(new LinearLayoutManager(this));
                classifyAdapter1.setType(1);//左边
                classifyAdapter1.setSelectPosition(0);
                rlv_classify_left.setAdapter(classifyAdapter1);
                classifyAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Highlights the tapped parent and loads its children; the response
                        // replaces rightTypeList and refreshes classifyAdapter2.
                        classifyAdapter1.setSelectPosition(position);
                        getCategoryList(leftTypeList.get(position).id + "");
                    }
                });

                classifyAdapter2 = new AgriculturalMachinerysClassifyAdapter(R.layout.item_agricultural_machinerys_classify, rightTypeList);
                rlv_classify_right.setLayoutManager(new LinearLayoutManager(this));
                classifyAdapter2.setType(2);//右边
                rlv_classify_right.setAdapter(classifyAdapter2);
                classifyAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tv_address.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                        tv_classify.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                        tv_sift.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                        llt_per_select_layout.setVisibility(View.GONE);
                        // -1 clears the top-grid highlight because the results now belong to a
                        // subcategory rather than a top category.
                        machineryAdapter.setSelectPosition(-1);
                        // Queries with the tapped subcategory id; address, brand and price flags
                        // are still applied.
                        getCategoryProduct(rightTypeList.get(position).id + "");
                    }
                });
                break;
            case R.id.llt_select_sift://选择筛选
                tv_address.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_classify.setTextColor(getResources().getColor(R.color.colorTxtNormal));
                tv_sift.setTextColor(getResources().getColor(R.color.color_029));
                layoutParams.height = UIUtil.dip2px(this, 500);
                llt_select_layout.setLayoutParams(layoutParams);
                llt_per_select_layout.setVisibility(View.VISIBLE);
                rlv_address_list.setVisibility(View.VISIBLE);
                // Gives brandAdapter its own grouped grid in the shared RecyclerView, replacing
                // whatever the address case attached.
                GroupedGridLayoutManager group = new GroupedGridLayoutManager(this, 4, brandAdapter);
                rlv_address_list.setLayoutManager(group);
                rlv_address_list.setAdapter(brandAdapter);
                break;
        }
    }

    /**
     * 获取分类
     */
    @SuppressLint("CheckResult")
    private void getCategoryList(String id) {
        // The id picks the level: "-1" returns top categories, "0" the left list, and any other id
        // the children of that left category.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryList(id, 3)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexListBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexListBean>> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200 && result != null) {
                            if ("-1".equals(id)) {
                                // The top list feeds the grid and its first entry starts the
                                // initial product query.
                                topTypeList = result.getData();
                                machineryAdapter.setNewData(topTypeList);
                                if (null != topTypeList && topTypeList.size() > 0) {
                                    getCategoryProduct(topTypeList.get(0).id + "");
                                }
                            } else if ("0".equals(id)) {
                                // Each left-list response chains one more request for the children
                                // of its first entry; for example, left ids [12, 15] lead to
                                // getCategoryList("12"), whose response becomes rightTypeList.
                                leftTypeList = result.getData();
                                // 分类适配器在首次打开分类面板时才创建
                                if (classifyAdapter1 != null) {
                                    classifyAdapter1.setNewData(leftTypeList);
                                }
                                if (null != leftTypeList && leftTypeList.size() > 0) {
                                    getCategoryList(leftTypeList.get(0).id + "");
                                }
                            } else {
                                // Responses for different parents are not matched to the current
                                // highlight, so after quick taps on two left items the right list
                                // shows whichever response arrived last.
                                rightTypeList = result.getData();
                                if (classifyAdapter2 != null) {
                                    classifyAdapter2.setNewData(rightTypeList);
                                }
                            }
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // current lists unchanged.
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a failure the dialog is hidden and the error logged; the previous
                        // lists stay on screen.
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getBrand() {
        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .getBrand("3")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<BrandBean>>>() {
                    @Override
                    public void accept(HttpResult<List<BrandBean>> body) {
                        // The brand group is added only when the server returns entries, and the
                        // locally built price group always follows, so 品牌 is the first group when
                        // present.
                        if (body.getData() != null && body.getData().size() > 0) {
                            SelectionModel selectionModel = new SelectionModel();
                            selectionModel.name = "品牌";
                            selectionModel.conditions = body.getData();
                            // Each call appends; getBrand runs only once from initEvents, so there
                            // is one group of each kind.
                            brandBeans.add(selectionModel);
                        }
                        SelectionModel selectionModel = new SelectionModel();
                        selectionModel.name = "价格";
                        selectionModel.conditions = BrandBean.loadPrice();
                        brandBeans.add(selectionModel);
                        brandAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // A brand request error still adds the local price group. The error is
                    // logged.
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("brand", throwable.toString());
                        SelectionModel selectionModel = new SelectionModel();
                        selectionModel.name = "价格";
                        selectionModel.conditions = BrandBean.loadPrice();
                        brandBeans.add(selectionModel);
                        brandAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 查询分类下的产品
     */
    @SuppressLint("CheckResult")
    private void getCategoryProduct(String categoryId) {
        // A null here means that filter is left out of the request.
        BrandBean brandBean = null;
        BrandBean rangePrice = null;
        AreaModel address = null;

        // Any group not named 品牌 is treated as the price group; within a group the last selected
        // entry wins, though the click handler keeps at most one selected.
        for (SelectionModel item : brandBeans) {
            if (item.name.equals("品牌")) {
                for (BrandBean bean : item.conditions) {
                    if (bean.selected) {
                        brandBean = bean;
                    }
                }
            } else {
                for (BrandBean bean : item.conditions) {
                    if (bean.selected) {
                        rangePrice = bean;
                    }
                }
            }
        }

        // The same scan over every area; at most one is selected because the address click handler
        // clears all others first.
        for (RegionModel item : regionModels) {
            for (AreaModel bean : item.areas) {
                if (bean.selected) {
                    address = bean;
                }
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);//分类id
        params.put("mechanismId", "-1");// 机构id，-1 获取所有
        // Page 1 with size 1000 fetches the whole category in a single request; there is no paging
        // on this screen.
        params.put("pagenum", 1);//当前页
        params.put("pagesize", 1000);//每页数量
        params.put("orderType", "1");//排序
        params.put("productType", "3");//产品类型
        // Always empty here; keyword search goes through SearchedActivity instead.
        params.put("searchStr", "");//搜索内容
        if (address != null) {
            // The picked area's code is sent as the province filter.
            params.put("provinceId", address.code);//省份
        }
        if (brandBean != null) {
            params.put("brand", brandBean.brandId);//品牌
        }

        if (rangePrice != null) {
            // Each bound is sent only when positive, so a range with min 0 and max 5000 sends only
            // endPrice=5000, and a max of 0 leaves the upper end open.
            if (rangePrice.min > 0) {
                params.put("startPrice", rangePrice.min);
            }
            if (rangePrice.max > 0) {
                params.put("endPrice", rangePrice.max);
            }
        }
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
                            // Products are read from getRows, not getData as in the category
                            // requests.
                            detailsList = result.getRows();
                            // A null or empty result hides the list and shows the empty view; the
                            // adapter keeps its previous data while hidden.
                            if (null != detailsList && detailsList.size() > 0) {
                                ev_product_comment.hideView();
                                rlv_machinery_details_list.setVisibility(View.VISIBLE);
                                machineryDetailAdapter.setNewData(detailsList);
                            } else {
                                rlv_machinery_details_list.setVisibility(View.GONE);
                                ev_product_comment.showFriendView();
                            }
                        } else {
                            // A non-200 code shows the empty view and the server message without
                            // changing the list's visibility.
                            ev_product_comment.showFriendView();
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        // A failed request shows the empty view and logs the error; the list's
                        // visibility is not changed.
                        ev_product_comment.showFriendView();
                        Log.e("product", throwable.toString());
                    }
                });
    }
}
