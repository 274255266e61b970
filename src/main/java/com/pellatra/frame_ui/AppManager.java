package com.pellatra.frame_ui;

import android.app.Application;

import com.pellatra.frame_ui.base.AppLifecycleCallback;
import com.pellatra.frame_ui.base.IApplicationDelegate;

/**
 * Gives the framework the running Application (set by App's constructor through init) and the
 * one activity-lifecycle callback that App registers, which keeps the activity stack.
 */
public class AppManager {

    private IApplicationDelegate mApplicationDelegate;

    private final AppLifecycleCallback mAppLifecycleCallback = new AppLifecycleCallback();

    private AppManager() {
    }

    private static class Holder {
        private static final AppManager INSTANCE = new AppManager();
    }

    public static AppManager get() {
        return Holder.INSTANCE;
    }

    public void init(IApplicationDelegate applicationDelegate) {
        mApplicationDelegate = applicationDelegate;
    }

    /**
     * Null until init has run.
     */
    public Application getApplication() {
        return mApplicationDelegate == null ? null : mApplicationDelegate.getApplication();
    }

    public AppLifecycleCallback getAppLifecycleCallback() {
        return mAppLifecycleCallback;
    }
}
