/*
 * Binds each recipe classification entry to a grid cell that shows its picture and name.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.home.RecipesCategoryListBean;
import com.pellatra.invest.R;

import java.util.List;

public class RecipeClassficationAdapter extends BaseQuickAdapter<RecipesCategoryListBean.RowsBean, BaseViewHolder> {
    public RecipeClassficationAdapter(int layoutResId, @Nullable List<RecipesCategoryListBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipesCategoryListBean.RowsBean item) {
        // Loads the picture from item.pic into the cell's image view through ImageFactory.
        ImageFactory.get().loadImage(mContext, (ImageView) helper.getView(R.id.iv_pic), item.pic);
        helper.setText(R.id.tv_title, item.name);
    }
}
