/*
 * Callback for a sliding card stack: it reports swipe progress as a ratio with a direction, a
 * finished swipe with the card's item and position, and the refill after the last card.
 */
package com.pellatra.invest.widget.slideCard;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSwipeListener<T> {


    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * 卡片滑入底部栈动画结束/或者是进入布局
     *
     * @param viewHolder
     * @param t
     * @param pos
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int pos);


    /**
     * 翻到最后一张之后，重新加入动画执行完毕
     */
    void onSwipedClear();

}
