/*
 * Hosts two tabs, 市场行情 and 产地行情, each backed by its own fragment, in a ViewPager tied to a
 * MagicIndicator through MagicIndicatorManager. initViews binds the views and the back button.
 * initEvents creates the manager and then builds the tabs, since intData skips all setup while the
 * manager is null. The back button finishes the activity unless the click comes too soon after the
 * previous one.
 */
package com.pellatra.invest.module.lookmarket;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.module.lookmarket.fragment.LookMarketFragment;
import com.pellatra.invest.module.lookmarket.fragment.LookOriginFragment;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @Description:市场行情
 */
public class LookMarketActivity extends BaseActivity {
    private RelativeLayout rlt_back_toolbar;
    private MagicIndicator magic_look_market;
    private ViewPager vp_look_market;
    private MagicIndicatorManager magicIndicatorManager;
    /**
     * Parallel to fragmentList: the title at index i labels the fragment at index i.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, LookMarketActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);
        rlt_back_toolbar = findViewById(R.id.rlt_back_toolbar);
        magic_look_market = findViewById(R.id.magic_look_market);
        vp_look_market = findViewById(R.id.vp_look_market);

        // Clicks are routed through the base class into onNoMistakeClick.
        rlt_back_toolbar.setOnClickListener(this);

    }

    @Override
    public void initEvents() {
        magicIndicatorManager = new MagicIndicatorManager();
        intData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        // Ignores a click when isFastClick reports one too soon after the last.
        if (JayCommonUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.rlt_back_toolbar) {
            finish();
        }
    }

    private void intData() {
        // Both lists are emptied first, so calling intData again rebuilds the tabs instead of
        // adding duplicates.
        titleList.clear();
        fragmentList.clear();
        titleList.add("市场行情");
        titleList.add("产地行情");

        fragmentList.add(LookMarketFragment.newInstance());
        fragmentList.add(LookOriginFragment.newInstance());

        if (magicIndicatorManager != null) {
            // setPosition(0) opens the first tab; titles and fragments are handed over in the same
            // order they were added above.
            magicIndicatorManager.setMagicIndicator(magic_look_market)
                    .setViewPager(vp_look_market)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.black))
                    .initView(this, getSupportFragmentManager(), 5, 16, getResources().getColor(R.color.black), getResources().getColor(R.color.white));
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_look_market_layout;
    }
}
