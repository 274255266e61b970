/*
 * Shows a list of market entries, and for type 2 also a horizontal row of selectable product chips
 * with keyboard search. newInstance puts type into the arguments, and initData reads it back.
 * initViews then looks up the views, fills the hard-coded lists, and picks the item layout and
 * top-bar visibility by type. searchStr is written by both the search icon and the keyboard search
 * action from the trimmed text of et_search.
 */
package com.pellatra.invest.module.checkfruveg.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.invest.R;
import com.pellatra.invest.module.checkfruveg.adapter.MarketConditionsAdapter;
import com.pellatra.invest.module.checkfruveg.adapter.MarketConditionsDetailTopAdapter;
import com.pellatra.invest.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketConditionsFragment extends BaseFragment {
    private LinearLayoutManager layoutManager;
    private MarketConditionsAdapter marketConditionsAdapter;
    private MarketConditionsDetailTopAdapter conditionsDetailTopAdapter;
    /**
     * Raw list of six hard-coded market names, filled in initViews and used with either item
     * layout.
     */
    private List strList = new ArrayList();
    private List<String> toplist = new ArrayList<>();
    private RecyclerView rlv_check_condition_top;
    private RecyclerView rlv_market_list;

    private int type;
    private String searchStr;
    private EditText etSearch;

    private ImageView iv_check_search;
    private LinearLayout llt_conditions_top_layout;

    /**
     * 创建Fragment对象并传入type
     */
    public static MarketConditionsFragment newInstance(int type) {
        MarketConditionsFragment fragment = new MarketConditionsFragment();
        Bundle bundle = new Bundle();
        // type travels in the arguments Bundle, so it survives the fragment being recreated from
        // saved state, which a constructor field would not.
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;


    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_conditions_layout, container, false);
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
        // initViews branches on type, so it depends on this value; getInt yields 0 when the key is
        // absent, which takes the non-2 path.
        type = getArguments().getInt("type");

    }

    @Override
    public void initViews() {
        llt_conditions_top_layout = getParentView().findViewById(R.id.llt_conditions_top_layout);
        etSearch = getParentView().findViewById(R.id.et_search);
        rlv_check_condition_top = getParentView().findViewById(R.id.rlv_check_condition_top);
        rlv_market_list = getParentView().findViewById(R.id.rlv_market_list);
        iv_check_search = getParentView().findViewById(R.id.iv_check_search);
        iv_check_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and triggers the
                // keyword toast.
                searchStr = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    toast("请输入关键字");
                    return;
                }

            }
        });


        layoutManager = new LinearLayoutManager(getActivity());
        // The same two names alternate three times, giving six rows.
        strList.add("东莞果菜市场");
        strList.add("长沙红星市场");
        strList.add("东莞果菜市场");
        strList.add("长沙红星市场");
        strList.add("东莞果菜市场");
        strList.add("长沙红星市场");

        rlv_market_list.setLayoutManager(layoutManager);
        // Type 2 gets the chip row, keyboard search and the second item layout; any other value
        // hides the top bar and uses the basic layout.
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
            // The first chip is highlighted when the row first appears.
            conditionsDetailTopAdapter.setSelectPosition(0);
            conditionsDetailTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // setSelectPosition redraws all chips, so only the tapped one stays
                    // highlighted.
                    conditionsDetailTopAdapter.setSelectPosition(position);
                }
            });
            llt_conditions_top_layout.setVisibility(View.VISIBLE);
            // The search key on the soft keyboard is wired up only for type 2.
            etSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索点击
                    searchStr = v.getText().toString().trim();
                    reqSearchResult();
                    // Returning true consumes the search action; other actions return false so the
                    // editor's default handling runs.
                    return true;
                }
                return false;
            });
            marketConditionsAdapter = new MarketConditionsAdapter(R.layout.item_market_conditions_layout_two, strList);
        } else {
            llt_conditions_top_layout.setVisibility(View.GONE);
            marketConditionsAdapter = new MarketConditionsAdapter(R.layout.item_market_conditions_layout, strList);
        }


        // The adapter is attached after the branch because the item layout it receives depends on
        // type.
        rlv_market_list.setAdapter(marketConditionsAdapter);
    }

    @Override
    public void initEvents() {

    }

    private void reqSearchResult() {

        // Empty input shows a centred toast instead of the wait dialog; hideDialog is called on
        // both paths.
        if (!TextUtils.isEmpty(searchStr)) {
            waitDialog(4, true);

        } else {
            ToastUtils.showCenter("请输入搜索内容");
        }
        hideDialog();
    }

}
