/*
 * Hosts two tabs, a delivery list and a recipe list, in a ViewPager driven by a MagicIndicator
 * through MagicIndicatorManager. initViews binds the views and routes the search box and shopping
 * icon to onNoMistakeClick. initEvents wires the back button, creates the manager with a position
 * listener, then builds the tabs. The listener keeps type equal to the selected tab position,
 * which is sent on to the search screen.
 */
package com.pellatra.invest.module.centralkitchen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.MenuSearchActivity;
import com.pellatra.invest.module.centralkitchen.fragment.CentralizedDeliveryFragment;
import com.pellatra.invest.module.centralkitchen.fragment.HealthyRecipesFragment;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.tabmanager.MagicIndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CentralKitchenActivity extends BaseActivity {
    private AppToolbar at_ppublicize;
    private TextView et_search;
    private MagicIndicator magic_centralkit_chen;
    private ViewPager vp_centralkit_chen;
    private ImageView iv_central_kitchen_shopping;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private MagicIndicatorManager magicIndicatorManager;
    /**
     * Selected tab position: 0 for delivery, 1 for recipes. It starts at 0 to match setPosition(0)
     * in intData.
     */
    private int type = 0;

    public static void openActivity(Context cxt) {
        Intent intent = new Intent(cxt, CentralKitchenActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true,this);
        at_ppublicize =  findViewById(R.id.at_ppublicize);
        et_search =  findViewById(R.id.et_search);
        magic_centralkit_chen =  findViewById(R.id.magic_centralkit_chen);
        vp_centralkit_chen =  findViewById(R.id.vp_centralkit_chen);
        iv_central_kitchen_shopping = findViewById(R.id.iv_central_kitchen_shopping);

        iv_central_kitchen_shopping.setOnClickListener(this);
        et_search.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        // isFastClick drops fast repeated taps on back.
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            if (JayCommonUtil.isFastClick())
                return;
            finish();
        });
        // The manager must exist before intData runs, because intData skips the whole tab setup
        // when it is null.
        magicIndicatorManager = new MagicIndicatorManager();
        magicIndicatorManager.setmListence(new MagicIndicatorManager.positionListence() {
            @Override
            public void intposition(int position) {
                type = position;
            }
        });
        intData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                // Sends the current tab position as the type extra.
                Intent intent = new Intent(this, MenuSearchActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.iv_central_kitchen_shopping:
                // Opens the cart with type 4, which openActivity allows only when the user's
                // enAuth flag is set.
                CentralKitchenShoppingActivity.openActivity(this, 4);
                break;
        }
    }

    private void intData() {
        // Clearing both lists first keeps each title paired with the fragment at the same index,
        // even if this runs again.
        titleList.clear();
        fragmentList.clear();
        titleList.add("集中配送");
        titleList.add("健康菜谱");
        // The tab fragments receive 1 and 2 as their type, not the 0-based positions that type
        // holds.
        fragmentList.add(CentralizedDeliveryFragment.newInstance(1));
        fragmentList.add(HealthyRecipesFragment.newInstance(2));
        if (magicIndicatorManager != null)
            magicIndicatorManager.setMagicIndicator(magic_centralkit_chen).setViewPager(vp_centralkit_chen).setTitleList(titleList).setFragmentList(fragmentList).setPosition(0).setLineColor(getResources().getColor(R.color.white)).initView(this, getSupportFragmentManager(), 5, 16, getResources().getColor(R.color.white), getResources().getColor(R.color.color_black));
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_central_kitchen_layout;
    }
}
