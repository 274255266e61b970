/*
 * Binds one price entry per row: the market name, and the price with two decimals followed by the
 * per-jin unit suffix.
 */
package com.pellatra.invest.module.checkfruveg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ProductMarketBean;
import com.pellatra.invest.R;

import java.text.DecimalFormat;
import java.util.List;

public class OriginMarketDetailAdapter extends BaseQuickAdapter<ProductMarketBean.ProductMarketPriceVoListBean, BaseViewHolder> {

    public OriginMarketDetailAdapter(int layoutResId, @Nullable List<ProductMarketBean.ProductMarketPriceVoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductMarketBean.ProductMarketPriceVoListBean item) {
        helper.setText(R.id.tv_origin_name, item.productMarketName);
        // The "0.00" pattern pads and rounds, so 12 becomes "12.00/斤" and 3.456 becomes "3.46/斤".
        helper.setText(R.id.tv_origin_price, new DecimalFormat("0.00").format(item.price)+"/斤");

    }
}
