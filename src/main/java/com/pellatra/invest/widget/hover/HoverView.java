/*
 * FrameLayout holding one HoverViewContainer. After inflation, the children declared in XML are
 * moved into that container so they slide together. The current state is applied as the
 * container's translationY, taken from ViewState.getTop(this), and CLOSE also makes the container
 * invisible. changeState either jumps there or animates over 250 ms. While an animation runs,
 * isAnimating stops onLayout from overwriting the translation.
 */
package com.pellatra.invest.widget.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet over its parent's area. The children given in the layout are moved into a
 * HoverViewContainer that slides between three positions (ViewState): FILL (top at topFill of the
 * height), HOVER (top at topHover) and CLOSE (moved out below the bottom). It starts closed.
 */
public class HoverView extends FrameLayout implements ViewStateManager {

    private static final long ANIMATION_MS = 250;

    private final HoverViewContainer container;
    /**
     * The view starts as CLOSE, so the container stays invisible from the first layout until
     * changeState is called.
     */
    private ViewState state = ViewState.CLOSE;
    private boolean isAnimating;
    private float topFill = 0f;
    private float topHover = 0.5f;

    public HoverView(Context context) {
        this(context, null);
    }

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new HoverViewContainer(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are collected first and moved afterwards, because removing views while indexing
        // over getChildCount would skip some of them.
        List<View> content = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != container) {
                content.add(getChildAt(i));
            }
        }
        for (View child : content) {
            removeView(child);
            container.addView(child);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applies the current state's position on every layout, such as after a size change,
        // unless an animation is controlling the translation at that moment.
        if (!isAnimating) {
            container.setTranslationY(state.getTop(this));
            container.setVisibility(state == ViewState.CLOSE ? INVISIBLE : VISIBLE);
        }
    }

    public HoverViewContainer getContainer() {
        return container;
    }

    public float getTopFill() {
        return topFill;
    }

    public float getTopHover() {
        return topHover;
    }

    @Override
    public ViewState getState() {
        return state;
    }

    @Override
    public void changeState(ViewState state) {
        changeState(state, true);
    }

    @Override
    public void changeState(final ViewState state, boolean animate) {
        this.state = state;
        int target = state.getTop(this);
        // Cancelling first stops a running animation from continuing toward the old target. A
        // cancelled animation's end action does not run, so isAnimating is set again below in both
        // branches.
        container.animate().cancel();
        // With animate false, or before the container has a measured height, the translation and
        // visibility are set at once. requestLayout then lets onLayout apply the position again.
        if (!animate || container.getMeasuredHeight() == 0) {
            isAnimating = false;
            container.setTranslationY(target);
            container.setVisibility(state == ViewState.CLOSE ? INVISIBLE : VISIBLE);
            requestLayout();
            return;
        }
        isAnimating = true;
        // The container is made visible before sliding, so opening from CLOSE is seen moving in.
        container.setVisibility(VISIBLE);
        container.animate().translationY(target).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                isAnimating = false;
                // Reads the field instead of the parameter and hides the container only when the
                // final state is CLOSE. At FILL or HOVER it stays visible.
                if (HoverView.this.state == ViewState.CLOSE) {
                    container.setVisibility(INVISIBLE);
                }
            }
        }).start();
    }
}
