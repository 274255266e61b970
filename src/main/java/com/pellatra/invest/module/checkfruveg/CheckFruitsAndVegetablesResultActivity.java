/*
 * Shows the same two price tabs as the search page, but each page is created with the type passed
 * in the launching intent. openActivity wraps the caller's bundle into the intent. initEvents then
 * reads type, sets up the back icon and builds the tabs with that type.
 */
package com.pellatra.invest.module.checkfruveg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.module.checkfruveg.fragment.MarketConditionsFragment;
import com.pellatra.invest.module.checkfruveg.fragment.OriginMarketFragment;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * <p>查果蔬行情结果</p>
 */
public class CheckFruitsAndVegetablesResultActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private MagicIndicator magic_check_fru_veg_result;
    private ViewPager vp_check_fru_veg;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicatorManager magicIndicatorManager;
    private int type;

    public static void openActivity(Context context, Bundle bundle) {
        // The caller's bundle should hold an int under "type"; if the key is missing, getInt reads
        // it back as 0.
        context.startActivity(new Intent(context, CheckFruitsAndVegetablesResultActivity.class).putExtras(bundle));
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_check_fruits_and_vegetables_result_layout;

    }

    @Override
    public void initViews() {
        //设置状态栏字体为暗色
        StatusBarUtil.setStatusTextColor(true, this);

        at_ppublicize = findViewById(R.id.at_ppublicize);
        magic_check_fru_veg_result = findViewById(R.id.magic_check_fru_veg_result);
        vp_check_fru_veg = findViewById(R.id.vp_check_fru_veg);

    }

    @Override
    public void initEvents() {
        // Read before intData so that both fragments receive the passed type rather than the
        // default 0. getExtras needs the bundle that openActivity always attaches, so this screen
        // expects to be launched through openActivity.
        type = getIntent().getExtras().getInt("type");
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });
        // Created before intData because intData skips the tab setup when the manager is null.
        magicIndicatorManager = new MagicIndicatorManager();
        intData();
    }


    private void intData() {
        titleList.clear();
        fragmentList.clear();
        titleList.add("市场行情");
        titleList.add("产地行情");

        // Both pages get the same type. With the value 2 sent by the search page,
        // MarketConditionsFragment and OriginMarketFragment are each created with 2.
        fragmentList.add(MarketConditionsFragment.newInstance(type));
        fragmentList.add(OriginMarketFragment.newInstance(type));

        if (magicIndicatorManager != null) {
            magicIndicatorManager.setMagicIndicator(magic_check_fru_veg_result)
                    .setViewPager(vp_check_fru_veg)
                    .setTitleList(titleList)
                    .setFragmentList(fragmentList)
                    .setPosition(0)
                    .setLineColor(getResources().getColor(R.color.white))
                    .initView(this, getSupportFragmentManager(), 5, 16, getResources().getColor(R.color.white), getResources().getColor(R.color.color_black));
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
    }
}
