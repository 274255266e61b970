/*
 * Binds each recipe row to a rounded-corner picture, the recipe name and its abstract text.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HealthyRecipesListAdapter extends BaseQuickAdapter<RecipesCategoryBean.RowsBean, BaseViewHolder> {
    public HealthyRecipesListAdapter(int layoutResId, @Nullable List<RecipesCategoryBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipesCategoryBean.RowsBean item) {
        // The 5dp corner radius goes through UIUtil.dip2px, so the rounding looks the same size on
        // screens of different density.
        ImageGlideLoadUtil.getInstance().loadRoundImg3(mContext,item.pic,(ImageView) helper.getView(R.id.iv_pic),0, UIUtil.dip2px(mContext,5));
        helper.setText(R.id.tv_name,item.name);
        helper.setText(R.id.tv_content,item.recipesAbstract);
    }
}
