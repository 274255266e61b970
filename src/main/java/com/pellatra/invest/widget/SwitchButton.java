/*
 * Custom View that draws a pill-shaped track and a white circular thumb, with colour and position
 * taken from the checked flag. A tap goes through performClick, which flips the flag, redraws
 * through setChecked and then calls the listener. setChecked on its own never calls the listener.
 * The default size is 50 by 30 dp, and any exact size from the parent overrides it.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb: green track with the thumb on the
 * right when checked, grey with the thumb on the left when not. A tap toggles it and tells the
 * listener.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.rgb(0x02, 0x9E, 0x6C);
    private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the view would not take clicks, and performClick would never run from a
        // tap.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The state changes before the listener runs, so the listener sees the new value.
        // super.performClick then fires any OnClickListener.
        setChecked(!checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    /** Changes the state without calling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Exact specs win and AT_MOST caps this default. Example: density 2 gives 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec),
                resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        // Using half the inner height makes the track ends semicircles and sets the thumb's
        // starting size.
        float radius = h / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb is shrunk by 8% of the height so a rim of track colour shows around it. For
        // example, h 60 gives radius 30, inset 4.8 and a thumb radius of 25.2.
        float inset = h * 0.08f;
        // The thumb centre sits one radius in from the right or left end of the track, so the
        // thumb lines up with the rounded end.
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), radius - inset, paint);
    }
}
