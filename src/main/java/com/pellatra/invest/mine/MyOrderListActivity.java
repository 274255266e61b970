/*
 * Hosts the order list as five OrderListFragment pages under a TabLayout, one per order state, and
 * selects the starting tab from the intent's "type" extra. While it is alive, it toasts payment
 * results. It also forwards every activity result to its fragments.
 */
package com.pellatra.invest.mine;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.mine.FragmentInfo;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.ViewPagerAdapter;
import com.pellatra.invest.mine.fragment.OrderListFragment;
import com.pellatra.invest.util.pay.PayListenerUtils;
import com.pellatra.invest.util.pay.PayResultListener;
import com.pellatra.invest.widget.AppToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseActivity implements PayResultListener {
    private AppToolbar at_my_order_list;
    private TabLayout tl_my_order_list;
    private ViewPager vp_my_order_list;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    public void initViews() {
        at_my_order_list = (AppToolbar) findViewById(R.id.at_my_order_list);
        tl_my_order_list = (TabLayout) findViewById(R.id.tl_my_order_list);
        vp_my_order_list = findViewById(R.id.vp_my_order_list);
    }

    @Override
    public void initEvents() {
        // Both toolbar views send their clicks to onNoMistakeClick, which reacts only to the
        // R.id.rlt_back_toolbar id.
        at_my_order_list.cancelIv().setOnClickListener(this);
        at_my_order_list.submitTxt().setOnClickListener(this);
        // Added here and removed in onDestroy. Payment results only show a toast and do not
        // refresh the lists.
        PayListenerUtils.getInstance(this).addListener(this);
        initTablayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    private void initTablayout() {
        PagerAdapter vpa = new ViewPagerAdapter(getSupportFragmentManager(), initFragments());
        // Setting the limit to the page count, 5 here, keeps every page alive, so switching tabs
        // does not recreate the fragments.
        vp_my_order_list.setOffscreenPageLimit(vpa.getCount());
        vp_my_order_list.setAdapter(vpa);
        tl_my_order_list.setupWithViewPager(vp_my_order_list);
        // The index must be 0 to 4 to match the five tabs built below. The default, 0, selects the
        // "全部" tab.
        int index = getIntent().getIntExtra("type", 0);
        tl_my_order_list.getTabAt(index).select();
    }


    private List<FragmentInfo> initFragments() {
        List<FragmentInfo> fragmentInfos = new ArrayList<>();
        // The third argument runs from 0 to 4 in tab order, and the fourth is 1 for every page.
        fragmentInfos.add(new FragmentInfo("全部", OrderListFragment.class, 0,1));
        fragmentInfos.add(new FragmentInfo("待付款", OrderListFragment.class, 1,1));
        fragmentInfos.add(new FragmentInfo("待发货", OrderListFragment.class, 2,1));
        fragmentInfos.add(new FragmentInfo("待收货", OrderListFragment.class, 3,1));
        fragmentInfos.add(new FragmentInfo("待评价", OrderListFragment.class, 4,1));
        return fragmentInfos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to each attached fragment, so a fragment that started a screen
        // for a result receives it. With no fragments attached, nothing happens.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
        }
    }

    @Override
    public void onPaySuccess() {
        toast("支付成功");
    }

    @Override
    public void onPayError() {
        toast("支付失败");
    }

    @Override
    public void onPayCancel() {
        toast("支付取消");
    }


}
