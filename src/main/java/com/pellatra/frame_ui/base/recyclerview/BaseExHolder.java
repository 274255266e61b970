package com.pellatra.frame_ui.base.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseExAdapter; setData binds it, onRelease frees it when it is recycled.
 */
public abstract class BaseExHolder<T> extends RecyclerView.ViewHolder {

    public BaseExHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void setData(T data, int position);

    public abstract void onRelease();
}
