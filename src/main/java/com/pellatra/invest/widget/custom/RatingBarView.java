/*
 * Horizontal LinearLayout of five square StarView children. setStar clamps the rating to 0 to 5
 * and gives each star a fill fraction. Each star draws a grey star, then an orange copy clipped to
 * that fraction of its width. Every star gets a click handler at construction, but it does nothing
 * until a listener is set; after that, tapping star n calls setStar(n) and reports n.
 */
package com.pellatra.invest.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five stars showing a rating; a fraction fills part of a star. Once a listener is set
 * the stars can be tapped: tapping star n sets the rating to n and tells the listener.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private final StarView[] stars = new StarView[STAR_COUNT];
    private OnRatingChangeListener onRatingChangeListener;
    private float star;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Example: density 2 gives 36 px stars with a 9 px gap after each one, the last star
        // included.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        int gap = size / 4;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each click handler keeps its own 1-based rating while i
            // keeps changing.
            final int rating = i + 1;
            StarView starView = new StarView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, gap, 0);
            addView(starView, lp);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the tap is ignored entirely, and the shown rating stays as
                    // it was.
                    if (onRatingChangeListener != null) {
                        setStar(rating);
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            stars[i] = starView;
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /** Shows the rating, 0 to 5; star i is filled by min(1, max(0, rating - i)). */
    public void setStar(float star) {
        // The value is clamped before use; for example, 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            // Example: rating 3.4 gives fills of 1, 1, 1, 0.4 and 0.
            stars[i].setFill(Math.max(0f, Math.min(1f, this.star - i)));
        }
    }

    private static class StarView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        /**
         * Fraction from 0 to 1 as set by setStar; 0 leaves only the grey star showing.
         */
        private float fill;

        StarView(Context context) {
            super(context);
        }

        void setFill(float fill) {
            this.fill = fill;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Uses the smaller half-side so the whole star fits when the view is not square.
            float outer = Math.min(cx, cy);
            float inner = outer * 0.4f;
            path.reset();
            // Ten points alternate between the outer and inner radius, 36 degrees apart, starting
            // straight up at -90 degrees. The even i are the five tips.
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
            canvas.drawPath(path, paint);
            if (fill > 0) {
                int save = canvas.save();
                // The clip covers the left fill fraction of the view's width, so fill 0.5 colours
                // the left half of the star. The save and restore pair removes the clip
                // afterwards.
                canvas.clipRect(0, 0, getWidth() * fill, getHeight());
                paint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
                canvas.drawPath(path, paint);
                canvas.restoreToCount(save);
            }
        }
    }
}
