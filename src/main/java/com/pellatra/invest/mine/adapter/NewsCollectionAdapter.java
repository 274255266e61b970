/*
 * Shows collected news items with a cover picture, title, collect time and read text, plus an edit
 * mode in which each row shows a tick icon. setEdit changes one flag for all rows and rebinds
 * them. Clicking the tick flips the select flag stored on the NewsCollectionModel, so selections
 * survive recycling and can be read back from the data list.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.news.NewsCollectionModel;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 我的收藏-资讯适配器
 */

public class NewsCollectionAdapter extends BaseAdapter<NewsCollectionModel> {
    public NewsCollectionAdapter(List<NewsCollectionModel> datas) {
        super(datas);
    }

    /**
     * Shared by all holders and read only during binding. It starts false, so tick icons stay
     * hidden until setEdit(true).
     */
    private boolean edit;

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new NewsCollectionHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_news_collection;
    }

    class NewsCollectionHolder extends BaseHolder<NewsCollectionModel> {
        ImageView iv_type_one_recommend_bg;

        TextView tv_home_video_title;
        TextView tv_home_video_time;
        TextView tv_home_video_preview;
        ImageView iv_item;

        public NewsCollectionHolder(View itemView) {
            super(itemView);
            iv_type_one_recommend_bg = itemView.findViewById(R.id.iv_type_one_recommend_bg);

            tv_home_video_title = itemView.findViewById(R.id.tv_home_video_title);
            tv_home_video_time = itemView.findViewById(R.id.tv_home_video_time);
            tv_home_video_preview = itemView.findViewById(R.id.tv_home_video_preview);
            iv_item = itemView.findViewById(R.id.iv_item);
        }

        @Override
        public void setData(final NewsCollectionModel data, int position) {
            tv_home_video_title.setText(data.newsVo.getName());
            // Uses the first picture of newsVo when that list is non-null and non-empty. Otherwise
            // the loader is still called, with an empty URL, rather than the call being skipped.
            if (data.newsVo.getNewsPicVoList() != null && !data.newsVo.getNewsPicVoList().isEmpty()) {
                ImageFactory.get().loadImage(iv_type_one_recommend_bg.getContext(), iv_type_one_recommend_bg, data.newsVo.getNewsPicVoList().get(0).getPicUrl());
            } else {
                ImageFactory.get().loadImage(iv_type_one_recommend_bg.getContext(), iv_type_one_recommend_bg, "");
            }
            tv_home_video_time.setText(data.createTime);
            tv_home_video_preview.setText(data.newsVo.getReadStr());
            // Visibility and icon are both set on every bind from the adapter flag and
            // data.select, so a recycled row matches its new item.
            iv_item.setVisibility(edit ? View.VISIBLE : View.GONE);
            iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
            // data is final so the listener can flip its select flag. The icon is updated directly
            // without notifying the adapter.
            iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.select = !data.select;
                    iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
