/*
 * Binds the category strip. The last position always shows a fixed "all categories" entry with a
 * local icon, ignoring that item's own data. Every other position shows the item's logo as a
 * circle, plus its name.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;

import java.util.List;

public class CentralizedDeliveryTopAdapter extends BaseQuickAdapter<CategoryIndexListBean, BaseViewHolder> {
    public CentralizedDeliveryTopAdapter(int layoutResId, @Nullable List<CategoryIndexListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryIndexListBean item) {
        // With 8 items, adapter position 7 becomes the "all categories" entry, so whatever bean
        // sits last in the data is never shown.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            ImageFactory.get().loadCircleImage(mContext, (ImageView) helper.getView(R.id.iv_icon), R.mipmap.iv_zy_fruit_seedling_all);
            helper.setText(R.id.tv_title, "全部分类");
        } else {
            // Loads the logo as a circle, passing the default round icon as the last two
            // arguments.
            ImageFactory.get().loadCircleImage(mContext, (ImageView) helper.getView(R.id.iv_icon), item.logo, R.mipmap.icon_default_round, R.mipmap.icon_default_round);
            helper.setText(R.id.tv_title, item.name);
        }
    }
}
