/*
 * Shows the fruit and vegetable price page: a five-column grid of quick-pick produce labels, a
 * search box, and two tabs for market and origin prices. Picking any label opens the result screen
 * with type 2, and the keyboard's search action triggers a search. The tab titles and fragments
 * are built in two lists whose order pairs each title with its page. Both lists are then handed to
 * MagicIndicatorManager, which must be created before intData runs.
 */
package com.pellatra.invest.module.checkfruveg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.module.checkfruveg.adapter.CheckFruitsAndVegetablesAdapter;
import com.pellatra.invest.module.checkfruveg.fragment.MarketConditionsFragment;
import com.pellatra.invest.module.checkfruveg.fragment.OriginMarketFragment;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * <p>查果蔬行情</p>
 */
public class CheckFruitsAndVegetablesActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private EditText etSearch;
    private RecyclerView rlv_check_top;
    private MagicIndicator magic_check_fru_veg;
    private ViewPager vp_check_fru_veg;

    private CheckFruitsAndVegetablesAdapter vegetablesAdapter;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicatorManager magicIndicatorManager;
    private List<String> list = new ArrayList<>();

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, CheckFruitsAndVegetablesActivity.class));
    }

    private String searchStr;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_check_fruits_and_vegetables_layout;
    }

    @Override
    public void initViews() {
        //设置状态栏字体为暗色
        StatusBarUtil.setStatusTextColor(true, this);

        at_ppublicize = findViewById(R.id.at_ppublicize);
        etSearch = findViewById(R.id.et_search);
        rlv_check_top = findViewById(R.id.rlv_check_top);
        magic_check_fru_veg = findViewById(R.id.magic_check_fru_veg);
        vp_check_fru_veg = findViewById(R.id.vp_check_fru_veg);

        // Ten labels in a five-column grid give two full rows, and the last entry is a "more"
        // item.
        list.add("梨");
        list.add("草莓");
        list.add("葡萄");
        list.add("香蕉");
        list.add("脐橙");
        list.add("西红柿");
        list.add("红薯");
        list.add("土豆");
        list.add("南瓜");
        list.add("更多");

        vegetablesAdapter = new CheckFruitsAndVegetablesAdapter(R.layout.item_check_fruits_and_vegetables_layout, list);

        rlv_check_top.setLayoutManager(new GridLayoutManager(CheckFruitsAndVegetablesActivity.this, 5));
        rlv_check_top.setAdapter(vegetablesAdapter);
        vegetablesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // The tapped position is not read, so every label opens the result screen with the
                // same type 2.
                CheckFruitsAndVegetablesResultActivity.openActivity(CheckFruitsAndVegetablesActivity.this,bundle);
            }
        });

        // Only the keyboard search action is handled, and it is consumed by returning true. Any
        // other action returns false, so the view's default handling still applies. The text is
        // trimmed, so input made only of spaces counts as empty.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStr = v.getText().toString().trim();
                reqSearchResult();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initEvents() {
        // isFastClick makes a rapid repeated tap on the back icon do nothing, instead of calling
        // finish twice.
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });

        // Must be assigned before intData runs, because intData skips building the tabs when the
        // manager is null.
        magicIndicatorManager = new MagicIndicatorManager();
        intData();
    }

    private void reqSearchResult() {
        // Non-empty text shows the wait dialog, and empty text shows a prompt toast. Both paths
        // then reach hideDialog.
        if (!TextUtils.isEmpty(searchStr)) {
            waitDialog(4, true);
        } else {
            ToastUtils.showCenter("请输入搜索内容");
        }
        hideDialog();
    }

    private void intData() {
        // Clearing both lists first keeps the tabs from doubling if intData runs again.
        titleList.clear();
        fragmentList.clear();
        titleList.add("市场行情");
        titleList.add("产地行情");

        // Order matters: fragment 0 pairs with the first title and fragment 1 with the second.
        // Both pages get type 1 here.
        fragmentList.add(MarketConditionsFragment.newInstance(1));
        fragmentList.add(OriginMarketFragment.newInstance(1));

        if (magicIndicatorManager != null) {
            magicIndicatorManager.setMagicIndicator(magic_check_fru_veg)
                    .setViewPager(vp_check_fru_veg)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.color_30A16F))
                    .initView(this, getSupportFragmentManager(), 1, 16, getResources().getColor(R.color.color_039C6B), getResources().getColor(R.color.colorTxtNormal));
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
    }
}
