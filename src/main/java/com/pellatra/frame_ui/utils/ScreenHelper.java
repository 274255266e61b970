/*
 * Reads sizes from the context's display metrics and converts dp to pixels with its density.
 */
package com.pellatra.frame_ui.utils;

import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class ScreenHelper {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
