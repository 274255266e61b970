package com.drasarex;

import android.util.Log;

/**
 * Logging over android.util.Log under one tag (set by LoggerManager.initialize).
 */
public class Timber {

    private static String sTag = "Timber";

    static void setTag(String tag) {
        sTag = tag;
    }

    public static void e(Throwable throwable) {
        Log.e(sTag, Log.getStackTraceString(throwable));
    }
}
