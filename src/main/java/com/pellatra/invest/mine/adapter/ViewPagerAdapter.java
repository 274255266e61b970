/*
 * Turns a list of FragmentInfo into pager pages. getItem builds each fragment from its class by
 * reflection and passes the info's type values as arguments, and getPageTitle returns the info's
 * title.
 */
package com.pellatra.invest.mine.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pellatra.frame_ui.bean.mine.FragmentInfo;

import java.util.List;

/**
 * Tabbed pages described by FragmentInfo: each page is a new instance of its fragment class with
 * the arguments "type" and, when given, "productType"; the tab shows its title.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentInfo> fragmentInfos;

    public ViewPagerAdapter(FragmentManager fm, List<FragmentInfo> fragmentInfos) {
        super(fm);
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentInfo info = fragmentInfos.get(position);
        Fragment fragment;
        try {
            // This needs an accessible no-argument constructor. Otherwise the failure is rethrown
            // as IllegalStateException naming the class.
            fragment = info.clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + info.clazz.getName(), e);
        }
        Bundle args = new Bundle();
        args.putInt("type", info.type);
        // productType is put only when set, so a page reading it must supply its own default.
        if (info.productType != null) {
            args.putInt("productType", info.productType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks for an item or a title.
        return fragmentInfos == null ? 0 : fragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }
}
