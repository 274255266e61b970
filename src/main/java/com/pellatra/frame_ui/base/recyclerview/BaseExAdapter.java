/*
 * Drives a RecyclerView over a list the caller owns, with an optional footer row at index
 * mData.size(). getItemViewType marks that index with TYPE_FOOTER, onCreateViewHolder builds a
 * centred TextView for it, and onBindViewHolder fills it from mLoadStatus. Every other position is
 * inflated from the subclass layout and bound through the subclass holder. setLoadStatus redraws
 * only the footer, so the caller must announce list changes through the usual notify methods.
 */
package com.pellatra.frame_ui.base.recyclerview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that, when built with hasMore, ends with a footer row showing the load state set
 * by setLoadStatus: 0 loading, 1 load failed, 2 no more data.
 */
public abstract class BaseExAdapter<T> extends RecyclerView.Adapter<BaseExHolder<T>> {

    /**
     * Integer.MIN_VALUE keeps the footer's type apart from the 0 that every data row gets, so
     * getLayoutResId and getHolder are never asked for it.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public static final int LOAD_STATUS_LOADING = 0;
    public static final int LOAD_STATUS_FAILED = 1;
    public static final int LOAD_STATUS_NO_MORE = 2;

    /**
     * The list is kept by reference, so items added through getData appear once the caller
     * notifies; a null list becomes an empty one.
     */
    private final List<T> mData;
    private final boolean mHasMore;
    /**
     * Starts at loading, so a footer bound before any setLoadStatus call shows the loading text.
     */
    private int mLoadStatus = LOAD_STATUS_LOADING;

    public BaseExAdapter(List<T> data, boolean hasMore) {
        mData = data == null ? new ArrayList<T>() : data;
        mHasMore = hasMore;
    }

    public abstract BaseExHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutResId(int viewType);

    public List<T> getData() {
        return mData;
    }

    public void setLoadStatus(int loadStatus) {
        mLoadStatus = loadStatus;
        if (mHasMore) {
            // The footer sits right after the last item: with 5 items it is position 5. Without
            // hasMore there is no footer to redraw.
            notifyItemChanged(mData.size());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + (mHasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Data rows all share view type 0, so subclasses always receive 0 in getLayoutResId and
        // getHolder.
        return mHasMore && position == mData.size() ? TYPE_FOOTER : 0;
    }

    @NonNull
    @Override
    public BaseExHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * parent.getResources().getDisplayMetrics().density)));
            footer.setGravity(Gravity.CENTER);
            return new FooterHolder<>(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseExHolder<T> holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(mLoadStatus);
        } else {
            holder.setData(mData.get(position), position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseExHolder<T> holder) {
        super.onViewRecycled(holder);
        holder.onRelease();
    }

    private static class FooterHolder<T> extends BaseExHolder<T> {

        FooterHolder(View itemView) {
            super(itemView);
        }

        /**
         * Any status other than failed or no-more, including unknown values, shows the loading
         * text.
         */
        void bind(int loadStatus) {
            String text;
            if (loadStatus == LOAD_STATUS_NO_MORE) {
                text = "没有更多了";
            } else if (loadStatus == LOAD_STATUS_FAILED) {
                text = "加载失败";
            } else {
                text = "加载中...";
            }
            ((TextView) itemView).setText(text);
        }

        /**
         * The footer has no item, so there is nothing to bind or release; the adapter fills it
         * through bind instead.
         */
        @Override
        public void setData(T data, int position) {
        }

        @Override
        public void onRelease() {
        }
    }
}
