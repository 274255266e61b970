/*
 * Shows one tab of the agricultural encyclopedia as a RecyclerView, and the category id given to
 * newInstance decides which of two modes it uses. For id 0 it shows a caller-supplied list, passed
 * in through setSynthesisData, in a vertical layout, and a tap on an item's child view posts that
 * item's fieldType as a String on the default EventBus. For any other id, initEvents loads that
 * category's entries from the Api and shows them in a four-column grid, where a tap opens
 * EncyclopedicDetailActivity with the tapped entry's id. The EmptyView switches between loading,
 * empty and hidden states as data arrives or the request fails.
 */
package com.pellatra.invest.module.encyclopedia.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.AgriculturalCategoryBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.encyclopedia.EncyclopedicDetailActivity;
import com.pellatra.invest.module.encyclopedia.adapter.AgriculturalEncyclopedicAdapter;
import com.pellatra.invest.module.encyclopedia.adapter.AgriculturalEncyclopedicPucAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 百科
 */
public class AgriculturalEncyclopedicFragment extends BaseFragment {
    /**
     * Placeholder shown in place of the list while loading, when there is nothing to show, or
     * after a failed request.
     */
    private EmptyView ev_product_comment;
    /**
     * Items for the id-0 list mode; setSynthesisData replaces the whole list rather than adding to
     * it.
     */
    private List<AgriculturalCategoryBean> dataBeanList = new ArrayList<>();
    /**
     * Items for the grid mode; the server response replaces this list, so the grid click handler
     * reads the same list the adapter was last given.
     */
    private List<AgriculturalCategoryBean> dataBeanXList = new ArrayList<>();
    //综合适配器
    private AgriculturalEncyclopedicAdapter encyclopedicAdapter;
    //品种适配器
    private AgriculturalEncyclopedicPucAdapter encyclopedicPucAdapter;
    //线性布局管理器
    private LinearLayoutManager layoutManager;
    /**
     * Read from the arguments in initData; 0 selects the list mode, and any other value is sent to
     * the server as the category to load.
     */
    private int agriculturalCategoryId;

    /**
     * Stores the id under the key "agriculturalCategoryId", the same key initData reads back, so
     * the fragment should be created through this method.
     */
    public static AgriculturalEncyclopedicFragment newInstance(int agriculturalCategoryId) {
        AgriculturalEncyclopedicFragment fragment = new AgriculturalEncyclopedicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("agriculturalCategoryId", agriculturalCategoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agricultural_encyclopedic_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, so a fragment whose arguments lack this key
        // falls into the list mode.
        agriculturalCategoryId = getArguments().getInt("agriculturalCategoryId");
    }

    @Override
    public void initViews() {
        ev_product_comment = getParentView().findViewById(R.id.ev_product_comment);
        rlv_encylopedic_list = getParentView().findViewById(R.id.rlv_encylopedic_list);
        layoutManager = new LinearLayoutManager(getActivity());
        // The mode is chosen from agriculturalCategoryId, so initData must already have run before
        // this method.
        if (agriculturalCategoryId == 0) {
            // The list mode makes no request of its own, so its data must be set before this runs;
            // a null or empty list only shows the empty view and leaves the RecyclerView with no
            // adapter.
            if (dataBeanList == null || dataBeanList.size() == 0) {
                ev_product_comment.showFriendView();
            } else {
                ev_product_comment.hideView();
                encyclopedicAdapter = new AgriculturalEncyclopedicAdapter(R.layout.item_agricultural_encyclopedic_layout, dataBeanList);
                rlv_encylopedic_list.setLayoutManager(layoutManager);
                rlv_encylopedic_list.setAdapter(encyclopedicAdapter);
                //设置点击更多
                encyclopedicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Looks the item up by adapter position in the field, which is the list
                        // the adapter was built from unless setSynthesisData replaced it later.
                        AgriculturalCategoryBean dataBean = dataBeanList.get(position);
                        if (dataBean == null) {
                            return;
                        }
                        // Receivers get the fieldType as text, not the bean itself.
                        EventBus.getDefault().post(String.valueOf(dataBean.fieldType));
                    }
                });
            }
        } else {
            // The grid starts with an empty list; getAgriculturalCategory fills it later through
            // setNewData.
            encyclopedicPucAdapter = new AgriculturalEncyclopedicPucAdapter(R.layout.item_agricultural_encyclopedic_pic_layout, dataBeanXList);
            rlv_encylopedic_list.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rlv_encylopedic_list.setAdapter(encyclopedicPucAdapter);
            //设置单条数据点击
            encyclopedicPucAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Passes the tapped entry's own id under the same key name this fragment uses
                    // for its category id.
                    bundle.putInt("agriculturalCategoryId", dataBeanXList.get(position).id);
                    EncyclopedicDetailActivity.openActivity(getActivity(), bundle);

                }
            });
        }
    }

    @Override
    public void initEvents() {
        // Only the grid mode fetches data; the list mode shows whatever setSynthesisData supplied.
        if (agriculturalCategoryId != 0) {
            getAgriculturalCategory();
        }
    }

    private RecyclerView rlv_encylopedic_list;

    /**
     * 获取指定分类下数据列表信息
     */
    @SuppressLint("CheckResult")
    private void getAgriculturalCategory() {
        // The loading view stays until the response: it is hidden when data comes back, and it
        // becomes the empty view on an empty list, a non-200 code or an error.
        ev_product_comment.showLoadingView();
        RetrofitManager.getInstance(CYApplication.sInstance)//
                .getApiService(Api.class)//
                .getAgriculturalCategory(agriculturalCategoryId)//
                .compose(RxUtil.rxSchedulerHelper())//
                .subscribe(new Consumer<HttpResult<List<AgriculturalCategoryBean>>>() {
                    @Override
                    public void accept(HttpResult<List<AgriculturalCategoryBean>> listHttpResult) {
                        Log.d("tag", listHttpResult.toString());
                        if (listHttpResult.getCode() == 200 && listHttpResult != null) {
                            if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0) {
                                ev_product_comment.hideView();
                                // Keeps the response list in the field so that later clicks index
                                // the same list the adapter now shows.
                                dataBeanXList = listHttpResult.getData();
                                encyclopedicPucAdapter.setNewData(dataBeanXList);
                            } else {
                                ev_product_comment.showFriendView();
                            }
                        } else {
                            ev_product_comment.showFriendView();
                            // A non-200 code also shows the server's message as a toast.
                            toast(listHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ev_product_comment.showFriendView();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * Has a visible effect only if called before initViews, where the list-mode adapter is built
     * from this field; a later call replaces the field, which only the child-click handler then
     * reads.
     */
    public void setSynthesisData(List<AgriculturalCategoryBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }
}
