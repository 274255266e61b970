package com.pellatra.invest.widget.hover;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The sliding part of a HoverView. While its layout is held it keeps the size it had, so a window
 * resize (e.g. the soft keyboard opening under the comment sheet) does not squeeze it.
 */
public class HoverViewContainer extends FrameLayout {

    private boolean holdOnLayout;

    public HoverViewContainer(Context context) {
        super(context);
    }

    public void holdOnLayout(boolean hold) {
        this.holdOnLayout = hold;
        if (!hold) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (holdOnLayout && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
