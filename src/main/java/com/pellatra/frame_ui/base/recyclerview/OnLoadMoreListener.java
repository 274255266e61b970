/*
 * Remembers only the direction of the latest scroll step. When scrolling stops after a downward
 * step, it asks the LinearLayoutManager whether the last adapter item is fully visible; if so, it
 * calls onLoading once and clears the flag until the next downward step.
 */
package com.pellatra.frame_ui.base.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoading when the list, scrolled downwards, comes to rest showing its last item.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    private boolean mScrolledDown;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A final upward step cancels an earlier downward one.
        mScrolledDown = dy > 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !mScrolledDown) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and passes this check; other managers
        // never trigger loading.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int countItem = layoutManager.getItemCount();
        int lastItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        if (countItem > 0 && lastItem == countItem - 1) {
            // Cleared before the callback, so a later idle state with no new scrolling does not
            // load again.
            mScrolledDown = false;
            onLoading(countItem, lastItem);
        }
    }

    protected abstract void onLoading(int countItem, int lastItem);
}
