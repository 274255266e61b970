/* Stand-in for AndroidScreenAdaptation's ScreenAdapterTools (not served by any registry here). The library rescales views
 * laid out for one design screen to the device's screen; this app's layouts are in dp and sp, which Android already scales
 * by the screen's density, so loadView has nothing left to change and leaves the view as it is. */
package com.yatoooon.screenadaptation;

import android.view.View;

public class ScreenAdapterTools {
    private static final ScreenAdapterTools INSTANCE = new ScreenAdapterTools();

    private ScreenAdapterTools() {
    }

    public static ScreenAdapterTools getInstance() {
        return INSTANCE;
    }

    public void loadView(View view) {
    }
}
