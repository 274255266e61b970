/* Stand-in for MagicIndicator (not served by any registry here): a tab title with a badge view pinned to it. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps an inner title (filling this view) and passes it every pager event. The badge view is
 * laid out over it where the X and Y rules say. With auto-cancel on, selecting the tab hides the
 * badge.
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView instanceof View) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getBadgeView() {
        return mBadgeView;
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || (mXBadgeRule == null && mYBadgeRule == null)) {
            return;
        }
        int w = mBadgeView.getMeasuredWidth();
        int h = mBadgeView.getMeasuredHeight();
        int x = mXBadgeRule != null ? place(mXBadgeRule, w, true) : mBadgeView.getLeft();
        int y = mYBadgeRule != null ? place(mYBadgeRule, h, false) : mBadgeView.getTop();
        mBadgeView.layout(x, y, x + w, y + h);
    }

    /** The badge's left (or top) for a rule, in this view's pixels. */
    private int place(BadgeRule rule, int size, boolean horizontal) {
        int extent = horizontal ? getWidth() : getHeight();
        int at;
        switch (rule.getAnchor()) {
            case RIGHT:
            case BOTTOM:
                at = extent;
                break;
            case CONTENT_LEFT:
                at = getContentLeft();
                break;
            case CONTENT_TOP:
                at = getContentTop();
                break;
            case CONTENT_RIGHT:
                at = getContentRight();
                break;
            case CONTENT_BOTTOM:
                at = getContentBottom();
                break;
            case CENTER_X:
            case CENTER_Y:
                at = extent / 2;
                break;
            case LEFT_EDGE_CENTER_X:
            case TOP_EDGE_CENTER_Y:
                at = -size / 2;
                break;
            case RIGHT_EDGE_CENTER_X:
            case BOTTOM_EDGE_CENTER_Y:
                at = extent - size / 2;
                break;
            default:
                at = 0;
                break;
        }
        return at + rule.getOffset();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
        if (mAutoCancelBadge && mBadgeView != null) {
            // This stub only hides the badge, so getBadgeView still returns it and it stays a
            // child; MagicIndicator's view calls setBadgeView(null) on selection instead, which
            // removes it.
            mBadgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    private View inner() {
        return mInnerPagerTitleView instanceof View ? (View) mInnerPagerTitleView : null;
    }

    @Override
    public int getContentLeft() {
        View v = inner();
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Content bounds here are in this view's own pixels, taken from the inner view's
            // offset; MagicIndicator's view adds its own getLeft/getTop, which puts its values in
            // the parent's coordinates.
            return v.getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
        }
        return v != null ? v.getLeft() : 0;
    }

    @Override
    public int getContentTop() {
        View v = inner();
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return v.getTop() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
        }
        return v != null ? v.getTop() : 0;
    }

    @Override
    public int getContentRight() {
        View v = inner();
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return v.getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
        }
        return v != null ? v.getRight() : getWidth();
    }

    @Override
    public int getContentBottom() {
        View v = inner();
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return v.getTop() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
        }
        return v != null ? v.getBottom() : getHeight();
    }
}
