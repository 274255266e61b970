/*
 * Shows product recommendations in a two-column grid, loaded from the recommend-list API, with
 * pull-down refresh and pull-up paging. The "type" argument picks the mode. Type 3 asks for one
 * very large page, keeps only rows whose name contains mString, and appends them. Any other type
 * pages 20 rows at a time. Every load goes through productRecommendList, whose success and error
 * handlers stop the swipe indicators, roll back pagenum after a failed page, switch the empty view
 * and rebind the adapter. The requests are held in mDisposables, which is cleared when the view is
 * destroyed.
 */
package com.pellatra.invest.module.fruitseedlings.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.fruitseedlings.adapter.FruitSeedlingsAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * @Description: 水果苗木
 */
public class FruitSeedlingsFragment extends BaseFragment {
    /**
     * Swipe container whose refresh and load-more indicators are turned off again by every
     * completion handler of productRecommendList.
     */
    private SwipeRefreshPlus srp_blacklist;
    private EmptyView empty_view;
    private RecyclerView rlv_fruit_seedling_list;

    /**
     * Fixed coordinates sent as "latitude" and "longitude" with every request; nothing here
     * changes them.
     */
    private final double LATITUDE = 39.904989;//纬度
    private final double LONGITUDE = 116.405285;//经度
    /**
     * One-based page index for the non-type-3 mode: reset to 1 by pull-down, raised by pull-up,
     * and lowered again when a page above 1 fails.
     */
    private int pagenum = 1;
    /**
     * Rows shown by the adapter and read by the item click listener. A page-1 response replaces
     * this reference with the response's own list, so both always read the field rather than
     * holding their own copy.
     */
    private List<ProductRecommendBean.RowsBean> fruitSeedlingList = new ArrayList<>();
    private FruitSeedlingsAdapter fruitSeedlingsAdapter;
    /**
     * Mode taken from the "type" argument; 3 selects the filter-by-name mode, any other value is
     * sent to the server as-is.
     */
    private int type;
    /**
     * Substring that row names must contain in type 3 mode; it is read from the "string" argument
     * only when type is 3.
     */
    private String mString;
    /**
     * Holds every request subscription so they can all be dropped together in onDestroyView.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public FruitSeedlingsFragment() {
    }

    /**
     * Stores the type in the fragment arguments, where initData reads it back; arguments survive
     * fragment recreation, unlike constructor parameters.
     */
    public static FruitSeedlingsFragment newInstance(int type) {
        FruitSeedlingsFragment fragment = new FruitSeedlingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fruit_seedlings_layout, container, false);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        if (type == 3) {
            mString = getArguments().getString("string");
        }
    }

    @Override
    public void initViews() {

        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        empty_view = getParentView().findViewById(R.id.empty_view);
        rlv_fruit_seedling_list = getParentView().findViewById(R.id.rlv_fruit_seedling_list);
        // Two spans per row, matching the span count given to GridSpacingItemDecoration below.
        rlv_fruit_seedling_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        fruitSeedlingsAdapter = new FruitSeedlingsAdapter(R.layout.item_fruit_seedlings_layout, fruitSeedlingList);
        rlv_fruit_seedling_list.setAdapter(fruitSeedlingsAdapter);
        // 15dp spacing converted to pixels for the current screen density.
        rlv_fruit_seedling_list.addItemDecoration(new GridSpacingItemDecoration(2, UIUtil.dip2px(getContext(), 15),
                true));

        fruitSeedlingsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转苗种
                JumpUtils.openGyDetailActivity(getContext(), String.valueOf(fruitSeedlingList.get(position).productId));
            }
        });
    }

    @Override
    public IPresenter createPresenter() {

        // No presenter is created; the network call is made directly in this fragment.
        return null;
    }


    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initEvents() {

        // Called with type != 3 here; in type 3 mode it is passed false, the same value the
        // completion handlers pass to stop the indicator.
        srp_blacklist.setRefresh(type != 3);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh resets paging to page 1 so the response replaces the list. Type
                        // 3 clears instead, and tells the adapter, because its matches are
                        // appended rather than replaced.
                        if (type != 3) {
                            // Back to page 1 so the response replaces the list instead of being
                            // appended; showNoMore(false) clears any earlier end-of-list state.
                            pagenum = 1;
                            srp_blacklist.showNoMore(false);
                            productRecommendList();
                        } else {
                            fruitSeedlingList.clear();
                            fruitSeedlingsAdapter.notifyDataSetChanged();
                            productRecommendList();
                        }
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advanced before the request. If the request fails, the handlers step it
                        // back, so the next pull-up asks for the same page again.
                        pagenum++;
                        productRecommendList();
                    }
                }, 100);
            }
        });
        // First load when the fragment's events are set up.
        productRecommendList();
    }

    /**
     * 苗种推荐列表
     */
    @SuppressLint("CheckResult")
    private void productRecommendList() {
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", LATITUDE);
        map.put("longitude", LONGITUDE);
        map.put("orderType", 1);
        // Type 3 always asks for page 1 with a page size of 10000, so the whole list comes back in
        // one response and is filtered on the device; other types send pagenum with 20 rows per
        // page.
        map.put("pagenum", type != 3 ? pagenum : 1);
        map.put("pagesize", type == 3 ? 10000 : 20);
        map.put("productType", 2);
        // Type 3 is sent to the server as 0.
        map.put("type", type == 3 ? 0 : type);
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .productRecommendList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<ProductRecommendBean>() {
                               @Override
                               public void accept(ProductRecommendBean productRecommendBean) {
                                   hideDialog();
                                   Log.d("tag", productRecommendBean.toString());
                                   if (productRecommendBean.code == 200 && productRecommendBean != null) {
                                       if (type == 3) {
                                           for (ProductRecommendBean.RowsBean rowsBean : productRecommendBean.rows) {
                                               // String.contains is case-sensitive: with mString
                                               // "apple", a row named "green apple" is kept and
                                               // "Apple" is dropped.
                                               if (rowsBean.name.contains(mString))
                                                   fruitSeedlingList.add(rowsBean);
                                           }
                                           srp_blacklist.setRefresh(false);
                                           srp_blacklist.setLoadMore(false);
                                       } else {
                                           if (pagenum == 1) {
                                               srp_blacklist.setRefresh(false);
                                               // A null rows field becomes an empty list, so the
                                               // empty check and setNewData below get a non-null
                                               // list.
                                               fruitSeedlingList = productRecommendBean.rows != null ? productRecommendBean.rows : new ArrayList<>();
                                           } else {
                                               srp_blacklist.setLoadMore(false);
                                               // Later pages are appended to the list built from
                                               // page 1; setNewData below then rebinds the adapter
                                               // to it.
                                               fruitSeedlingList.addAll(productRecommendBean.rows);
                                           }
                                       }
                                       if (fruitSeedlingList == null || fruitSeedlingList.size() == 0) {
                                           empty_view.showFriendView();
                                       } else {
                                           empty_view.hideView();
                                       }
                                       // Rebinds the adapter to whatever list the field now holds,
                                       // whether replaced, appended or filtered.
                                       fruitSeedlingsAdapter.setNewData(fruitSeedlingList);
                                   } else {
                                       if (pagenum > 1) {
                                           // Undoes the pull-up increment: a failed page 3 leaves
                                           // pagenum at 2, so the next pull-up requests 3 again.
                                           // Page 1 is never lowered.
                                           pagenum--;
                                       }
                                       srp_blacklist.setRefresh(false);
                                       srp_blacklist.setLoadMore(false);
                                       if (fruitSeedlingList == null || fruitSeedlingList.size() == 0) {
                                           empty_view.showFriendView();
                                       } else {
                                           empty_view.hideView();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   hideDialog();
                                   if (pagenum > 1) {
                                       pagenum--;
                                   }
                                   srp_blacklist.setRefresh(false);
                                   srp_blacklist.setLoadMore(false);
                                   if (fruitSeedlingList == null || fruitSeedlingList.size() == 0) {
                                       empty_view.showFriendView();
                                   } else {
                                       empty_view.hideView();
                                   }
                                   Log.e("product", throwable.toString());
                               }
                           }

                ));
    }

    @Override
    public void onDestroyView() {
        // Disposes pending requests before the views go away, so no callback touches views that no
        // longer exist; clear() also leaves the container reusable if the view is created again.
        mDisposables.clear();
        super.onDestroyView();
    }


}
