/*
 * Binds each recipe to a list row showing its picture, name, abstract and author name.
 */
package com.pellatra.invest.module.centralkitchen.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.invest.R;

import java.util.List;

public class RecipeFicationAdapter extends BaseQuickAdapter<RecipesCategoryBean.RowsBean,BaseViewHolder> {
    public RecipeFicationAdapter(int layoutResId, @Nullable List<RecipesCategoryBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecipesCategoryBean.RowsBean item) {
        ImageFactory.get().loadImage(mContext,(ImageView) helper.getView(R.id.iv_recipe_title),item.pic);
        helper.setText(R.id.tv_recipe_title,item.name);
        helper.setText(R.id.tv_recipe_content,item.recipesAbstract);
        // Sets the author text to empty when there is no author object, so a recycled row does not
        // keep the previous item's author.
        if (item.newsAuthorVo != null){
            helper.setText(R.id.tv_author_name,item.newsAuthorVo.name);
        } else {
            helper.setText(R.id.tv_author_name,"");
        }
    }
}
