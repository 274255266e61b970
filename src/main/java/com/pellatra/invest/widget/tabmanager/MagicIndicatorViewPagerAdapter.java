package com.pellatra.invest.widget.tabmanager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a MagicIndicator tab strip: one given fragment per tab.
 */
public class MagicIndicatorViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public MagicIndicatorViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /** Each fragment instance its own id, so a new list of fragments is not matched to old ones by tag. */
    @Override
    public long getItemId(int position) {
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
