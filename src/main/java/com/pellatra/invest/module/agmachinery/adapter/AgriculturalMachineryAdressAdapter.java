/*
 * Shows each RegionModel as a titled row that holds a four-column grid of its areas. On every
 * bind, convert builds a new AgriculturalMachineryAdapter2 over that row's areas list. A tap in
 * the grid flips the tapped area's selected flag in place, so selections are kept in the region
 * models and can be read back from them.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.RegionModel;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AgriculturalMachineryAdressAdapter extends BaseQuickAdapter<RegionModel, BaseViewHolder> {

    /**
     * Holds only the grid adapter of the row bound most recently.
     */
    AgriculturalMachineryAdapter2 machineryAdapter;
    private RegionModel regionModel;

    public void setLayoutCallBack(LayoutCallBack layoutCallBack) {
        this.layoutCallBack = layoutCallBack;
    }

    private LayoutCallBack layoutCallBack;

    public interface LayoutCallBack {
        void setHideView();
    }

    public AgriculturalMachineryAdressAdapter(int layoutResId) {
        super(layoutResId);

    }

    private int selectPosition;

    @Override
    protected void convert(BaseViewHolder helper, RegionModel sokuIndexBean) {
        helper.setText(R.id.tv_address_title, sokuIndexBean.name);
        RecyclerView rlv_list = helper.getView(R.id.rlv_address_list);
        rlv_list.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(4, UIUtil.dip2px(mContext, 8), true);
        // Recycled row views already carry the spacing decoration, and adding it only when none is
        // present keeps the spacing from stacking on every rebind.
        if (rlv_list.getItemDecorationCount() == 0) {
            rlv_list.addItemDecoration(itemDecoration);
        }
        machineryAdapter = new AgriculturalMachineryAdapter2(R.layout.item_agriculral_machinery_top_layout, sokuIndexBean.areas);
        rlv_list.setAdapter(machineryAdapter);

        machineryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles instead of setting, so a second tap clears the area and several areas in
                // one row can be selected together.
                sokuIndexBean.areas.get(position).selected = !sokuIndexBean.areas.get(position).selected;
                adapter.notifyDataSetChanged();

            }
        });

    }
}
