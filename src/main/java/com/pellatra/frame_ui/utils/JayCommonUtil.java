package com.pellatra.frame_ui.utils;

/**
 * Small common helpers.
 */
public class JayCommonUtil {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True for a tap that comes 500 ms or less after the last accepted one, which the caller then
     * ignores; a dropped tap does not move the window.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
