/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry here): the item mark of a multi-type list. */
package com.chad.library.adapter.base.entity;

/** An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
