/*
 * Shows a list of origin-market sections from strList, and for type 2 adds two independent
 * horizontal chip rows, one for products and one for regions, plus keyboard search. newInstance
 * stores type in the arguments, and initData reads it back. initViews looks up the views and binds
 * the market list for every type, then fills and wires the chip rows only for type 2. Each chip
 * row keeps its own selected index, starting at 0, and searchStr holds the trimmed search text for
 * reqSearchResult.
 */
package com.pellatra.invest.module.checkfruveg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.ProductMarketBean;
import com.pellatra.invest.R;
import com.pellatra.invest.module.checkfruveg.adapter.CheckMarketAddressAdapter;
import com.pellatra.invest.module.checkfruveg.adapter.MarketConditionsDetailTopAdapter;
import com.pellatra.invest.module.checkfruveg.adapter.OriginMarketAdapter;
import com.pellatra.invest.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OriginMarketFragment extends BaseFragment {
    private LinearLayoutManager layoutManager;
    private OriginMarketAdapter originMarketAdapter;
    private MarketConditionsDetailTopAdapter conditionsDetailTopAdapter;
    /**
     * Starts empty; OriginMarketAdapter draws one titled section with a nested price list for each
     * element.
     */
    private List<ProductMarketBean> strList = new ArrayList();
    private List<String> toplist = new ArrayList<>();
    /**
     * Backs the region chip row and starts empty.
     */
    private List<String> addresslist = new ArrayList<>();
    private RecyclerView rlv_check_condition_top;
    private RecyclerView rlv_region_list;
    private RecyclerView rlv_market_list;
    private CheckMarketAddressAdapter checkMarketAddressAdapter;

    private int type;
    private String searchStr;
    private EditText etSearch;
    private LinearLayout llt_conditions_top_layout;

    /**
     * 创建Fragment对象并传入type
     */
    public static OriginMarketFragment newInstance(int type) {
        OriginMarketFragment fragment = new OriginMarketFragment();
        Bundle bundle = new Bundle();
        // Passing type through the arguments keeps it when the fragment is recreated from saved
        // state.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;


    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_origin_market_layout, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initData(Bundle data) {
        // getInt returns 0 when the key is missing, which initViews treats as a non-2 type.
        type = getArguments().getInt("type");
    }

    @Override
    public void initViews() {
        llt_conditions_top_layout = getParentView().findViewById(R.id.llt_conditions_top_layout);
        etSearch = getParentView().findViewById(R.id.et_search);
        rlv_check_condition_top = getParentView().findViewById(R.id.rlv_check_condition_top);
        rlv_region_list = getParentView().findViewById(R.id.rlv_region_list);
        rlv_market_list = getParentView().findViewById(R.id.rlv_market_list);
        layoutManager = new LinearLayoutManager(getActivity());
        originMarketAdapter = new OriginMarketAdapter(R.layout.item_origin_market_layout, strList);

        // The market list is attached before the type check, so it appears for every type.
        rlv_market_list.setLayoutManager(layoutManager);
        originMarketAdapter = new OriginMarketAdapter(R.layout.item_origin_market_layout, strList);
        rlv_market_list.setAdapter(originMarketAdapter);

        // Only type 2 fills and wires the two chip rows and the search key; other types just hide
        // the top bar.
        if (type == 2) {
            toplist.add("甜王西瓜");
            toplist.add("金城5号");
            toplist.add("硒砂瓜");
            toplist.add("京欣西瓜");
            toplist.add("金城");
            toplist.add("硒砂瓜");
            rlv_check_condition_top.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            conditionsDetailTopAdapter = new MarketConditionsDetailTopAdapter(R.layout.item_market_conditions_detail_top_layout, toplist);
            rlv_check_condition_top.setAdapter(conditionsDetailTopAdapter);
            // The product chips start with the first one highlighted.
            conditionsDetailTopAdapter.setSelectPosition(0);
            conditionsDetailTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Redraws all product chips, so only the tapped one keeps the selected style.
                    conditionsDetailTopAdapter.setSelectPosition(position);
                }
            });


            checkMarketAddressAdapter = new CheckMarketAddressAdapter(R.layout.item_check_market_address_layout, addresslist);
            rlv_region_list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            rlv_region_list.setAdapter(checkMarketAddressAdapter);
            // The region row has its own selection state, separate from the product row; both
            // begin at index 0.
            checkMarketAddressAdapter.setSelectPosition(0);
            checkMarketAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Selecting a region leaves the product selection unchanged.
                    checkMarketAddressAdapter.setSelectPosition(position);

                }
            });

            llt_conditions_top_layout.setVisibility(View.VISIBLE);

            etSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索点击
                    searchStr = v.getText().toString().trim();
                    reqSearchResult();
                    // Returning true consumes the search action; returning false leaves other
                    // editor actions to default handling.
                    return true;
                }
                return false;
            });
        } else {
            // GONE hides the chip rows and search bar so they take no layout space, while the
            // market list above is still bound.
            llt_conditions_top_layout.setVisibility(View.GONE);
        }


    }

    @Override
    public void initEvents() {

    }

    private void reqSearchResult() {

        // Whitespace-only input trims to empty and shows a centred toast instead of the wait
        // dialog; hideDialog is called on either path.
        if (!TextUtils.isEmpty(searchStr)) {
            waitDialog(4, true);

        } else {
            ToastUtils.showCenter("请输入搜索内容");
        }
        hideDialog();
    }

}
