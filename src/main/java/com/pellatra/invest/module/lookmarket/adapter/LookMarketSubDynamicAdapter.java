/*
 * Binds market news beans to list rows and changes only each row's background, so the rows
 * alternate between a rounded shape and no background to form a striped list.
 */
package com.pellatra.invest.module.lookmarket.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ProductMarketComNewsListBean;
import com.pellatra.invest.R;

import java.util.List;

public class LookMarketSubDynamicAdapter extends BaseQuickAdapter<ProductMarketComNewsListBean, BaseViewHolder> {
    public LookMarketSubDynamicAdapter(int layoutResId, @Nullable List<ProductMarketComNewsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductMarketComNewsListBean bean) {
       // Even adapter positions (0, 2, 4…) get the rounded shape and odd ones pass 0, which clears
       // the background, so a recycled holder never keeps a stripe from its previous position.
       if(helper.getAdapterPosition()%2 == 0){
           helper.setBackgroundRes(R.id.llt_dynamic_layout,R.drawable.bg_shape_radius29);
       }else {
           helper.setBackgroundRes(R.id.llt_dynamic_layout,0);
       }
    }
}
