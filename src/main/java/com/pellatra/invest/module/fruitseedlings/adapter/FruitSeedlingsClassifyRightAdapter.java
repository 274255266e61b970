/*
 * Binds product rows, putting the name in the title view, the price as text and the main image
 * loaded from its address into the picture view.
 */
package com.pellatra.invest.module.fruitseedlings.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import java.util.List;

public class FruitSeedlingsClassifyRightAdapter extends BaseQuickAdapter<CategoryIndexBean, BaseViewHolder> {
    public FruitSeedlingsClassifyRightAdapter(int layoutResId, @Nullable List<CategoryIndexBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexBean item) {
        helper.setText(R.id.tv_tv_right_title, item.name);
        // Appending an empty string turns the price into display text with no formatting, so it
        // shows just as the bean's value prints.
        helper.setText(R.id.tv_price, item.price + "");
        ImageGlideLoadUtil.getInstance().displayImage(mContext, item.mainImg
                , (ImageView) helper.getView(R.id.iv_right_pic), 0);
    }
}
