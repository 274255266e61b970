/*
 * Switches the main screen between four tab fragments inside the activity's fl_content container.
 * setSelectFrame opens one transaction and hides every fragment created so far. One per-tab
 * handler then either adds a new instance under a fixed tag or shows the existing one, and the
 * transaction is committed before mCurIndex records the tab. Fragments are created on first
 * selection and kept in fields, which getFragment and getCurShowFragment read back, while destroy
 * removes them and clears the fields. setSelectFrame needs the fragment manager that the
 * constructor takes from a non-null activity.
 */
package com.pellatra.invest.main;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.CarV2Fragment;
import com.pellatra.invest.main.fragment.HomeFragment;
import com.pellatra.invest.main.fragment.MeFragment;
import com.pellatra.invest.main.fragment.ProductFragment;

public class MainFragmentManager {

    private static final String TAG = MainFragmentManager.class.getSimpleName();

    /**
     * Tab indices used by setSelectFrame, getFragment and getCurShowFragment; SHOPPING is 2 and ME
     * is 3 even though ME is declared first.
     */
    public static class Main {
        public static final int HOME = 0;
        public static final int PRODUCT = 1;
        public static final int ME = 3;
        public static final int SHOPPING = 2;
    }

    private HomeFragment mHomeFragment;//首页
    private ProductFragment mChannelFragment;//产品
    private CarV2Fragment carV2Fragment;//购物车
    private MeFragment mMeFragment;//我
    private int mIndex;
    /**
     * Index last passed to setSelectFrame; it stays -1 until the first selection, which
     * getCurShowFragment treats as nothing shown.
     */
    private int mCurIndex = -1;
    private FragmentManager mFragmentManager;
    /**
     * Transaction shared between setSelectFrame and the handlers it calls; each handler queues its
     * add or show on the transaction setSelectFrame has just begun.
     */
    private FragmentTransaction mFragmentTransaction;
    private MainActivity mMainActivity;

    public MainFragmentManager(MainActivity aty) {
        // A null activity is only logged, and both fields stay null.
        if (aty == null) {
            Log.i(TAG, "activity is null.");
            return;
        }
        mFragmentManager = aty.getSupportFragmentManager();
        mMainActivity = aty;
    }

    /**
     * Returns the cached fragment for a tab index, or null if that tab has not been created yet or
     * the index is not a Main constant; for example getFragment(2) returns the cart fragment only
     * after SHOPPING has been selected once.
     */
    public Fragment getFragment(int index) {
        Fragment ret = null;
        switch (index) {
            case Main.HOME:
                ret = mHomeFragment;
                break;
            case Main.PRODUCT:
                ret = mChannelFragment;
                break;

            case Main.ME:
                ret = mMeFragment;
                break;
            case Main.SHOPPING:
                ret = carV2Fragment;
            default:
                break;
        }
        return ret;
    }

    /**
     * Maps mCurIndex to its cached fragment; returns null before the first selection, and also
     * after destroy, because destroy clears the fields while mCurIndex keeps its value.
     */
    public Fragment getCurShowFragment() {
        Fragment showFragment = null;
        if (mCurIndex == -1) {
            return null;
        }
        switch (mCurIndex) {
            case Main.HOME:
                showFragment = mHomeFragment;
                break;
            case Main.PRODUCT:
                showFragment = mChannelFragment;
                break;
            case Main.ME:
                showFragment = mMeFragment;
                break;
            case Main.SHOPPING:
                showFragment = carV2Fragment;
            default:
                break;
        }
        return showFragment;
    }

    /**
     * Hiding every fragment first leaves only the selected one visible after commit. An index
     * outside 0 to 3 still commits the hide-only transaction and is stored in mCurIndex, so no tab
     * is shown.
     */
    public void setSelectFrame(int index) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(mFragmentTransaction, false);
        switch (index) {
            case Main.HOME:
                homeHandle(index);
                break;
            case Main.PRODUCT:
                channelHandler(index);
                break;
            case Main.SHOPPING:
                shareHandler(index);
                break;
            case Main.ME:
                meHandle(index);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, with the risk that the change is lost if that state is restored.
        mFragmentTransaction.commitAllowingStateLoss();
        mCurIndex = index;
    }

    /**
     * Creates the product fragment on first use and adds it under the tag ChannelFragment; after
     * that, the same instance is only shown again. The home, cart and me handlers follow this
     * pattern with their own fields and tags.
     */
    private void channelHandler(int index) {
        hideActionBar(index);
        StatusBarUtil.setStatusTextColor(false, mMainActivity);
        if (mChannelFragment == null) {
            mChannelFragment = new ProductFragment();
            if (mChannelFragment.isAdded()) {
                mFragmentTransaction.show(mChannelFragment);
            } else {
                mFragmentTransaction.add(R.id.fl_content, mChannelFragment, "ChannelFragment");
            }
        } else {
            mFragmentTransaction.show(mChannelFragment);
        }
    }

    /**
     * Cart tab: besides adding or showing the fragment, this calls onResume directly on every
     * selection, including the first, so the cart fragment runs its resume code each time the tab
     * is picked.
     */
    private void shareHandler(int index) {
        hideActionBar(index);
        StatusBarUtil.setStatusTextColor(false, mMainActivity);
        if (carV2Fragment == null) {
            carV2Fragment = new CarV2Fragment();
            if (carV2Fragment.isAdded()) {
                carV2Fragment.onResume();
                mFragmentTransaction.show(carV2Fragment);
            } else {
                mFragmentTransaction.add(R.id.fl_content, carV2Fragment, "ShareFragment");
            }
        } else {
            mFragmentTransaction.show(carV2Fragment);
        }
        carV2Fragment.onResume();
    }

    private void homeHandle(int index) {
        hideActionBar(index);
        StatusBarUtil.setStatusTextColor(false, mMainActivity);
        if (mHomeFragment == null) {
            mHomeFragment = new HomeFragment();
            if (mHomeFragment.isAdded()) {
                mFragmentTransaction.show(mHomeFragment);
            } else {
                mFragmentTransaction.add(R.id.fl_content, mHomeFragment, "HomeFragment");
            }
        } else {
            mFragmentTransaction.show(mHomeFragment);
        }
    }

    /**
     * Me tab: when the existing instance is selected again, onResume is called directly before it
     * is shown, so its resume code runs on each return to the tab; on first creation only the add
     * is queued.
     */
    private void meHandle(int index) {
        hideActionBar(index);
        StatusBarUtil.setStatusTextColor(false, mMainActivity);
        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
            if (mMeFragment.isAdded()) {
                mMeFragment.onResume();
                mFragmentTransaction.show(mMeFragment);
            } else {
                mFragmentTransaction.add(R.id.fl_content, mMeFragment, "MeFragment");
            }
        } else {
            mMeFragment.onResume();
            mFragmentTransaction.show(mMeFragment);
        }
    }

    /**
     * Queues a hide on the given transaction for each of the four fragments that has been created.
     */
    private void hideFragments(FragmentTransaction ft, boolean isInit) {
        if (mHomeFragment != null) {
            ft.hide(mHomeFragment);
        }
        if (carV2Fragment != null) {
            ft.hide(carV2Fragment);
        }
        if (mChannelFragment != null) {
            ft.hide(mChannelFragment);
        }
        if (mMeFragment != null) {
            ft.hide(mMeFragment);
        }
    }

    private void hideActionBar(int index) {

    }

    /**
     * Removes all created fragments and clears the fields, so a later selection creates new
     * instances. This begins its own transaction. A failed commit is
     * logged and swallowed, so destroy never throws.
     */
    public void destroy() {
        if (mFragmentManager != null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
        }
        if (mHomeFragment != null) {
            mFragmentTransaction.remove(mHomeFragment);
            mHomeFragment = null;
        }
        if (mChannelFragment != null) {
            mFragmentTransaction.remove(mChannelFragment);
            mChannelFragment = null;
        }
        if (mMeFragment != null) {
            mFragmentTransaction.remove(mMeFragment);
            mMeFragment = null;
        }
        if (carV2Fragment != null) {
            mFragmentTransaction.remove(carV2Fragment);
            carV2Fragment = null;
        }

        try {
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, "destroy commitAllowingStateLoss Exception " + e.toString());
        }
    }
}
