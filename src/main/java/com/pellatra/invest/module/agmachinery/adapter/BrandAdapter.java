/*
 * Uses the grouped adapter library to show SelectionModel groups, each as a header with its name
 * followed by one child cell per BrandBean in its conditions list. setDataSources swaps in a new
 * list and redraws, and the counts and bindings all read that list. Each child's look follows its
 * own selected flag, which this adapter never changes.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import android.content.Context;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.SelectionModel;
import com.pellatra.invest.network.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Starts empty, so the group count is zero before data arrives. The list and each group's
     * conditions must be non-null, because the counts call size on them directly.
     */
    private List<SelectionModel> dataSources=new ArrayList<>();
    private Context context;

  public   BrandAdapter(Context context) {
        super(context);
        this.context=context;

    }

    public void setDataSources(List<SelectionModel> dataSources) {
        this.dataSources = dataSources;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataSources.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSources.get(groupPosition).conditions.size();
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

    /**
     * No footer layout is needed, because hasFooter returns false for every group and no footer is
     * ever created.
     */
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
        // Child positions index into that group's conditions: group 1, child 2 is the third brand
        // of the second group.
        BrandBean brandBean = dataSources.get(groupPosition).conditions.get(childPosition);
        holder.setText(R.id.tv_machinery_top_title, brandBean.nameCn);
        if (brandBean.selected) {
            holder.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.white));
            holder.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius17);
        } else {
            holder.setTextColor(R.id.tv_machinery_top_title, mContext.getResources().getColor(R.color.colorTxtNormal));
            holder.setBackgroundRes(R.id.llt_machinery_top_layout, R.drawable.bg_shape_radius39);

        }
    }
}
