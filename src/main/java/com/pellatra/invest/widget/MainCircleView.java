/*
 * Draws a fixed badge sized only from the view's width: a transparent inner disc, a thick
 * accent-colored ring, a wider translucent ring and a plus sign at the center. The center is (r,
 * r), where r is half the width minus 8 px, so the height does not affect the drawing. The plus
 * bars are a fixed 36 by 4 pixels at any size.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pellatra.invest.R;

public class MainCircleView extends View {
    public MainCircleView(Context context) {
        super(context);
    }

    public MainCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measure(0,0);
        // For example, width 200 gives viewWidth 192 and r 96. All of the math below uses integer
        // division.
        int viewWidth = getWidth()-8;
        getHeight();
        int r = viewWidth /2;
        //最里面的小球
        Paint ballPaint = new Paint();
        ballPaint.setColor(Color.TRANSPARENT);
        ballPaint.setAntiAlias(true);
        // Drawn with a transparent color, this disc leaves no visible mark.
        canvas.drawCircle(r, r, 2*r/3 , ballPaint);

        //最外层圆环
        Paint ringPaint = new Paint();
        ringPaint.setColor(getResources().getColor(R.color.colorAccent));
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(r /3);
        // With r 96 the stroke is 32 and the radius is 72, so the ring covers radii 56 to 88.
        canvas.drawCircle(r, r, r - r /6-8, ringPaint);

        //半透明的描边
        Paint ringPaint2 = new Paint();
        ringPaint2.setColor(Color.parseColor("#33ff6600"));
        ringPaint2.setAntiAlias(true);
        ringPaint2.setStyle(Paint.Style.STROKE);
        ringPaint2.setStrokeWidth(r /3);
        // With r 96 the radius is 96 - 40/2 = 76 with a 32 stroke, covering 60 to 92. It overlaps
        // the accent ring and extends 4 px past it.
        canvas.drawCircle(r, r, r-(r/3+8)/2 , ringPaint2);

        //画中心的加号
        Paint arrowPaint = new Paint();
        arrowPaint.setColor(getResources().getColor(R.color.colorAccent));
        arrowPaint.setAntiAlias(true);
        // The horizontal bar spans r ± 18 by r ± 2. The next rect is the same bar turned upright.
        RectF rectF11 = new RectF(r -18 , r-2 , r +18 , r+2);
        canvas.drawRoundRect(rectF11,2,2,arrowPaint);
        RectF rectF12 = new RectF(r-2 , r-18 , r+2 , r+18);
        canvas.drawRoundRect(rectF12,2,2,arrowPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
