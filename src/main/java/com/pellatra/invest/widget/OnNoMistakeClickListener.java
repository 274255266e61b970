package com.pellatra.invest.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming less than MIN_CLICK_DELAY_TIME after the last one it
 * passed on, so a double tap does not open a screen or send a request twice.
 */
public abstract class OnNoMistakeClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoMistakeClick(v);
        }
    }

    public abstract void onNoMistakeClick(View v);
}
