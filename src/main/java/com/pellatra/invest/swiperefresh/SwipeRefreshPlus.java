package com.pellatra.invest.swiperefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh and load-more container. The content given in the layout is put inside a
 * SwipeRefreshLayout (pulling down calls onPullDownToRefresh); dragging up, or scrolling, past the
 * end of the content calls onPullUpToRefresh and shows a loading footer until setLoadMore(false)
 * or stopLoading(). After showNoMore(true) the end of the list only shows a "no more" hint. The
 * footer lies over the bottom of the content, so showing it does not move the list.
 */
public class SwipeRefreshPlus extends ViewGroup {

    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private static final long NO_MORE_HINT_MS = 1500;

    private final SwipeRefreshLayout refreshLayout;
    private final TextView footer;
    private final int footerHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private int scrollMode = SwipeRefreshMode.MODE_BOTH;
    private boolean loading;
    private boolean noMore;
    private float downY;
    /** Set by a drag, cleared when it asked for a page: layout changes alone never ask for one. */
    private boolean userScrolled;

    private final Runnable hideHint = new Runnable() {
        @Override
        public void run() {
            if (!loading) {
                footer.setVisibility(GONE);
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View scrolling = scrollingView();
            // Only a scroll that moved the content down to its end asks for the next page.
            if (userScrolled && scrolling.canScrollVertically(-1) && !scrolling.canScrollVertically(1)) {
                reachEnd();
            }
        }
    };

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onPullDownToRefresh();
                }
            }
        });
        // Content wrapped in another view still decides whether pulling down refreshes.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return scrollingView().canScrollVertically(-1);
            }
        });
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footer.setBackgroundColor(Color.argb(0xEE, 0xFF, 0xFF, 0xFF));
        footer.setVisibility(GONE);
        super.addView(refreshLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    /**
     * Moves the children given in the layout into the refresh layout: a single child directly,
     * several inside a FrameLayout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> content = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshLayout && child != footer) {
                content.add(child);
            }
        }
        if (content.isEmpty()) {
            return;
        }
        for (View child : content) {
            removeView(child);
        }
        if (content.size() == 1) {
            refreshLayout.addView(content.get(0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            FrameLayout frame = new FrameLayout(getContext());
            for (View child : content) {
                frame.addView(child, new FrameLayout.LayoutParams(child.getLayoutParams()));
            }
            refreshLayout.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChanged);
        removeCallbacks(hideHint);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        refreshLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        refreshLayout.layout(0, 0, width, height);
        footer.layout(0, height - footerHeight, width, height);
    }

    /**
     * Watches the gesture without taking it: a drag upwards while the content is at its end asks
     * for the next page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(downY - ev.getY()) > touchSlop) {
                    userScrolled = true;
                }
                if (downY - ev.getY() > touchSlop && !scrollingView().canScrollVertically(1)) {
                    reachEnd();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void reachEnd() {
        if (listener == null || loading || refreshLayout.isRefreshing() || !loadEnabled()) {
            return;
        }
        userScrolled = false;
        if (noMore) {
            showFooter("没有更多了");
            removeCallbacks(hideHint);
            postDelayed(hideHint, NO_MORE_HINT_MS);
            return;
        }
        loading = true;
        showFooter("正在加载...");
        listener.onPullUpToRefresh();
    }

    private void showFooter(String text) {
        footer.setText(text);
        footer.setVisibility(VISIBLE);
    }

    private void hideFooter() {
        removeCallbacks(hideHint);
        footer.setVisibility(GONE);
    }

    private boolean loadEnabled() {
        return scrollMode == SwipeRefreshMode.MODE_BOTH || scrollMode == SwipeRefreshMode.MODE_LOADMODE;
    }

    /** The view that scrolls: the first list or scroll view in the content, else the content. */
    private View scrollingView() {
        // Child 0 of a SwipeRefreshLayout is its own spinner; the content comes after it.
        int count = refreshLayout.getChildCount();
        View content = count > 1 ? refreshLayout.getChildAt(count - 1) : refreshLayout;
        View found = findScrolling(content);
        return found != null ? found : content;
    }

    private static View findScrolling(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the pull-down spinner; the listener is not called. */
    public void setRefresh(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    /** Shows or hides the loading footer; false ends a load started by pulling up. */
    public void setLoadMore(boolean loadMore) {
        loading = loadMore;
        if (loadMore) {
            showFooter("正在加载...");
        } else {
            hideFooter();
        }
    }

    /** true: the list has no further pages, pulling up only hints so; false: loading is offered again. */
    public void showNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore) {
            loading = false;
            hideFooter();
        }
    }

    /** Ends both the refresh and the load-more indicators. */
    public void stopLoading() {
        refreshLayout.setRefreshing(false);
        loading = false;
        hideFooter();
    }

    public void setRefreshColorResources(int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    /**
     * One of the SwipeRefreshMode constants: both gestures, refresh only, load-more only, or none.
     */
    public void setScrollMode(@SwipeRefreshMode int mode) {
        this.scrollMode = mode;
        refreshLayout.setEnabled(mode == SwipeRefreshMode.MODE_BOTH || mode == SwipeRefreshMode.MODE_REFRESH_ONLY);
    }
}
