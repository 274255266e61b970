/*
 * Fills a grid of market entries, each with a name, the absolute percentage price change, and an
 * arrow and text colour that show whether the change is negative.
 */
package com.pellatra.invest.module.lookmarket.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ProductMarketHomeListBean;
import com.pellatra.invest.R;

import java.util.List;

public class LookMarketTopAdapter extends BaseQuickAdapter<ProductMarketHomeListBean, BaseViewHolder> {
    public LookMarketTopAdapter(int layoutResId, @Nullable List<ProductMarketHomeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductMarketHomeListBean bean) {
        helper.setText(R.id.tv_look_market_top_title, bean.name);
        // The magnitude is shown with its decimals; the arrow and colour below carry the sign.
        helper.setText(R.id.tv_look_market_top_content, Math.abs(bean.pricePercentage.doubleValue()) + "%");
        TextView tv_look_market_top_content = helper.getView(R.id.tv_look_market_top_content);
        // Only strictly negative changes get the down arrow and color_029, while zero and positive
        // values get the up arrow and red. For example, -1.5 shows "1.5%" with the down arrow and
        // 0 shows "0.0%" with the up arrow.
        if (bean.pricePercentage.doubleValue() < 0) {
            helper.setImageResource(R.id.iv_percentage, R.mipmap.zy_icon_arrow_down);
            tv_look_market_top_content.setTextColor(mContext.getResources().getColor(R.color.color_029));
        } else {
            helper.setImageResource(R.id.iv_percentage, R.mipmap.zy_icon_arrow_up);
            tv_look_market_top_content.setTextColor(mContext.getResources().getColor(R.color.red));
        }
    }
}
