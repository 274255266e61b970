/*
 * Animates a view's width open or shut over 200 ms with a fast-out-linear-in curve. Each version
 * first measures the view's unconstrained content width, then changes its layout params on every
 * frame.
 */
package com.pellatra.invest.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

public class AnimUtil {
    //展开
    public static void expand(final View view) {
        // Measuring with UNSPECIFIED specs gives the width the content wants regardless of the
        // parent, and that becomes the target. Width is then forced to 0 before the view is made
        // visible, so it starts closed.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int viewWidth = view.getMeasuredWidth();
        view.getLayoutParams().width = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1f) {
                    // -2 is WRAP_CONTENT, so the last frame hands sizing back to layout instead of
                    // keeping a pixel width. Earlier frames scale the width: 300 px at
                    // interpolatedTime 0.5 gives 150.
                    view.getLayoutParams().width = -2;
                } else {
                    view.getLayoutParams().width = (int) (viewWidth * interpolatedTime);
                }
                view.getLayoutParams().height = -2;
                view.requestLayout();
            }
        };

        a.setDuration(200);
        a.setInterpolator(new FastOutLinearInInterpolator());
        view.startAnimation(a);
    }

    //收缩
    public static void collapse(final View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int viewWidth = view.getMeasuredWidth();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1f) {
                    // At the last frame the view becomes GONE and its width stays at the last
                    // interpolated value, for example 300 - 75 = 225 at 0.25; expand re-measures,
                    // so it does not depend on that width.
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().width = viewWidth - (int) (viewWidth * interpolatedTime);
                    view.getLayoutParams().height = -2;
                    view.requestLayout();
                }
            }
        };

        a.setDuration(200);
        a.setInterpolator(new FastOutLinearInInterpolator());
        view.startAnimation(a);
    }
}
