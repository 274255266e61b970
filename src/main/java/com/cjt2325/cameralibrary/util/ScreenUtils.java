package com.cjt2325.cameralibrary.util;

import android.content.Context;

public class ScreenUtils {

    /** The screen's width in pixels, for the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels, for the current orientation. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
