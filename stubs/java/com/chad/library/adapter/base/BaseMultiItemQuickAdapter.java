/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): a quick adapter whose row layout follows each item's type. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Each item's {@link MultiItemEntity#getItemType()} is its row's view type and picks the layout
 * registered with {@link #addItemType}; a type with no layout gets an empty row.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : 0;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType, 0);
    }
}
