/*
 * Binds product cards with a title, a rounded image loaded through ImageGlideLoadUtil, and a price
 * label built by price.
 */
package com.pellatra.invest.module.agmachinery.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class AgriculturalMachineryDetailAdapter extends BaseQuickAdapter<CategoryIndexBean, BaseViewHolder> {

    public AgriculturalMachineryDetailAdapter(int layoutResId, @Nullable List<CategoryIndexBean> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexBean sokuIndexBean) {
        helper.setText(R.id.tv_machinery_title, sokuIndexBean.name);
        ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, sokuIndexBean.mainImg, (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_machinery_price, price(sokuIndexBean.price, sokuIndexBean.unitName));
    }

    /**
     * Prices above 10000 are divided by 10000, and every price is shown with one decimal followed
     * by unitName. For example, 25000 gives "2.5" plus the unit, while 10000 stays "10000.0"
     * because the test is strictly greater.
     */
    private String price(Double price, String unitName) {
        if (price > 10000) {
            return String.format("%.1f", price / 10000) + unitName;
        }
        return String.format("%.1f", price) + unitName;
    }
}
