/*
 * Base dialog fragment that builds its view through createXmlView and then calls init once the
 * view exists. onCreateView captures the host activity and the child fragment manager before the
 * view is built, so both are ready in init. changeFragment swaps child fragments from
 * getInstanceByIndex into a container. Clicks registered with setClickListener pass a 500 ms
 * debounce before reaching onNoMistakeClick.
 */
package com.pellatra.frame_ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    private long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    protected Dialog dialog;

    /**
     * 在onViewCreated方法中调用
     *
     * @param savedInstanceState
     */
    protected abstract void init(Bundle savedInstanceState);

    protected abstract View createXmlView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child manager makes the fragment helpers below act on fragments nested inside this
        // dialog, not on the host's.
        fragmentManager = getChildFragmentManager();
        mActivity = getActivity();
        return createXmlView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    protected Activity mActivity;
    /**
     * Index of the last fragment shown by changeFragment; it stays -1 until one call succeeds.
     */
    protected int currentView = -1;
    protected Fragment fragment = null;

    //index fragment
    protected void changeFragment(int viewID, int position) {
        changeFragment(viewID, position, false, null,0,0);
    }

    protected void changeFragment(int viewID, int position, int enter, int exit) {
        changeFragment(viewID, position, false, null, enter,exit);
    }

    protected void changeFragment(int viewID, int position, boolean addBack, String tag) {
        changeFragment(viewID, position, addBack, tag,0,0);
    }

    /**
     * Custom animations apply only when enter and exit are both nonzero, so (anim, 0) shows none.
     * When getInstanceByIndex gives null the method returns before committing and currentView is
     * unchanged; otherwise replace removes whatever fragments were in viewID.
     */
    protected void changeFragment(int viewID, int position, boolean addBack, String tag,int enter, int exit) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment instanceByIndex = getInstanceByIndex(position);
        if(instanceByIndex==null) return;
        if (enter!=0&&exit!=0) {
            transaction.setCustomAnimations(enter, exit);
        }
        transaction.replace(viewID, instanceByIndex);
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (addBack) transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        currentView = position;
    }


    /**
     * 通过下标获取Fragment
     *
     * @param position
     * @return
     */
    protected Fragment getInstanceByIndex(int position) {
        // Defaults to null, which turns every changeFragment call into a no-op until a subclass
        // maps positions to fragments.
        return null;
    }

    protected FragmentManager fragmentManager;


    protected void setClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    protected void hideFragment(Fragment RelativeFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(RelativeFragment);
        transaction.commitAllowingStateLoss();
    }

    protected void hideFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragmentManager.findFragmentById(i));
        transaction.commitAllowingStateLoss();
    }


    @Override
    public Dialog getDialog() {
        return super.getDialog();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // With the 500 ms window, clicks arriving 400 ms apart let only every other one through,
        // since a dropped click does not reset lastClickTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoMistakeClick(v);
        }
    }

    public abstract void onNoMistakeClick(View view);
}
