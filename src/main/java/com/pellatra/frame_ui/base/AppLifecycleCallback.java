/*
 * Tracks activities for the whole app through Application lifecycle callbacks. It keeps a stack of
 * live activities with the most recently resumed on top, a weak reference to the last resumed one,
 * and a started-minus-stopped counter that drives a foreground flag. Each created FragmentActivity
 * gets one shared fragment observer, which is removed again when it is destroyed.
 * finishActivityBefore pops the stack and finishes activities down to a floor.
 */
package com.pellatra.frame_ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class AppLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final int APP_STATUS_UNKNOWN = -1;          // 未知
    private static final int APP_STATUS_LIVE = 0;       // 存活

    /**
     * Weak so it does not keep a finished activity alive; the stack itself holds strong references
     * until onActivityDestroyed removes them.
     */
    private WeakReference<Activity> mCurrentActivityWeakRef;
    private Stack<Activity> mActivities;
    private int mAppStatus = APP_STATUS_UNKNOWN;

    private FragmentLifecycleCallbacksImpl mFragmentLifecycleCallbacks;

    /**
     * Started minus stopped: with A and B started the count is 2, stopping A leaves 1 and the flag
     * stays true, and stopping B gives 0 and sets the flag to false.
     */
    private int mCount = 0;
    private boolean mIsForeground = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);

        if (activity instanceof FragmentActivity) {
            if (mFragmentLifecycleCallbacks == null) {
                // One instance is shared by every activity; the true argument below also covers
                // nested child fragments.
                mFragmentLifecycleCallbacks = new FragmentLifecycleCallbacksImpl();
            }
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    mFragmentLifecycleCallbacks, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCount++;
        if (!mIsForeground) {
            mIsForeground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
        setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mCount--;
        if (!isForegroundAppValue()) {
            mIsForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            if (mFragmentLifecycleCallbacks != null) {
                ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(
                        mFragmentLifecycleCallbacks);
            }
        }

        removeActivity(activity);
    }

    public Activity getCurrentActivity() {
        if (mCurrentActivityWeakRef != null) {
            return mCurrentActivityWeakRef.get();
        }
        return null;
    }

    public void setCurrentActivity(Activity activity) {
        mCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    // 置于栈顶
    public void setTopActivity(Activity activity) {
        // Stack.search gives a 1-based position from the top, or -1 if absent, so 1 means already
        // on top and nothing changes. For example, with [A, B, C] and C on top, resuming A finds
        // position 3, and A is moved to give [B, C, A]. Nothing is reordered while the stack is
        // empty.
        if (mActivities != null && mActivities.size() > 0) {
            if (mActivities.search(activity) == -1) {
                mActivities.push(activity);
            } else if (mActivities.search(activity) != 1) {
                mActivities.remove(activity);
                mActivities.push(activity);
            }
        }
    }

    public void addActivity(Activity activity) {
        if (mActivities == null) {
            mActivities = new Stack<>();
        }
        // Skips an activity already present, so it is never pushed twice.
        if (mActivities.search(activity) == -1) {
            mActivities.push(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (mActivities != null && mActivities.size() > 0) {
            mActivities.remove(activity);
        }
    }

    public void finishActivityBefore(Activity activity) {
        int stopIndex;
        if (mActivities != null && mActivities.size() > 0) {
            if (activity != null) {
                // Leaves two activities when one is given and one otherwise.
                stopIndex = 2;
            } else {
                stopIndex = 1;
            }
            // Activities popped here are removed from the stack even when skipped. For example,
            // bottom to top [MainActivity, A, B, C] with C given: C is popped and skipped, B is
            // popped and finished, and the loop stops at size 2, leaving [MainActivity, A], so C
            // itself is no longer tracked.
            while (mActivities.size() > stopIndex) {
                Activity temp = mActivities.pop();
                if (temp == activity) {
                    continue;
                } else if (TextUtils.equals(temp.getClass().getSimpleName(), "MainActivity")) {
                    continue;
                }
                temp.finish();
            }
        }
    }

    private boolean isForegroundAppValue() {
        // Foreground means at least one activity has started and not yet stopped.
        return mCount > 0;
    }


}
