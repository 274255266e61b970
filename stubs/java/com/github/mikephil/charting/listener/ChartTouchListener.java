/* Stand-in for MPAndroidChart (not served by any registry here): base of a chart's touch handling, remembering the last gesture performed. */
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.View;

public abstract class ChartTouchListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    protected ChartGesture mLastGesture = ChartGesture.NONE;

    public ChartGesture getLastGesture() {
        return mLastGesture;
    }
}
