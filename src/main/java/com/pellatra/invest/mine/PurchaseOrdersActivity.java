/*
 * Shows a screen of three order tabs, each page an OrderListFragment, with a toolbar whose cancel
 * view closes the activity. initViews binds the toolbar, TabLayout and ViewPager, and initEvents
 * needs those fields already set because it wires the pager to a ViewPagerAdapter built from
 * initFragments.
 */
package com.pellatra.invest.mine;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.mine.FragmentInfo;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.ViewPagerAdapter;
import com.pellatra.invest.mine.fragment.OrderListFragment;
import com.pellatra.invest.widget.AppToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PurchaseOrdersActivity extends BaseActivity {

    private AppToolbar at_purchase_orders;
    private TabLayout tl_purchase_orders;
    private ViewPager vp_purchase_orders;

    @Override
    public void initViews() {
        at_purchase_orders = findViewById(R.id.at_purchase_orders);
        tl_purchase_orders = findViewById(R.id.tl_purchase_orders);
        vp_purchase_orders = findViewById(R.id.vp_purchase_orders);
    }

    @Override
    public void initEvents() {
        at_purchase_orders.cancelIv().setOnClickListener(this);
        initTablayout();
    }

    private void initTablayout() {
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), initFragments());
        // The limit equals the page count (three here), so every fragment stays alive and
        // switching tabs does not recreate a list.
        vp_purchase_orders.setOffscreenPageLimit(pagerAdapter.getCount());
        vp_purchase_orders.setAdapter(pagerAdapter);
        tl_purchase_orders.setupWithViewPager(vp_purchase_orders);
    }

    /**
     * Each entry pairs a tab title with the fragment class, a per-tab number (6, 4, 5) and the
     * value shared through id; list order is tab order.
     */
    private List<FragmentInfo> initFragments() {
        List<FragmentInfo> fragments = new ArrayList<>();
        Integer id = 4;
        fragments.add(new FragmentInfo("进行中", OrderListFragment.class, 6, id));
        fragments.add(new FragmentInfo("已完成", OrderListFragment.class, 4, id));
        fragments.add(new FragmentInfo("已取消", OrderListFragment.class, 5, id));
        return fragments;
    }

    @Override
    public void onNoMistakeClick(View v) {
        // finish runs only when the clicked view's id is rlt_back_toolbar, and other clicks are
        // ignored.
        if (v.getId() == R.id.rlt_back_toolbar) {
            finish();
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_purchase_orders;
    }
}
