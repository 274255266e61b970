/*
 * Binds the "news up" beans shown in the vertical list nested in HomeSubAdapter's 0x09 rows. Each
 * bean's item type selects one of two layouts: 0 places the image on the right, 1 on the left.
 * Both cases fill the same four bean fields (image URL, title, time, hot text) into views whose
 * ids differ per layout.
 */
package com.pellatra.invest.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.bean.contacts.UIHomeSubListDataBean;
import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class HomeNewsListUpAdapter extends BaseMultiItemQuickAdapter<UIHomeSubListDataBean.NewsUpBean, BaseViewHolder> {

    public HomeNewsListUpAdapter(List<UIHomeSubListDataBean.NewsUpBean> data) {
        super(data);
        // These two registrations are the only layouts this adapter knows, and each key must match
        // a case label in convert.
        addItemType(0, R.layout.item_homoe_sub_new_up_right_eight);
        addItemType(1, R.layout.item_homoe_sub_new_up_left_eight);

    }

    @Override
    protected void convert(BaseViewHolder helper, UIHomeSubListDataBean.NewsUpBean item) {
        // the tag marks item views that were already scaled for the screen
        if (helper.itemView.getTag() != "111111") {
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag("111111");
        }

        // The switch must follow the layout chosen for the type, since each layout names its views
        // differently. Writing left-layout ids into a right-layout row would find no views. Types
        // other than 0 and 1 bind nothing beyond the scaling step.
        switch (helper.getItemViewType()) {
            case 0:

                ImageView ivRecommendBg = helper.getView(R.id.iv_news_right_recommend_bg);
                ImageFactory.get().loadImage(mContext, ivRecommendBg, item.imgUrl);
                helper.setText(R.id.tv_type_news_right_title, item.title);
                helper.setText(R.id.tv_news_right_time, item.time);
                // The bean's hot field fills the view named as a preview counter.
                helper.setText(R.id.tv_news_right_preview, item.hot);
                break;
            case 1:
                ImageView ivLeftRecommendBg = helper.getView(R.id.iv_news_left_recommend_bg);
                ImageFactory.get().loadImage(mContext, ivLeftRecommendBg, item.imgUrl);
                helper.setText(R.id.tv_news_left_title, item.title);
                helper.setText(R.id.tv_news_left_time, item.time);
                helper.setText(R.id.tv_news_left_preview, item.hot);
                break;

        }


    }
}
