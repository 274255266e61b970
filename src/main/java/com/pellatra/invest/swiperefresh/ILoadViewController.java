/*
 * Contract for the view behind SwipeRefreshPlus's load-more footer. It creates the view, reports
 * its heights, receives the refresh listener, follows the drag distance through move, animates and
 * resets after release, and switches the load-more and no-more displays.
 */
package com.pellatra.invest.swiperefresh;

import android.view.View;

public interface ILoadViewController {
    View create() ;
    //返回需要的高度
    int getDefaultHeight();

    //返回View
    View getDefaultView();

    void setRefreshListener(SwipeRefreshPlus.OnRefreshListener listener);



    //Refreshing
    boolean isLoading();

    //下拉时
    int move(int scrollDistance);
    //放手后结束刷新前的下拉动画(支持回弹到Refreshing位置)
    int finishPullRefresh(float dragPercent);
    //结束刷新前的下拉动画结束后调用
    void reset();
    //直接停止动画
    void stopAnimation();

    int getCurrentHeight();

    //处理是否需要显示加载更多（就不需要管是否有更多数据,view上的显示逻辑交给View处理）
    void setLoadMore(boolean isLoadMore);
    void showNoMore(boolean hasMore);

}
