/*
 * Touch contract for a stacked card view: it takes delegated touch events, removes a card from
 * code, hears when children are added or changed, and reports whether the top card is idle.
 */
package com.pellatra.invest.widget.stackCard;

import android.view.MotionEvent;

public interface ISwipeTouchHelper {

    boolean onInterceptTouchEvent(MotionEvent ev);

    boolean onTouchEvent(MotionEvent ev);

    /**
     * 模拟已经滑动一次删除一个卡片
     *
     * @param pos
     */
    void removeCover(int pos);

    void onChildAppend();

    void onChildChanged();

    boolean isCoverIdle();
}
