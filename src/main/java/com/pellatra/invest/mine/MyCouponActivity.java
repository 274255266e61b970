/*
 * Shows the user's coupons in three tabs: received, used and expired. Each tab is backed by
 * MyCouponFragment. As in the collect screen, the toolbar back view gets this activity as its
 * click listener, and initTablayout attaches the pager adapter and ties the TabLayout to the
 * ViewPager.
 */
package com.pellatra.invest.mine;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.mine.FragmentInfo;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.ViewPagerAdapter;
import com.pellatra.invest.mine.fragment.MyCouponFragment;
import com.pellatra.invest.widget.AppToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    private AppToolbar at_my_coupon;
    private TabLayout tl_my_coupon;
    private ViewPager vp_my_coupon;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initViews() {
        at_my_coupon = findViewById(R.id.at_my_coupon);
        tl_my_coupon = findViewById(R.id.tl_my_coupon);
        vp_my_coupon = findViewById(R.id.vp_my_coupon);
    }

    @Override
    public void initEvents() {
        at_my_coupon.cancelIv().setOnClickListener(this);
        initTablayout();
    }

    //初始化TabLayout
    private void initTablayout() {
        PagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), initFragments());
        // The limit equals the three pages, so no coupon list is destroyed when the user switches
        // tabs.
        vp_my_coupon.setOffscreenPageLimit(adapter.getCount());
        vp_my_coupon.setAdapter(adapter);
        tl_my_coupon.setupWithViewPager(vp_my_coupon);
    }

    /**
     * 初始化Fragments
     */
    private List<FragmentInfo> initFragments() {
        // All tabs share one fragment class, and only the last value differs. It runs 1 to 3
        // rather than following the 0-based tab position, so it cannot be swapped for the pager's
        // current item.
        List<FragmentInfo> fragments = new ArrayList<>();
        fragments.add(new FragmentInfo("已领取",MyCouponFragment.class, 1));
        fragments.add(new FragmentInfo("已使用",MyCouponFragment.class, 2));
        fragments.add(new FragmentInfo("已失效",MyCouponFragment.class, 3));
        return fragments;
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_toolbar:
                // The back view closes the screen; every other click is ignored.
                finish();
                break;

            default:
                break;
        }
    }
}
