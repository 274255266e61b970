/*
 * Binds each CategoryIndexBean to a hot-list item, showing its name, price, market price and main
 * image, with the market price drawn struck through.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class CentralKitchenHotListAdapter extends BaseQuickAdapter<CategoryIndexBean, BaseViewHolder> {


    public CentralKitchenHotListAdapter(int layoutResId, @Nullable List<CategoryIndexBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexBean item) {
        helper.setText(R.id.tv_title,item.name);
        // Both prices are turned into text by string concatenation, so they appear in their plain
        // Java string form with no currency or decimal formatting.
        helper.setText(R.id.tv_price,item.price+"");
        helper.setText(R.id.tv_marketPrice,item.marketPrice+"");
        ImageGlideLoadUtil.getInstance().displayImage(mContext, item.mainImg, (ImageView) helper.getView(R.id.iv_goods_pic), 0);
        TextView tvMarketPrice = helper.getView(R.id.tv_marketPrice);
        // OR-ing the flags keeps the view's existing paint flags and adds strike-through plus
        // anti-aliasing. A recycled view that already has these flags set is unchanged.
        tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }
}
