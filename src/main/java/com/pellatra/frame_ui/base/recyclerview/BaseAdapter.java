package com.pellatra.frame_ui.base.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list it shares with the caller: subclasses give the row layout and
 * the holder for each view type. setData and notifyDataSetChanged(List) put a new list in its
 * place and redraw.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    private List<T> mData;

    private OnItemClickListener<T> mOnItemClickListener;

    private final BaseHolder.OnItemClickCallback mHolderClick = new BaseHolder.OnItemClickCallback() {
        @Override
        public void onHolderClick(View view, BaseHolder holder) {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener == null || position == RecyclerView.NO_POSITION || position >= mData.size()) {
                return;
            }
            mOnItemClickListener.onItemClick(view, getItemViewType(position), mData.get(position), position);
        }
    };

    public BaseAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutResId(int viewType);

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        BaseHolder<T> holder = getHolder(view, viewType);
        holder.mOnItemClickCallback = mHolderClick;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(mData.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder<T> holder) {
        super.onViewRecycled(holder);
        holder.onRelease();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<T> data) {
        setData(data);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Releases every row the RecyclerView still holds, e.g. when its screen is destroyed.
     */
    public static void release(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof BaseHolder) {
                ((BaseHolder) holder).onRelease();
            }
        }
    }

    /**
     * A tap on a row: its view, view type, item and position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position);
    }
}
