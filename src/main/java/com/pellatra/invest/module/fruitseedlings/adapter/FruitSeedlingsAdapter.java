/*
 * Binds recommended products to two-column cards, showing the title, the price as text and the
 * main image, and sizing each card to half the screen width after 45dp is taken off.
 */
package com.pellatra.invest.module.fruitseedlings.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FruitSeedlingsAdapter extends BaseQuickAdapter<ProductRecommendBean.RowsBean, BaseViewHolder> {
    public FruitSeedlingsAdapter(int layoutResId, @Nullable List<ProductRecommendBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRecommendBean.RowsBean item) {
        helper.setText(R.id.tv_fruit_seedling_title, item.name);
        helper.setText(R.id.tv_price, item.price + "");

        ImageGlideLoadUtil.getInstance().displayImage(mContext, item.mainImg
                , (ImageView) helper.getView(R.id.iv_fruit_seedling_pic), 0);

        RCRelativeLayout rlt_fruit_seedling_layout = helper.getView(R.id.rlt_fruit_seedling_layout);
        // The cast requires this layout to be the item's root view inside a RecyclerView, since
        // only then are its params RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rlt_fruit_seedling_layout.getLayoutParams();
        // Uses integer division. For example, a 1080px screen at density 3 loses 135px for 45dp,
        // giving (1080 - 135) / 2 = 472px per card.
        layoutParams.width = (UIUtil.getScreenWidth(mContext) - UIUtil.dip2px(mContext, 45)) / 2;
        rlt_fruit_seedling_layout.setLayoutParams(layoutParams);
    }
}
