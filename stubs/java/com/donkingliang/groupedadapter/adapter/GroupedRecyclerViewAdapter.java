/* Stand-in for GroupedRecyclerViewAdapter (not served by any registry here): a RecyclerView adapter over groups, each an optional header, its children and an optional footer. */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * The list shows, for each group in order, its header (when {@link #hasHeader}), its
 * {@link #getChildrenCount} children and its footer (when {@link #hasFooter}). Subclasses give the
 * counts, the layouts and the binding; the adapter maps list positions to group and child.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    public static final int TYPE_CHILD = Integer.MIN_VALUE + 3;

    static final int KIND_HEADER = 0;
    static final int KIND_CHILD = 1;
    static final int KIND_FOOTER = 2;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The view type of a child row; it is handed to {@link #getChildLayout}. */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    private int groupItemCount(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupItemCount(g);
        }
        return count;
    }

    /** {kind, group, child} of a list position; child is -1 for headers and footers. */
    int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupItemCount(g);
            if (position < start + size) {
                int offset = position - start;
                if (hasHeader(g)) {
                    if (offset == 0) {
                        return new int[]{KIND_HEADER, g, -1};
                    }
                    offset--;
                }
                if (offset < getChildrenCount(g)) {
                    return new int[]{KIND_CHILD, g, offset};
                }
                return new int[]{KIND_FOOTER, g, -1};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    /** The list position of the group's first row. */
    private int groupStart(int groupPosition) {
        int start = 0;
        for (int g = 0; g < groupPosition; g++) {
            start += groupItemCount(g);
        }
        return start;
    }

    /** Whether the row at this list position is a group header or footer. */
    public boolean isHeaderOrFooter(int position) {
        return locate(position)[0] != KIND_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[0] == KIND_HEADER) {
            return TYPE_HEADER;
        }
        if (at[0] == KIND_FOOTER) {
            return TYPE_FOOTER;
        }
        return getChildViewType(at[1], at[2]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = layout != 0 ? LayoutInflater.from(mContext).inflate(layout, parent, false) : new View(mContext);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (at[0] == KIND_HEADER) {
            onBindHeaderViewHolder(viewHolder, at[1]);
        } else if (at[0] == KIND_FOOTER) {
            onBindFooterViewHolder(viewHolder, at[1]);
        } else {
            if (mOnChildClickListener != null && !holder.itemView.hasOnClickListeners()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = viewHolder.getAdapterPosition();
                        if (mOnChildClickListener == null || pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        int[] now = locate(pos);
                        if (now[0] == KIND_CHILD) {
                            mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, viewHolder, now[1], now[2]);
                        }
                    }
                });
            }
            onBindChildViewHolder(viewHolder, at[1], at[2]);
        }
    }

    /** Rebinds the header of this group. */
    public void notifyHeaderChanged(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < getGroupCount() && hasHeader(groupPosition)) {
            notifyItemChanged(groupStart(groupPosition));
        }
    }

    /** Rebuilds the whole list after the groups or their children changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
