/*
 * Builds a central-kitchen screen from two independent network calls that initViews starts. One
 * call fills a four-column grid of top-level categories. The other fills a horizontal list of
 * recommended entries and, from the same data, a set of tabs over a ViewPager with one
 * CentralizedDeliveryListFragment per entry. The adapters are created over the field lists before
 * the calls go out, and the callbacks later swap in new data with setNewData. The tab setup
 * depends on the magicIndicatorManager that initEvents creates, and it is skipped while that is
 * still null.
 */
package com.pellatra.invest.module.centralkitchen.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.frame_ui.bean.home.CentralKitchenRecommendBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.CentralKitchenHotListActivity;
import com.pellatra.invest.module.centralkitchen.adapter.CentralizedDeliveryListAdapter;
import com.pellatra.invest.module.centralkitchen.adapter.CentralizedDeliveryTopAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.product.ProductClassifyActivity;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CentralizedDeliveryFragment extends BaseFragment {

    /**
     * Set in initData from the "type" argument; getArguments() is dereferenced directly, so the
     * fragment must be built through newInstance.
     */
    private int          type;
    private RecyclerView rlv_centralized_delivery_top;
    private RecyclerView rlv_centralized_delivery_list;
    private CentralizedDeliveryTopAdapter centralizedDeliveryTopAdapter;
    private CentralizedDeliveryListAdapter centralizedDeliveryListAdapter;

    /**
     * Backs the category grid; categoryIndexList adds the filtered top-level entries plus one
     * blank trailing entry to it.
     */
    private List<CategoryIndexListBean> categoryIndexListBeanList = new ArrayList<>();
    /**
     * Recommended entries; the list adapter and its click handler both read this field, and
     * getNtMechanismRecommend replaces it with the response list.
     */
    private List<CentralKitchenRecommendBean> kitchenListBeanList = new ArrayList<>();

    private MagicIndicator magic_centralized_delivery;
    private ViewPager vp_centralized_delivery;
    /**
     * Parallel lists: index i of titleList and index i of fragmentList belong to the same
     * recommended entry and the same tab.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicatorManager magicIndicatorManager;

    /**
     * Puts type in the arguments bundle so it survives the system re-creating the fragment;
     * initData reads it back under the same key.
     */
    public static CentralizedDeliveryFragment newInstance(int type) {
        CentralizedDeliveryFragment fragment = new CentralizedDeliveryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_central_kitchen_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
    }

    @Override
    public void initViews() {
        rlv_centralized_delivery_top = getParentView().findViewById(R.id.rlv_centralized_delivery_top);
        rlv_centralized_delivery_list = getParentView().findViewById(R.id.rlv_centralized_delivery_list);
        magic_centralized_delivery = getParentView().findViewById(R.id.magic_centralized_delivery);
        vp_centralized_delivery = getParentView().findViewById(R.id.vp_centralized_delivery);
        centralizedDeliveryTopAdapter = new CentralizedDeliveryTopAdapter(R.layout.item_centralized_delivery_top_layout, categoryIndexListBeanList);
        rlv_centralized_delivery_top.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rlv_centralized_delivery_top.setAdapter(centralizedDeliveryTopAdapter);
        // The spacing uses the same 4 columns as the layout manager; 15 dp is converted to pixels
        // for the current screen density.
        rlv_centralized_delivery_top.addItemDecoration(new GridSpacingItemDecoration(4, UIUtil.dip2px(getContext(), 15), true));
        centralizedDeliveryTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every cell, including the blank last one, opens the same classify screen with 4;
                // the clicked position is not used.
                ProductClassifyActivity.openActivity(getContext(), 4);
            }
        });

        centralizedDeliveryListAdapter = new CentralizedDeliveryListAdapter(R.layout.item_centralized_delivery_list_layout, kitchenListBeanList);
        rlv_centralized_delivery_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlv_centralized_delivery_list.setAdapter(centralizedDeliveryListAdapter);
        centralizedDeliveryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the field at click time, so after getNtMechanismRecommend replaces the
                // list, a click maps to the list the adapter shows. The bundle carries the entry's
                // name with a fixed suffix, its colour and the whole serializable entry.
                bundle.putString("name", kitchenListBeanList.get(position).name + "热卖清单");
                bundle.putString("color", kitchenListBeanList.get(position).colour);
                bundle.putSerializable("data", kitchenListBeanList.get(position));
                CentralKitchenHotListActivity.openActivity(getActivity(), bundle);
            }
        });
        // The two requests below run asynchronously and can finish in either order; each one calls
        // hideDialog on success and on error.
        waitDialog(4, false);
        categoryIndexList();
        getNtMechanismRecommend();
    }

    @Override
    public void initEvents() {
        // Must exist before the recommendation response arrives, because
        // intCentralizedDeliveryListData builds the tabs only when this is non-null.
        magicIndicatorManager = new MagicIndicatorManager();
    }

    @Override
    public void onNoMistakeClick(View v) {
    }

    /**
     * Clears both lists first, so a repeated response rebuilds the tabs instead of appending to
     * them. Each entry gets a new child fragment that receives the entry through setData, which
     * must follow newInstance because it writes into the arguments bundle that newInstance
     * created. For example, three entries give three tabs named in response order, opened at
     * position 0.
     */
    private void intCentralizedDeliveryListData(List<CentralKitchenRecommendBean> centralKitchenRecommendBeanList) {
        titleList.clear();
        fragmentList.clear();
        for (int i = 0; i < centralKitchenRecommendBeanList.size(); i++) {
            titleList.add(centralKitchenRecommendBeanList.get(i).name);
            CentralizedDeliveryListFragment centralizedDeliveryListFragment = CentralizedDeliveryListFragment.newInstance(1);
            centralizedDeliveryListFragment.setData(centralKitchenRecommendBeanList.get(i));
            fragmentList.add(centralizedDeliveryListFragment);
        }
        if (magicIndicatorManager != null) {
            magicIndicatorManager.setMagicIndicator(magic_centralized_delivery)
                    .setViewPager(vp_centralized_delivery)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_029))
                    .initView(getContext(), fragmentManager, 5, 14, getResources().getColor(R.color.color_029), getResources().getColor(R.color.colorTxtNormal));
        }
    }

    @SuppressLint("CheckResult")
    private void categoryIndexList() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryList("-1",4)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(listHttpResult -> {
                    hideDialog();
                    Log.d("tag", listHttpResult.toString());
                    // On success, only entries with a non-null parentId equal to 0 are kept. A
                    // non-200 code, or a 200 with null or empty data, falls through to the toast.
                    if (listHttpResult.getCode() == 200 && listHttpResult != null && listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                        for (int i = 0; i < listHttpResult.getData().size(); i++) {
                            if (listHttpResult.getData().get(i).parentId != null && listHttpResult.getData().get(i).parentId == 0) {
                                categoryIndexListBeanList.add(listHttpResult.getData().get(i));
                            }
                        }
                        // Keeps at most the first ten entries, then adds one empty bean as an
                        // extra cell. With 13 top-level entries the grid gets 10 + 1 = 11 cells,
                        // which is three rows of four.
                        if (categoryIndexListBeanList.size()>10){
                            categoryIndexListBeanList = categoryIndexListBeanList.subList(0, 10);
                        }
                        categoryIndexListBeanList.add(new CategoryIndexListBean());
                        centralizedDeliveryTopAdapter.setNewData(categoryIndexListBeanList);
                    } else {
                        toast(listHttpResult.getMessage());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }
    @SuppressLint("CheckResult")
    private void getNtMechanismRecommend() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getNtMechanismRecommend()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(listHttpResult -> {
                    hideDialog();
                    // Only a non-empty result changes the screen: the list becomes visible, its
                    // data is replaced and the tabs are rebuilt from the same entries. An empty
                    // success leaves everything as it was and shows no toast.
                    if (listHttpResult.getCode() == 200 && listHttpResult != null) {
                        if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                            rlv_centralized_delivery_list.setVisibility(View.VISIBLE);
                            kitchenListBeanList = listHttpResult.getData();
                            centralizedDeliveryListAdapter.setNewData(kitchenListBeanList);
                            intCentralizedDeliveryListData(listHttpResult.getData());
                        }
                    } else {
                        toast(listHttpResult.getMessage());
                    }
                }, throwable -> {
                    // A failed request only hides the dialog and logs the error; the list and the
                    // tabs keep their previous state.
                    hideDialog();
                    Log.e("product", throwable.toString());
                });
    }

    /**
     * There is no presenter; both requests are made directly from this fragment.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
