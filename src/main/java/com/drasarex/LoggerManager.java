package com.drasarex;

import android.app.Application;

/**
 * Sets up Timber: its tag becomes the app's package name.
 */
public class LoggerManager {

    public static void initialize(Application application) {
        Timber.setTag(application.getPackageName());
    }
}
