/*
 * Fills the vertical priced-course list in the school page's type-2 section with a rounded
 * picture, name, sale price or free label, and a crossed-out list price.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<CourseListBean,BaseViewHolder>{


    public PriceAdapter(int layoutResId, @Nullable List<CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        ImageGlideLoadUtil.getInstance().displayRoundImage(mContext,5,item.photo,
                (ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title,item.name);
        // A price equal to zero shows "免费" and hides the unit; otherwise the price is printed by
        // string concatenation and the unit is shown. Because both branches set both views, a
        // recycled row is always reset.
        if (item.actualPrice.doubleValue() == 0){
            helper.setGone(R.id.tv_unit,false);
            helper.setText(R.id.tv_market_price,"免费");
        }else {
            helper.setGone(R.id.tv_unit,true);
            helper.setText(R.id.tv_market_price,""+item.actualPrice);
        }
        helper.setText(R.id.tv_price,item.officalPrice+"");

        TextView tv_price = helper.getView(R.id.tv_price);
        // Replaces the paint's flags with strike-through and anti-aliasing, crossing out the list
        // price.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

}
