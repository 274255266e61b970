/*
 * Binds selected-course rows with a picture, name, sale price, crossed-out list price and a
 * coloured item count. The row logic matches ExpertCourseListAdapter without its edit-mode
 * checkbox.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.util.StringManagerUtil;

import java.util.List;

public class SelectedCourseListAdapter extends BaseQuickAdapter<CourseListBean,BaseViewHolder>{


    public SelectedCourseListAdapter(int layoutResId, @Nullable List<CourseListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        ImageGlideLoadUtil.getInstance().displayImage(mContext,item.photo,(ImageView)helper.getView(R.id.iv_pic),0);
        helper.setText(R.id.tv_title,item.name);
        // A zero actual price gives the "免费" label with the unit hidden; any other price is
        // concatenated into text with the unit shown. Both views are therefore reset when a row is
        // recycled.
        if (item.actualPrice.doubleValue() == 0){
            helper.setGone(R.id.tv_unit,false);
            helper.setText(R.id.tv_market_price,"免费");
        }else {
            helper.setGone(R.id.tv_unit,true);
            helper.setText(R.id.tv_market_price,""+item.actualPrice);
        }
        helper.setText(R.id.tv_price,item.officalPrice+"");
        TextView tv_number = helper.getView(R.id.tv_number);
        // The count comes back from StringManagerUtil.setTextViewColor2 marked with #FA0000. It is
        // placed between "共" and "件", and Html.fromHtml parses the result into styled text.
        tv_number.setText(Html.fromHtml("共"+ StringManagerUtil.setTextViewColor2(item.collectCount+"","#FA0000")+"件"));
        TextView tv_price = helper.getView(R.id.tv_price);
        // setFlags overwrites the paint's flags with strike-through and anti-aliasing, rather than
        // adding to the existing ones.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

}
