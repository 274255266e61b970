/*
 * Binds each top-level category on the overview page as a titled section with a four-column grid
 * of its child categories. Tapping a child cell opens EncyclopedicDetailActivity with that child's
 * id. The "more" view is registered as a child click, so the listener set on this adapter by its
 * owner handles it.
 */
package com.pellatra.invest.module.encyclopedia.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.AgriculturalCategoryBean;
import com.pellatra.invest.R;
import com.pellatra.invest.module.encyclopedia.EncyclopedicDetailActivity;

import java.util.List;

public class AgriculturalEncyclopedicAdapter extends BaseQuickAdapter<AgriculturalCategoryBean, BaseViewHolder> {
    public AgriculturalEncyclopedicAdapter(int layoutResId, @Nullable List<AgriculturalCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgriculturalCategoryBean item) {
        helper.setText(R.id.tv_encyclopedic_title, item.name);
        helper.addOnClickListener(R.id.tv_encyclopedic_more);
        RecyclerView recyclerView =helper.getView(R.id.rlv_encyclopedic);
        // A fresh grid adapter is built on every bind, so a recycled row never shows the previous
        // category's children.
        AgriculturalEncyclopedicPucAdapter agriculturalEncyclopedicPucAdapter = new AgriculturalEncyclopedicPucAdapter(R.layout.item_agricultural_encyclopedic_pic_layout, item.categoryBeanList);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(agriculturalEncyclopedicPucAdapter);
        agriculturalEncyclopedicPucAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle  bundle = new Bundle();
                // position indexes item.categoryBeanList, the same list the grid adapter shows.
                // intData caps this list at eight entries.
                bundle.putInt("agriculturalCategoryId", item.categoryBeanList.get(position).id);
                EncyclopedicDetailActivity.openActivity(mContext,bundle);
            }
        });
    }
}
