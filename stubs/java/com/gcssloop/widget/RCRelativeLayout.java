/* Stand-in for rclayout's RCRelativeLayout (not served by any registry here): a RelativeLayout whose content is clipped to
 * rounded corners of the radius given by the app's attribute round_corner, when its resources declare one (else square). */
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {
    private final Path mClip = new Path();
    private float mRadius;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int attr = context.getResources().getIdentifier("round_corner", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            mRadius = a.getDimension(0, 0f);
            a.recycle();
        }
        // A layout without background skips draw() unless told otherwise, and draw() does the clipping.
        setWillNotDraw(mRadius <= 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRadius <= 0) {
            super.draw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restore();
    }
}
