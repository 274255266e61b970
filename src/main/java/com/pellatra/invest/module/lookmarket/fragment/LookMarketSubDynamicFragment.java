/*
 * Shows one list of market news, and the row layout depends on the type passed to newInstance.
 * Type 1 uses the striped adapter, and any other type uses the picture-and-author adapter with
 * that type as its select mode. type is read from the arguments in initData and must be set before
 * initViews picks the adapter and the top margin.
 */
package com.pellatra.invest.module.lookmarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.ProductMarketComNewsListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.module.lookmarket.adapter.LookMarketSubDynamicAdapter;
import com.pellatra.invest.module.lookmarket.adapter.LookMarketSubDynamicAdapter2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LookMarketSubDynamicFragment extends BaseFragment {
    private RecyclerView rlv_dynamic_list;
    private LookMarketSubDynamicAdapter lookMarketSubDynamicAdapter;
    private LookMarketSubDynamicAdapter2 lookMarketSubDynamicAdapter2;
    private List<ProductMarketComNewsListBean> dynamicList = new ArrayList<>();
    /**
     * Read from the "type" argument; here only 1 is treated apart, and
     * LookMarketSubDynamicAdapter2 further tells 2 from other values.
     */
    private int type;

    /**
     * Passes type through the arguments Bundle, so the value survives when the system recreates
     * the fragment.
     */
    public static LookMarketSubDynamicFragment newInstance(int type) {
        LookMarketSubDynamicFragment fragment = new LookMarketSubDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onNoMistakeClick(View v) {

    }

    @Override
    public View onLayoutView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_look_market_sub_dynamic_layout, viewGroup, false);
    }

    public void initData(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
    }

    @Override
    public void initViews() {
        rlv_dynamic_list = getParentView().findViewById(R.id.rlv_dynamic_list);
        rlv_dynamic_list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The cast requires the RecyclerView to sit directly in a LinearLayout; the margins below
        // are changed on these existing params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlv_dynamic_list.getLayoutParams();
        // Type 1 gets the striped adapter and a 14dp top margin, and other types get 30dp. Only
        // one of the two adapter fields is assigned and the other stays null; whichever is used
        // wraps dynamicList.
        if (type == 1) {
            layoutParams.setMargins(0, UIUtil.dip2px(getContext(), 14), 0, 0);
            lookMarketSubDynamicAdapter = new LookMarketSubDynamicAdapter(R.layout.item_look_market_sub_dynamic_one_layout, dynamicList);
            rlv_dynamic_list.setAdapter(lookMarketSubDynamicAdapter);
        } else {
            layoutParams.setMargins(0, UIUtil.dip2px(getContext(), 30), 0, 0);
            lookMarketSubDynamicAdapter2 = new LookMarketSubDynamicAdapter2(R.layout.item_look_market_sub_dynamic_two_layout, dynamicList);
            lookMarketSubDynamicAdapter2.setSelectType(type);
            rlv_dynamic_list.setAdapter(lookMarketSubDynamicAdapter2);
        }
        // Setting the params back makes the view apply the changed margin on its next layout.
        rlv_dynamic_list.setLayoutParams(layoutParams);

    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initEvents() {

    }
}
