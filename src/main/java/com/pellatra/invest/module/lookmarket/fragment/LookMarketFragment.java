/*
 * Builds the market landing screen: a keyword search box, a banner, a four-column grid of top
 * market entries and a tab strip whose pages are sub-fragments, one per market. initViews wires
 * the views and listeners. initEvents then creates the tab manager and starts three independent
 * requests, whose results fill the banner, the grid and the tabs. Every request is held in one
 * CompositeDisposable that is cleared when the view is destroyed, so no result arrives after the
 * view is gone.
 */
package com.pellatra.invest.module.lookmarket.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.home.ProductMarketHomeListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.MarketPriceSearchActivity;
import com.pellatra.invest.activity.SearchedActivity;
import com.pellatra.invest.module.lookmarket.adapter.LookMarketTopAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LookMarketFragment extends BaseFragment {
    private RelativeLayout yi;
    private LinearLayout llt_top;
    private Banner look_origin_banner;
    private MagicIndicator magic_look_market_top;
    private ViewPager vp_look_market_top;
    private RecyclerView rlv_look_market_top;
    private MagicIndicatorManager magicIndicatorManager;
    private LookMarketTopAdapter lookMarketTopAdapter;
    /**
     * Backs the top grid; the home-list response replaces this reference and is handed to the
     * adapter.
     */
    private List<ProductMarketHomeListBean> listTop = new ArrayList<>();
    /**
     * Tab titles and pages are rebuilt together in intData, so index i in one always matches index
     * i in the other.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private EditText etSearch;
    private String mString;
    private String searchStr;
    private int mType = 0;
    private ImageView iv_check_search;
    // The requests started in initEvents; cleared with the view, which starts them again.
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static LookMarketFragment newInstance() {
        return new LookMarketFragment();
    }

    public void onNoMistakeClick(View v) {

    }

    @Override
    public View onLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_look_market_layout, viewGroup, false);
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        llt_top = getParentView().findViewById(R.id.llt_top);
        etSearch = getParentView().findViewById(R.id.et_search);
        look_origin_banner = getParentView().findViewById(R.id.look_origin_banner);
        magic_look_market_top = getParentView().findViewById(R.id.magic_look_market_top);
        vp_look_market_top = getParentView().findViewById(R.id.vp_look_market_top);
        rlv_look_market_top = getParentView().findViewById(R.id.rlv_look_market_top);
        iv_check_search = getParentView().findViewById(R.id.iv_check_search);
        // The search icon opens SearchedActivity with 1 and the trimmed text, while the keyboard
        // search action below opens MarketPriceSearchActivity. Both trim the input and show a
        // toast instead of navigating when it is empty.
        iv_check_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    toast("请输入关键字");
                } else {
                    SearchedActivity.openActivity(getActivity(), 1,searchStr);
                }
            }
        });
        lookMarketTopAdapter = new LookMarketTopAdapter(R.layout.item_look_marke_top_layout, listTop);
        // Four columns, the same span count given to the spacing decoration below, with 3dp gaps
        // between cells.
        rlv_look_market_top.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rlv_look_market_top.setAdapter(lookMarketTopAdapter);
        rlv_look_market_top.addItemDecoration(new GridSpacingItemDecoration(4, UIUtil.dip2px(getActivity(), 3), true));
        lookMarketTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchStr)) {
                    MarketPriceSearchActivity.openActivity(getActivity(), searchStr);
                } else {
                    toast("请输入关键字");
                }
                // Returning true consumes the search action; any other action returns false and
                // the editor handles it normally.
                return true;
            }
            return false;
        });
    }

    @Override
    public void initEvents() {
        // Created before the requests start, so intData can build the tabs when the market-list
        // response arrives.
        magicIndicatorManager = new MagicIndicatorManager();
        getBannerList("3");
        getProductMarketHomeList();
        getProductMarketList();
    }

    private void intData(List<ProductMarketHomeListBean> list) {
        // A null or empty response returns before anything is cleared, so tabs that were already
        // built stay as they are.
        if (list == null || list.size() == 0) return;
        titleList.clear();
        fragmentList.clear();
        for (int i = 0; i < list.size(); i++) {
            titleList.add(list.get(i).name);
            // Each page gets its 1-based position and its market id; with three markets, the pages
            // receive 1, 2 and 3 along with their ids.
            fragmentList.add(LookMarketSubFragment.newInstance(i + 1, list.get(i).id.intValue()));
        }
        if (magicIndicatorManager != null) {
            // Starts on the first tab and uses color_029 for the line and, with colorTxtNormal,
            // for the two text colours. The values 1 and 14 go to initView as given.
            magicIndicatorManager.setMagicIndicator(magic_look_market_top)
                    .setViewPager(vp_look_market_top)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_029))
                    .initView(getContext(), fragmentManager,
                            1, 14, getResources().getColor(R.color.color_029),
                            getResources().getColor(R.color.colorTxtNormal));
        }
    }

    @SuppressLint("CheckResult")
    private void getBannerList(String type) {
        // Only a 200 code with a non-empty list updates the banner; an empty list leaves it
        // untouched, any other code shows the server message, and errors are only logged.
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getBannerList(type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        List<BannerReq> data = result.getData();
                        if (data != null && data.size() > 0) {
                            // Collects each banner item's pic in list order, so image i lines up
                            // with data item i passed alongside it.
                            ArrayList<String> images = new ArrayList<String>() {{
                                for (BannerReq item : data) {
                                    add(item.pic);
                                }
                            }};
                            BannerUtils.setBanner(look_origin_banner, images, data,5);
                        }
                    } else {
                        toast(result.getMessage());
                    }
                }, e -> Log.e("product", e.toString())));
    }

    @SuppressLint("CheckResult")
    private void getProductMarketHomeList() {
        // The home list fills the top grid through setNewData; a non-200 code shows the server
        // message instead.
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketHomeList(1, 20)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result != null) {
                        listTop = result.getData();
                        lookMarketTopAdapter.setNewData(listTop);
                    } else {
                        toast(result.getMessage());
                    }
                }, e -> Log.e("product", e.toString())));
    }

    @SuppressLint("CheckResult")
    private void getProductMarketList() {
        // The market list builds the tab strip through intData and is read from getRows rather
        // than getData.
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketList(1, 20, "")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result != null) {
                        intData(result.getRows());
                    } else {
                        toast(result.getMessage());
                    }
                }, e -> Log.e("product", e.toString())));
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so the requests started when the
        // view is built again can be added to it.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: the requests in this class go straight to the API service.
        return null;
    }
}
