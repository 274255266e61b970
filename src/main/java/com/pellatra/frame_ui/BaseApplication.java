package com.pellatra.frame_ui;

import android.app.Application;

import com.pellatra.frame_ui.base.IApplicationDelegate;

/**
 * The Application base of the framework: it keeps the running instance in sInstance (set in
 * onCreate) and is its own IApplicationDelegate. The app's subclass creates App with it and
 * forwards onCreate/onTerminate to App.
 */
public class BaseApplication extends Application implements IApplicationDelegate {

    public static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public Application getApplication() {
        return this;
    }
}
