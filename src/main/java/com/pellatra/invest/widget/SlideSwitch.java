/*
 * Draws a pill-shaped on/off switch with a white knob, and forces the height to half the width.
 * onSizeChanged derives the geometry from the width: the knob radius is width/4, and the knob
 * slides between x = radius and x = 3·radius. Touch events move the knob to the finger. A release
 * flips the state and notifies the listener, and a cancel snaps the knob back. onDraw clamps the
 * knob to its track and colors the track from the current state.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.R;

public class SlideSwitch extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint textPaint = new Paint();

    boolean isOn = false;

    private boolean showText = false;

    /**
     * These hold color resource ids, not color ints. onDraw resolves them on every draw.
     */
    private int onColor = R.color.colorAccent;
    private int offColor = R.color.colorTxtHint;

    /**
     * May be null. Each call site checks for null first.
     */
    OnStateChangedListener onStateChangedListener;

    private RectF mRect = new RectF(0, 0, 0, 0);
    private Rect textRect = new Rect(0, 0, 0, 0);

    //中心点x位置
    float curX = 0;

    float centerY;

    //小圆的半径
    float radius;

    float viewWidth;

    float measuredHeight;

    //轨迹开始x位置
    float lineStart;

    //轨迹终点x位置
    float lineEnd;


    /**
     * Unlike the other constructors, this one leaves textPaint at its default size and color.
     */
    public SlideSwitch(Context context) {
        super(context);
        this.context = context;
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(11);
        textPaint.setColor(Color.WHITE);
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(11);
        textPaint.setColor(Color.WHITE);
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
    }

    /**
     * This does not redraw. If called before layout, lineStart and lineEnd are still 0, but
     * onSizeChanged then places the knob again from isOn.
     */
    public void setInviteStatues(boolean isStatus) {
        isOn = isStatus;
        if (isOn) {
            curX = lineEnd;
        } else {
            curX = lineStart;
        }
    }

    private boolean isOpen;

    /**
     * Same as setInviteStatues, but it also records isOpen and requests a redraw.
     */
    public void setInviteStatuesTwo(boolean isStatus) {
        isOpen = isStatus;
        isOn = isStatus;
        if (isOpen) {
            curX = lineEnd;
        } else {
            curX = lineStart;
        }
        postInvalidate();
    }


    private GestureDetectorCompat mDetector;


    /**
     * The knob follows the finger on every action. A release flips the state no matter where the
     * finger lifts, so a tap and a drag act the same. The listener is called before isOn changes,
     * so reading isOn() inside it returns the old state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        curX = event.getX();
        // 手势被取消时，滑块回到当前状态的位置
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            curX = isOn ? lineEnd : lineStart;
        }
        // 抬起时切换开关状态
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isOn) {
                curX = lineEnd;
                if (onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(true);
                }
                isOn = true;
            } else {
                curX = lineStart;
                if (isOn) {
                    if (onStateChangedListener != null) {
                        onStateChangedListener.onStateChanged(false);
                    }
                    isOn = false;
                }
            }
        }
        postInvalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is set to half the measured width. For example, width 100 gives height 50.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 2 / 4);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth = getMeasuredWidth();

        measuredHeight = getMeasuredHeight();

        // For example, width 100 gives radius 25, a track from 25 to 75 and centerY 25, which is
        // the vertical middle at height 50.
        this.radius = viewWidth/ SCALE;
        this.curX = radius;
        this.centerY = getMeasuredWidth() / SCALE;

        this.lineStart = radius;
        this.lineEnd = 3 * radius;


        if (isOn) {
            curX = lineEnd;
        } else {
            curX = lineStart;
        }
    }

    /**
     * Divides the width into quarters, so the knob's diameter is half the width.
     */
    final int SCALE = 4;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only one label is measured. Its bounds set the vertical centering of both labels and the
        // right-hand offset.
        textPaint.getTextBounds("国内", 0, 2, textRect);
        float textHeight = textRect.bottom - textRect.top;
        float textWidth = textRect.right - textRect.left;

        // Clamps a finger position beyond either end, so the knob never leaves the track.
        this.curX = curX > lineEnd ? lineEnd : curX;
        this.curX = curX < lineStart ? lineStart : curX;

        mRect.right = getWidth();
        mRect.bottom = getHeight();

        if (isOn) {
            mPaint.setColor(getResources().getColor(onColor));
        } else {
            mPaint.setColor(getResources().getColor(offColor));
        }
        // A corner radius of half the height turns the rect into a pill.
        canvas.drawRoundRect(mRect, getHeight() / 2, getHeight() / 2, mPaint);

        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(Color.WHITE);
        // The knob is 2 dp smaller than the radius, which leaves a rim of track color around it.
        canvas.drawCircle(curX, centerY, radius - ScreenHelper.dp2px(context, 2.0F), mPaint);

        // The ON label is drawn at the left and the OFF label at the right, on the side opposite
        // the knob.
        if (showText) {
            if (isOn) {
                canvas.drawText("海外", 15, getHeight() / 2.0F + textHeight / 2, textPaint);
            } else {
                canvas.drawText("国内", getWidth() - 17 - textWidth, getHeight() / 2.0F + textHeight / 2, textPaint);
            }
        }
    }

    public interface OnStateChangedListener {
        void onStateChanged(boolean isOpen);
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public int getOnColor() {
        return onColor;
    }

    /**
     * This does not redraw. The new color appears on the next draw.
     */
    public void setOnColor(@ColorRes int onColor) {
        this.onColor = onColor;
    }

    public int getOffColor() {
        return offColor;
    }

    public void setOffColor(@ColorRes int offColor) {
        this.offColor = offColor;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Changes only the state. The knob position and the redraw wait for the next layout or touch.
     */
    public void setOn(boolean on) {
        isOn = on;
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }

    private Context context;


    /**
     * onDown returns true so the detector tracks the gesture, but onTouchEvent ignores the
     * detector's result.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final String DEBUG_TAG = "Gestures";

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return true;
        }
    }
}
