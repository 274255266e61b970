/*
 * Serves a fixed list of already built views as the pages of a ViewPager. Each page's key object
 * is the view itself: instantiateItem adds it to the container and returns it, isViewFromObject
 * compares by identity, and destroyItem removes it again.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made of ready views, one view per page.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final List<View> viewList;

    public ViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks for an item.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        // addView throws if the view still has a parent, so a view left attached elsewhere is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
