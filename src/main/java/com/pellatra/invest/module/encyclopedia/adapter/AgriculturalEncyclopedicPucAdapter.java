/*
 * Binds one child-category cell in the overview grid. The cell shows the category name and an
 * image that ImageFactory loads into the cell's ImageView.
 */
package com.pellatra.invest.module.encyclopedia.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.home.AgriculturalCategoryBean;
import com.pellatra.invest.R;

import java.util.List;

public class AgriculturalEncyclopedicPucAdapter extends BaseQuickAdapter<AgriculturalCategoryBean, BaseViewHolder> {
    public AgriculturalEncyclopedicPucAdapter(int layoutResId, @Nullable List<AgriculturalCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgriculturalCategoryBean item) {
        helper.setText(R.id.tv_encyclopedic_title, item.name);
        ImageView imageView = helper.getView(R.id.iv_encyclopedic_pic);
        // The category's jumpUrl is used as the image address for the cell.
        ImageFactory.get().loadImage(mContext, imageView, item.jumpUrl);
    }
}
