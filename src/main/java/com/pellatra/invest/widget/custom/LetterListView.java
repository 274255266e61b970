/*
 * Custom View that draws 28 index labels in equal-height slots from top to bottom and turns a
 * touch position into a slot index. During a press or drag, entering a new slot stores it as
 * choose, reports its label and redraws that slot in green and bold. Lifting or cancelling clears
 * the highlight without notifying. The same LETTERS array drives both drawing and hit-testing.
 */
package com.pellatra.invest.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of the city list: "定位", "热门" and A to Z. Touching or sliding over an entry
 * reports it to the listener, once per entry entered.
 */
public class LetterListView extends View {

    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted slot, or -1 when none is highlighted. It also stops the same slot
     * from being reported again while the finger stays inside it.
     */
    private int choose = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Text size is 70% of a slot's height but never more than 12 sp, so a tall bar does not
        // get oversized labels.
        paint.setTextSize(Math.min(itemHeight * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(0x02, 0x9E, 0x6C) : Color.DKGRAY);
            paint.setFakeBoldText(i == choose);
            // Subtracting half of descent plus ascent centres the glyphs vertically in the slot,
            // instead of placing the baseline at the slot's middle.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 560 with 28 entries and y 85 gives 85/560*28 = 4.25, so index 4, which
        // is "C". Touches far enough above or below the view give indexes outside 0 to 27, and the
        // range check below skips them.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
