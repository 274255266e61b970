/*
 * Binds each CategoryIndexBean to a delivery content cell, showing its main image, name and price.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class CentralizedDeliveryListContentAdapter extends BaseQuickAdapter<CategoryIndexBean, BaseViewHolder> {
    public CentralizedDeliveryListContentAdapter(int layoutResId, @Nullable List<CategoryIndexBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexBean item) {
        ImageGlideLoadUtil.getInstance().displayImage(mContext, item.mainImg, (ImageView) helper.getView(R.id.iv_pic), 0);
        helper.setText(R.id.tv_title, item.name);
        // Writes the item's price field, not marketPrice, into the tv_market_price view.
        helper.setText(R.id.tv_market_price, item.price + "");
    }
}
