package com.pellatra.frame_ui.base.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseAdapter. setData binds the row; onRelease frees what the row holds when it is
 * recycled or the list is released. A tap on the row goes to the adapter's OnItemClickListener.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    OnItemClickCallback mOnItemClickCallback;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract void setData(T data, int position);

    public abstract void onRelease();

    @Override
    public void onClick(View v) {
        if (mOnItemClickCallback != null) {
            mOnItemClickCallback.onHolderClick(v, this);
        }
    }

    /**
     * The adapter's side of a row tap.
     */
    interface OnItemClickCallback {
        void onHolderClick(View view, BaseHolder holder);
    }
}
