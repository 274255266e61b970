/* Stand-in for MPAndroidChart's LineChart (not served by any registry here): a View that draws its LineData in onDraw
 * (grid, axis lines, axis labels through each axis's ValueFormatter, lines, fill, circles, values, the selected value),
 * pans along x by drag once zoomed in, and reports gestures and the value selected by a tap or drag to its listeners. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * The description returned here is never drawn in this stub, while MPAndroidChart draws its
     * text in a corner of the chart when it is enabled, which it is by default.
     */
    private final Description mDescription = new Description();
    /**
     * The legend is kept only for its setters and never drawn here, while MPAndroidChart draws an
     * entry for each data set by default.
     */
    private final Legend mLegend = new Legend();
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mDrawGridBackground = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mHighlightPerDragEnabled = true;
    private String mNoDataText = "No chart data available.";
    private Highlight mHighlight;

    /** Zoom along x: the content shows the whole x range divided by this. */
    private float mScaleX = 1f;
    /** The x value at the left edge of the content. */
    private float mLowX = Float.NaN;
    // Computed by prepare(): the axis ranges, the y label values and the content rectangle.
    private float mXMin, mXMax, mYMin, mYMax, mVisibleX;
    private float[] mYLabels = new float[0];
    private final RectF mContent = new RectF();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("0.##");
    private final ChartTouch mTouch;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouch = new ChartTouch(context);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Kept for the library's API; this stand-in zooms only through zoom(). */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Kept for the library's API; this stand-in zooms only through zoom(). */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** While the chart is not zoomed in, dragging selects the value under the finger. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    /** Takes up changed entries: recomputes the extremes and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        // This stub redraws at once. MPAndroidChart's notifyDataSetChanged, which its setData also
        // calls, only recomputes, and the new data shows after invalidate() is called.
        invalidate();
    }

    /**
     * Multiplies the current zoom by scaleX along x (never below the whole range); scaleY is
     * ignored, y always shows the whole range. The x value at pixel x stays where it is.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        prepare();
        float fraction = mContent.width() > 0
                ? (Math.max(mContent.left, Math.min(mContent.right, x)) - mContent.left) / mContent.width() : 0f;
        float fixed = mLowX + fraction * mVisibleX;
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mLowX = fixed - fraction * (mXMax - mXMin) / mScaleX;
        invalidate();
    }

    /** Resets the zoom, so the whole x range shows again. */
    public void fitScreen() {
        mScaleX = 1f;
        mLowX = Float.NaN;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean hasEntries() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Works out the axis ranges, the y labels and the content rectangle for the current size. */
    private void prepare() {
        if (!hasEntries()) return;
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMax == mXMin) {
            mXMin -= 1f;
            mXMax += 1f;
        }
        float range = mData.getYMax() - mData.getYMin();
        mYMin = mData.getYMin() - (range == 0 ? 1f : range * 0.1f);
        mYMax = mData.getYMax() + (range == 0 ? 1f : range * 0.1f);
        // Both y axes draw the labels of one y range worked out from all the data, using the label
        // settings of the left axis when it is enabled and of the right one otherwise. In
        // MPAndroidChart each axis keeps its own range, taken from the data sets bound to it.
        YAxis yAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        mYLabels = labelValues(yAxis, mYMin, mYMax);

        float pad = dp(5);
        float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += maxLabelWidth(mAxisLeft) + pad;
        }
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right -= maxLabelWidth(mAxisRight) + pad;
        }
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            float labelHeight = mPaint.getFontSpacing() + pad;
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) top += labelHeight;
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) bottom -= labelHeight;
        }
        mContent.set(left, top, Math.max(left, right), Math.max(top, bottom));

        mVisibleX = (mXMax - mXMin) / mScaleX;
        if (Float.isNaN(mLowX)) mLowX = mXMin;
        mLowX = Math.max(mXMin, Math.min(mXMax - mVisibleX, mLowX));
    }

    private float maxLabelWidth(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (float value : mYLabels) {
            width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getAxisLabel(value, axis)));
        }
        return width;
    }

    /** Forced: count values spread evenly over min..max; else round values about (max-min)/count apart. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) values[i] = min + (max - min) * i / (count - 1);
            return values;
        }
        float interval = niceCeil((max - min) / count);
        double first = Math.ceil(min / interval) * interval;
        int n = (int) Math.floor((max - first) / interval) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) values[i] = (float) (first + i * interval);
        return values;
    }

    /** The smallest of 1, 2, 5 times a power of ten that is at least value. */
    private static float niceCeil(float value) {
        if (!(value > 0)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(value)));
        double n = value / magnitude;
        return (float) ((n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude);
    }

    /** The nearest of 1, 2, 5 times a power of ten. */
    private static float niceRound(float value) {
        if (!(value > 0)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(value)));
        double n = value / magnitude;
        return (float) ((n < 1.5 ? 1 : n < 3 ? 2 : n < 7 ? 5 : 10) * magnitude);
    }

    private float toPixelX(float x) {
        return mContent.left + (x - mLowX) / mVisibleX * mContent.width();
    }

    private float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(dp(12));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) drawDataSet(canvas, set);
        }
        drawHighlight(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        mPaint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setColor(axis.getGridColor());
            for (float value : mYLabels) {
                float y = toPixelY(value);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        float edge = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(edge, mContent.top, edge, mContent.bottom, mPaint);
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        // Left labels outside the chart and right labels inside it stand to the left of the edge.
        boolean toLeft = left == outside;
        mPaint.setTextAlign(toLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = toLeft ? edge - dp(5) : edge + dp(5);
        float shift = outside ? -(mPaint.ascent() + mPaint.descent()) / 2 : -dp(2);
        for (float value : mYLabels) {
            canvas.drawText(axis.getValueFormatter().getAxisLabel(value, axis), x, toPixelY(value) + shift, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float pixelsPerUnit = mContent.width() / mVisibleX;
        float interval = niceRound(mVisibleX / mXAxis.getLabelCount());
        float widest = mPaint.measureText(mXAxis.getValueFormatter().getAxisLabel(mLowX, mXAxis)) + dp(4);
        while (interval * pixelsPerUnit < widest) interval = niceCeil(interval * 1.01f);
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? interval / 2 : 0f;
        double first = Math.floor(mLowX / interval) * interval + offset;

        XAxis.XAxisPosition position = mXAxis.getPosition();
        float spacing = mPaint.getFontSpacing();
        mPaint.setStrokeWidth(dp(1));
        for (double value = first; value <= mLowX + mVisibleX + interval; value += interval) {
            float x = toPixelX((float) value);
            if (x < mContent.left - 1 || x > mContent.right + 1) continue;
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            String label = mXAxis.getValueFormatter().getAxisLabel((float) value, mXAxis);
            float half = mPaint.measureText(label) / 2;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(mContent.left + half, Math.min(mContent.right - half, x));
            }
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(label, x, mContent.bottom + dp(5) + spacing - mPaint.descent(), mPaint);
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(label, x, mContent.top - dp(5) - mPaint.descent(), mPaint);
            }
            if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                canvas.drawText(label, x, mContent.bottom - dp(5) - mPaint.descent(), mPaint);
            }
            if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawText(label, x, mContent.top + dp(5) + spacing - mPaint.descent(), mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE;
            if (top || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mPaint);
            }
            if (!top) canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
    }

    private Path linePath(ILineDataSet set) {
        Path path = new Path();
        int count = set.getEntryCount();
        float intensity = set.getCubicIntensity();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX()), y = toPixelY(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
                continue;
            }
            Entry prev = set.getEntryForIndex(i - 1);
            float px = toPixelX(prev.getX()), py = toPixelY(prev.getY());
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER:
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                    break;
                case CUBIC_BEZIER: {
                    Entry before = set.getEntryForIndex(Math.max(0, i - 2));
                    Entry after = set.getEntryForIndex(Math.min(count - 1, i + 1));
                    float c1x = px + (x - toPixelX(before.getX())) * intensity;
                    float c1y = py + (y - toPixelY(before.getY())) * intensity;
                    float c2x = x - (toPixelX(after.getX()) - px) * intensity;
                    float c2y = y - (toPixelY(after.getY()) - py) * intensity;
                    path.cubicTo(c1x, c1y, c2x, c2y, x, y);
                    break;
                }
                default:
                    path.lineTo(x, y);
            }
        }
        return path;
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        Path line = linePath(set);
        canvas.save();
        canvas.clipRect(mContent);
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(toPixelX(set.getEntryForIndex(set.getEntryCount() - 1).getX()), mContent.bottom);
            fill.lineTo(toPixelX(set.getEntryForIndex(0).getX()), mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(line, mPaint);
        canvas.restore();

        mPaint.setStyle(Paint.Style.FILL);
        float radius = dp(set.getCircleRadius());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX()), y = toPixelY(e.getY());
            if (x < mContent.left - 1 || x > mContent.right + 1) continue;
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                mPaint.setTextSize(dp(set.getValueTextSize()));
                mPaint.setTextAlign(Paint.Align.CENTER);
                float above = set.isDrawCirclesEnabled() ? radius : 0f;
                // Values are always written through mValueFormat with at most two decimals.
                // MPAndroidChart instead formats each value with the data set's ValueFormatter.
                canvas.drawText(mValueFormat.format(e.getY()), x, y - above - dp(3), mPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        ILineDataSet set = mHighlight == null ? null : mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) return;
        float x = toPixelX(mHighlight.getX()), y = toPixelY(mHighlight.getY());
        if (x < mContent.left || x > mContent.right) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        mPaint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** The entry nearest to a touch, first by x, then by y; null when no set allows highlighting. */
    private Highlight highlightAt(float touchX, float touchY) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(toPixelX(e.getX()) - touchX), dy = Math.abs(toPixelY(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    private void select(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
        if (mSelectionListener == null) return;
        if (highlight == null) {
            mSelectionListener.onNothingSelected();
        } else {
            // The listener gets a new Entry carrying only x and y. MPAndroidChart passes the data
            // set's own entry object, so anything attached to that entry does not reach the
            // listener here.
            mSelectionListener.onValueSelected(new Entry(highlight.getX(), highlight.getY()), highlight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) return super.onTouchEvent(event);
        prepare();
        return mTouch.onTouch(this, event);
    }

    private class ChartTouch extends ChartTouchListener {
        private final GestureDetector mDetector;

        ChartTouch(Context context) {
            mDetector = new GestureDetector(context, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mLastGesture = ChartGesture.NONE;
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
            }
            mDetector.onTouchEvent(event);
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
                mGestureListener.onChartGestureEnd(event, mLastGesture);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mLastGesture = ChartGesture.SINGLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
            Highlight h = highlightAt(e.getX(), e.getY());
            // Tapping the selected value again clears the selection.
            select(h == null || h.equalTo(mHighlight) ? null : h);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // This stub only reports the double tap, while MPAndroidChart by default also zooms in
            // around the tapped point.
            mLastGesture = ChartGesture.DOUBLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mLastGesture = ChartGesture.LONG_PRESS;
            if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // This stub only reports the fling, while MPAndroidChart by default keeps a zoomed
            // chart sliding after a fling through drag deceleration.
            mLastGesture = ChartGesture.FLING;
            if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mScaleX > 1f && mDragEnabled) {
                mLastGesture = ChartGesture.DRAG;
                getParent().requestDisallowInterceptTouchEvent(true);
                mLowX += distanceX / mContent.width() * mVisibleX;
                prepare();
                invalidate();
                if (mGestureListener != null && e1 != null) {
                    mGestureListener.onChartTranslate(e2, e2.getX() - e1.getX(), e2.getY() - e1.getY());
                }
            } else if (mHighlightPerDragEnabled) {
                mLastGesture = ChartGesture.DRAG;
                getParent().requestDisallowInterceptTouchEvent(true);
                Highlight h = highlightAt(e2.getX(), e2.getY());
                if (h != null && !h.equalTo(mHighlight)) select(h);
            }
            return true;
        }
    }
}
