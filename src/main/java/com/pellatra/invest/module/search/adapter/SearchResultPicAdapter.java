/*
 * Shows news pictures in a grid of alternating heights, binding the first picture of each
 * NewsModel into iv_search_pic. Row height comes only from the adapter position, not from the
 * image size.
 */
package com.pellatra.invest.module.search.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SearchResultPicAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> {


    public SearchResultPicAdapter(int layoutResId, @Nullable List<NewsModel> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel item) {

        ImageView imageView = helper.getView(R.id.iv_search_pic);
        // Only the first entry of newsPicVoList is loaded. The list must not be empty for this
        // call.
        ImageGlideLoadUtil.getInstance().displayImage(mContext, item.newsPicVoList.get(0).picUrl, imageView, 0);
        // Even positions get 240dp and odd positions 170dp. For example, positions 0, 1 and 2 get
        // 240, 170 and 240dp, which staggers neighbouring tiles.
        if (helper.getAdapterPosition() % 2 == 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = UIUtil.dip2px(mContext, 240);
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = UIUtil.dip2px(mContext, 170);

        }

    }

}
