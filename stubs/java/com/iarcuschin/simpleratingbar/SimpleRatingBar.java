/* Stand-in for SimpleRatingBar (not served by any registry here): a row of five stars the user rates by touch, in whole
 * stars; filled stars show the rating and getRating returns it. */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;
    private static final float STEP_SIZE = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mStarSize;
    private final float mStarsSeparation;
    private float mRating = 0f;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attribute in attrs is read here, so the star count, size, step and colours always keep
     * the fixed values above. The library takes these from srb_ XML attributes instead.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = 24 * density;
        mStarsSeparation = 4 * density;
        setClickable(true);
    }

    /**
     * This stub only lets the rating be read, and it changes only by touch. The library also has
     * setRating and an OnRatingBarChangeListener, which are absent here.
     */
    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (NUMBER_OF_STARS * mStarSize + (NUMBER_OF_STARS - 1) * mStarsSeparation)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarsSeparation);
            starPath(left, top);
            float fill = Math.max(0f, Math.min(1f, mRating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStarSize / 16);
            mPaint.setColor(Color.rgb(0xE6, 0x9A, 0x00));
            canvas.drawPath(mStar, mPaint);
        }
    }

    /** A five-pointed star inside the square of side mStarSize at left, top. */
    private void starPath(float left, float top) {
        mStar.reset();
        float cx = left + mStarSize / 2, cy = top + mStarSize / 2 + mStarSize * 0.05f;
        float outer = mStarSize * 0.48f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (k == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }

    /** The touched star and all before it become the rating; touching left of the first star gives 0. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float stars = (event.getX() - getPaddingLeft()) / (mStarSize + mStarsSeparation);
                float rating = (float) Math.ceil(stars / STEP_SIZE) * STEP_SIZE;
                mRating = Math.max(0f, Math.min(NUMBER_OF_STARS, rating));
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
