/*
 * Contract for the pull-to-refresh header used with SwipeRefreshPlus. It creates the view, tracks
 * its vertical offset while the user pulls, plays the release animation and flags the refreshing
 * state.
 */
package com.pellatra.invest.swiperefresh;

import android.view.View;

public interface IRefreshViewController {

    View create();

    void setRefreshListener(SwipeRefreshPlus.OnRefreshListener listener);
    void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate);
    void showPullRefresh(float dragPercent);
    void finishPullRefresh(float dragPercent);
    void startPulling();
    void setRefreshing(boolean refreshing);
    int getCurrentTargetOffsetTop();

    //Refreshing
    boolean isRefresh();

    //结束刷新前的下拉动画结束后调用
    void reset();

    /**
     * Lint restricts the values returned here to ZIndex.NORMAL, TOP or BOTTOM.
     */
    @ZIndex
    int getZIndex();

}
