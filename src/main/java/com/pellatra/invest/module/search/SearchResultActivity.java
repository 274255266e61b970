/*
 * Search screen with three entry points: the keyboard search key, the search button, and tapping a
 * history or hot tag. Each submission moves the term to the front of a history list saved in
 * preferences, then acts on the "type" extra. Type 1 (the default) shows a seven-tab pager of
 * result fragments. Any other type requests keyword suggestions into a list whose rows open the
 * product list. The searchStr field is shared state: it must hold the submitted term before
 * reqSearchResult or refreshHistoryData runs.
 */
package com.pellatra.invest.module.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.GetKwSuggestBean;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.search.adapter.SearchResultListAdapter;
import com.pellatra.invest.module.search.fragment.MenuResultFragment;
import com.pellatra.invest.module.search.fragment.SearchResultDetailFragment;
import com.pellatra.invest.module.search.fragment.WikiResultFragment;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.product.ProductSearchListActivity;
import com.pellatra.invest.util.LayoutUtil;
import com.pellatra.invest.util.SPObUtils;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;
import com.google.android.material.internal.FlowLayout;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchResultActivity extends BaseActivity implements LayoutUtil.FlowLayoutViewListener {

    private View navBar;
    private LinearLayout lltTabLayout;
    private EditText etSearch;
    private ImageView ivCleanSearch;
    private FlowLayout flowLayoutHistory;
    private FlowLayout flowLayoutHot;
    private FrameLayout frame_search_result;
    private RecyclerView rlvSearchResult;
    private EmptyView empty_view;
    private MagicIndicator magicSearch;
    private ViewPager vpSearchResult;
    private LinearLayout lltNavigationLayout;

    /**
     * Preferences key under which the history list is read and written.
     */
    public static final String SP_SEARCH_HIS_DATA = "searchHistory";
    private SearchResultListAdapter searchResultListAdapter;

    /**
     * Newest first; refreshHistoryData inserts at index 0.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Replaced wholesale by the server list when the hot-search request returns code 200.
     */
    private List<String> hotList = new ArrayList<>();
    /**
     * Reassigned to the server list on each successful suggestion response, so the item click
     * handler indexes the same list the adapter shows.
     */
    private List<GetKwSuggestBean> searchResultTitleList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The type extra decides the flow: 1 shows the tabbed pager, and any other value shows the
     * suggestion list.
     */
    public static void openActivity(Context context, int type) {
        context.startActivity(new Intent(context, SearchResultActivity.class)
        .putExtra("type", type));
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_search_result_layout;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);
        // Must run before setListener, because findViewById creates searchResultListAdapter, which
        // setListener attaches a click listener to.
        findViewById();
        setListener();
        // Null when nothing has been saved. The history tags are first drawn when the
        // hot-search request succeeds, through initTabEmptyData, or when it fails with an error.
        List<String> data = SPObUtils.getList(SearchResultActivity.this, SP_SEARCH_HIS_DATA);
        if (data != null) {
            historyList.addAll(data);
        }
        getHotSearch();
    }

    private void findViewById() {
        navBar = findViewById(R.id.nav_bar);
        lltTabLayout = findViewById(R.id.llt_tab_layout);
        etSearch = findViewById(R.id.et_search);
        ivCleanSearch = findViewById(R.id.iv_clean_search);
        flowLayoutHistory = findViewById(R.id.flowLayout_history);
        flowLayoutHot = findViewById(R.id.flowLayout_hot);
        frame_search_result = findViewById(R.id.frame_search_result);
        rlvSearchResult = findViewById(R.id.rlv_search_result);
        empty_view = findViewById(R.id.empty_view);
        magicSearch = findViewById(R.id.magic_search);
        vpSearchResult = findViewById(R.id.vp_search_result);
        lltNavigationLayout = findViewById(R.id.llt_navigation_layout);

        searchResultListAdapter = new SearchResultListAdapter(R.layout.item_search_result_list_layout, searchResultTitleList);
        rlvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rlvSearchResult.setAdapter(searchResultListAdapter);

        // 设置标题 margin
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navBar.getLayoutParams();
        // Pushes the nav bar below the status bar; the margin is 0 if the height lookup fails.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        navBar.setLayoutParams(params);
        navBar.requestLayout();
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Stays 0 when any step below throws, since every exception is caught and only printed.
        int height = 0;
        try {
            // Reads the platform's internal status_bar_height dimension id through reflection,
            // then resolves it to pixels with getDimensionPixelSize.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int num = (int) field.get(obj);
            height = this.getResources().getDimensionPixelSize(num);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    private void setListener() {
        ivCleanSearch.setOnClickListener(this);
        findViewById(R.id.frame_layout_back).setOnClickListener(this);
        findViewById(R.id.tv_search_result).setOnClickListener(this);
        findViewById(R.id.iv_delete_history).setOnClickListener(this);
        etSearch.addTextChangedListener(new SearchTextWatcher());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action submits and is consumed (returns true). Other actions
            // return false so default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = v.getText().toString().trim();
                reqSearchResult();
                return true;
            }
            return false;
        });
        searchResultListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click position outside the current list.
            if (searchResultTitleList != null && position < searchResultTitleList.size()) {
                String labelName = "";
                // Passes the first label's name, or an empty string when the item has no labels.
                if (searchResultTitleList.get(position).labelList != null && searchResultTitleList.get(position).labelList.size() > 0) {
                    labelName = searchResultTitleList.get(position).labelList.get(0).name;
                }
                startActivity(new Intent(this, ProductSearchListActivity.class)
                .putExtra("keyword", searchResultTitleList.get(position).keyword)
                .putExtra("label", labelName));
            }
        });
    }

    private int type;

    @Override
    public void initEvents() {
        // Falls back to 1 (the tabbed results) when no type extra was supplied.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch(view.getId()) {
            case R.id.iv_clean_search:
                // Clearing restores the tag panel and hides both result views, ready for a new
                // search.
                etSearch.setText("");
                lltTabLayout.setVisibility(View.VISIBLE);
                frame_search_result.setVisibility(View.GONE);
                lltNavigationLayout.setVisibility(View.GONE);
                searchResultTitleList.clear();
                break;
            case R.id.frame_layout_back:
                finish();
                break;
            case R.id.iv_delete_history:
                KeyboardUtils.hideKeyboard(etSearch);
                // Empties history in memory and in preferences, then redraws both tag rows.
                clearHistoryData();
                break;
            case R.id.tv_search_result:
                searchStr = etSearch.getText().toString().trim();
                reqSearchResult();
                break;
        }
    }

    private void initTabEmptyData() {
        // 热门搜索
        setHotDataTab();
        // 历史记录
        setHistoryDataTab();
    }

    private void setHistoryDataTab() {
        flowLayoutHistory.removeAllViews();
        for (String str : historyList) {
            // The last argument, 0, marks history tags and comes back to onClickListener as its
            // type argument.
            flowLayoutHistory.addView(LayoutUtil.getSearchLable(this, str, this, 0));
        }
    }

    private void setHotDataTab() {
        flowLayoutHot.removeAllViews();
        for (String str : hotList) {
            // The last argument, 1, marks hot tags.
            flowLayoutHot.addView(LayoutUtil.getSearchLable(this, str, this, 1));
        }
    }

    /**
     * Example: history [b, a, c] with search "a" becomes [b, c] in the copy, then [a, b, c]. Only
     * the first equal entry is removed, and the list has no size limit.
     */
    private void refreshHistoryData(String searchStr) {
        KeyboardUtils.hideKeyboard(etSearch);
        List<String> list = new ArrayList<>();
        list.addAll(historyList);
        for (int i = 0; i < historyList.size(); i++) {
            if (searchStr.equals(historyList.get(i))) {
                list.remove(i); // 删除已经查找相同的历史
                break;
            }
        }
        historyList.clear();
        historyList.addAll(list);
        historyList.add(0, searchStr);
        // Saved right away, so the new order survives leaving the screen.
        SPObUtils.putList(this, SP_SEARCH_HIS_DATA, historyList);
        initTabEmptyData();
        if (type == 1) {
            lltNavigationLayout.setVisibility(View.VISIBLE);
            frame_search_result.setVisibility(View.GONE);
            lltTabLayout.setVisibility(View.GONE);

            // Uses the field this.searchStr, not the parameter; every caller sets the field to the
            // same term first.
            setNavigationData(this.searchStr);
        } else getGetKwSuggestList();
    }

    private String searchStr;
    private void reqSearchResult() {
        // An empty or whitespace-only term (trimmed by callers) shows a prompt instead of
        // searching.
        if (!TextUtils.isEmpty(searchStr)) {
            waitDialog(4, true);
            refreshHistoryData(searchStr);
        } else ToastUtils.showCenter("请输入搜索内容");
        // Runs on both branches as soon as refreshHistoryData returns, which on the suggestion
        // path is before the asynchronous response arrives.
        hideDialog();
    }

    private void clearHistoryData() {
        // Persists the now-empty list, so the cleared state remains the next time the screen
        // opens.
        if (historyList != null) {
            historyList.clear();
            SPObUtils.putList(this, SP_SEARCH_HIS_DATA, historyList);
        }
        initTabEmptyData();
    }

    private void setNavigationData(String searchStr) { // 搜索内容导航数据
        // Both lists are cleared first so repeated searches do not append duplicate tabs.
        titleList.clear(); // 清空原始数据
        fragmentList.clear(); // 清空原始数据
        // 设置数据
        titleList.add("综合");
        titleList.add("视频");
        titleList.add("资讯");
        titleList.add("百科");
        titleList.add("图片");
        titleList.add("美食");
        titleList.add("问答");

        // Titles and fragments pair by index. Detail fragments receive channel numbers 1, 2, 3, 5
        // and 7, equal to their tab index plus one. Tabs 3 and 5 use their own fragment classes.
        fragmentList.add(SearchResultDetailFragment.newInstance(1, searchStr));
        fragmentList.add(SearchResultDetailFragment.newInstance(2, searchStr));
        fragmentList.add(SearchResultDetailFragment.newInstance(3, searchStr));
        fragmentList.add(WikiResultFragment.newInstance(searchStr));
        fragmentList.add(SearchResultDetailFragment.newInstance(5, searchStr));
        fragmentList.add(MenuResultFragment.newInstance(searchStr));
        // A new MagicIndicatorManager binds the indicator and pager to these lists on every
        // search, starting on tab 0.
        fragmentList.add(SearchResultDetailFragment.newInstance(7, searchStr));
        // 设置导航栏数据
        new MagicIndicatorManager().setMagicIndicator(magicSearch)
                .setViewPager(vpSearchResult)
                .setTitleList(titleList)
                .setFragmentList(fragmentList)
                .setPosition(0)
                .setLineColor(getResources().getColor(R.color.color_30A16F))
                .initView(this
                        , getSupportFragmentManager()
                        , 1
                        , 15f
                        , getResources().getColor(R.color.color_029F6D)
                        , getResources().getColor(R.color.colorTxtNormal));
    }

    /**
     * Shows the clear icon only while the field has text. INVISIBLE keeps the icon's space in the
     * layout.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                ivCleanSearch.setVisibility(View.INVISIBLE);
            } else {
                ivCleanSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 热门搜索列表
     */
    @SuppressLint("CheckResult")
    private void getHotSearch() {
        // Code 200 stores the hot list and draws both tag rows. Any other code shows the server
        // message and draws only history. A network error also draws only history.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getHotSearch()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<String>>>(){
                    @Override
                    public void accept(HttpResult<List<String>> result){
                        Log.d("tag", result.toString());
                        if (result.getCode() == 200 && result != null) {
                            hotList = result.getData();
                            initTabEmptyData();
                        } else {
                            toast(result.getMsg());
                            setHistoryDataTab();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("product", throwable.toString());
                        setHistoryDataTab();
                    }
                });
    }

    /**
     * 获取搜索建议列表
     */
    @SuppressLint("CheckResult")
    private void getGetKwSuggestList() {
        // Stale suggestions are cleared and the loading view shown before the request, so old rows
        // never appear under a new term.
        empty_view.showLoadingView();
        searchResultTitleList.clear();
        searchResultListAdapter.notifyDataSetChanged();
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getGetKwSuggestList(searchStr)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<GetKwSuggestBean>>>() {
                    @Override
                    public void accept(HttpResult<List<GetKwSuggestBean>> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        // Success hides the tag panel and the tab navigation and shows the result
                        // frame. An empty or missing list then falls back to the empty view.
                        if (result.getCode() == 200 && result != null) {
                            lltTabLayout.setVisibility(View.GONE);
                            lltNavigationLayout.setVisibility(View.GONE);
                            frame_search_result.setVisibility(View.VISIBLE);
                            if (result.getData() != null && result.getData().size() > 0) {
                                empty_view.hideView();
                                // 搜索列表数据
                                searchResultTitleList = result.getData();
                                // The adapter is given the current term along with the new rows.
                                searchResultListAdapter.setResultStr(searchStr);
                                searchResultListAdapter.setNewData(searchResultTitleList);
                            } else empty_view.showFriendView();
                        } else {
                            // Non-200 codes show the empty view plus the server message. Errors
                            // show the empty view only.
                            empty_view.showFriendView();
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        empty_view.showFriendView();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * Called when a history or hot tag is tapped. The type argument is not used. Setting the field
     * first matters because refreshHistoryData reads this.searchStr on the type 1 path. setText
     * also makes the text watcher show the clear icon.
     */
    @Override
    public void onClickListener(String searchStr, int type) {
        this.searchStr = searchStr;
        etSearch.setText(searchStr);
        refreshHistoryData(searchStr);
    }
}
