package com.pellatra.frame_ui.bean.mine;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed screen: its tab title, the fragment class to create, and the arguments
 * the fragment reads ("type", and "productType" when it is given).
 */
public class FragmentInfo {
    public String title;
    public Class<? extends Fragment> clazz;
    public int type;
    public Integer productType;

    public FragmentInfo(String title, Class<? extends Fragment> clazz, int type) {
        this.title = title;
        this.clazz = clazz;
        this.type = type;
    }

    public FragmentInfo(String title, Class<? extends Fragment> clazz, int type, Integer productType) {
        this(title, clazz, type);
        this.productType = productType;
    }
}
