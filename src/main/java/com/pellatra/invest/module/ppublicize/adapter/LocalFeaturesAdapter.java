/*
 * Binds each NewsModel to a list row showing its name, its abstract and its first picture.
 * PPublicizeAdapter uses it for the vertical local-features section.
 */
package com.pellatra.invest.module.ppublicize.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;

import java.util.List;

public class LocalFeaturesAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> {

    public LocalFeaturesAdapter(int layoutResId,@Nullable List<NewsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel item) {

        helper.setText(R.id.tv_incluster_project_title,item.name);
        helper.setText(R.id.tv_incluster_project_content,item.newsAbstract);
        // Rows are recycled, so clearing the drawable when there are no pictures keeps a reused
        // row from showing an earlier item's image.
        if (item.newsPicVoList != null && item.newsPicVoList.size() > 0) {
            ImageView iv = (ImageView) helper.getView(R.id.iv_localfeatures_pic);
            ImageFactory.get().loadImage(mContext, iv, item.newsPicVoList.get(0).picUrl);
        } else {
            ((ImageView) helper.getView(R.id.iv_localfeatures_pic)).setImageDrawable(null);
        }
    }
}
