/*
 * Shows a list of RegionModel groups as a grouped RecyclerView: each group gets a header row with
 * its name and one child row per AreaModel in its areas list, with no footers. Data comes in
 * through setDataSources, which swaps the list and redraws everything; the adapter keeps no other
 * state. Child rows read each model's selected flag to pick white text on one rounded background
 * or the normal text colour on another. To change the highlight, set the flag and then notify the
 * adapter.
 */
package com.pellatra.invest.activity;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pellatra.invest.R;

import java.util.ArrayList;
import java.util.List;

public class AgriculturalMachineryAddressAdapterV2 extends GroupedRecyclerViewAdapter {
    private Context context;
    private List<RegionModel> dataSources = new ArrayList<>();

    public AgriculturalMachineryAddressAdapterV2(Context context) {
        super(context);
        this.context = context;
    }

    public void setDataSources(List<RegionModel> sources) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list appear
        // after the next notify call.
        dataSources = sources;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataSources.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group has a non-null areas list; a group with an empty list shows only its
        // header.
        return dataSources.get(groupPosition).areas.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.area_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.area_child_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_address_title, dataSources.get(groupPosition).name);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AreaModel model = dataSources.get(groupPosition).areas.get(childPosition);
        holder.setText(R.id.tv_machinery_top_title, model.name);
        if (model.selected) {
            holder.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius17);
        } else {
            holder.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.colorTxtNormal));
            holder.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius39);
        }
    }
}
