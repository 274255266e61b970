/*
 * Binds each ProductMarketBean as a section: a title built from province and city, and a nested
 * vertical list of its market prices drawn by OriginMarketDetailAdapter.
 */
package com.pellatra.invest.module.checkfruveg.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ProductMarketBean;
import com.pellatra.invest.R;

import java.util.List;

public class OriginMarketAdapter extends BaseQuickAdapter<ProductMarketBean, BaseViewHolder> {

    public OriginMarketAdapter(int layoutResId, @Nullable List<ProductMarketBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductMarketBean item) {
        // TextUtils.isEmpty treats null and empty alike, so a missing part adds nothing: province
        // "A" with a null city gives "A", and "A" with "B" gives "AB".
        helper.setText(R.id.tv_origin_title, (TextUtils.isEmpty(item.province) ? "" : item.province) + (TextUtils.isEmpty(item.city) ? "" : item.city));
        RecyclerView rlv_origin_list = helper.getView(R.id.rlv_origin_list);
        // A new adapter and layout manager are built on every bind, so a recycled view shows the
        // current item's prices.
        OriginMarketDetailAdapter adapter = new OriginMarketDetailAdapter(R.layout.item_origin_market_detail_layout, item.productMarketPriceVoList);

        rlv_origin_list.setLayoutManager(new LinearLayoutManager(mContext));
        rlv_origin_list.setAdapter(adapter);


    }
}
