/*
 * Binds course rows with a rounded picture, name, sale price, struck-through list price and an
 * item count, plus a checkbox shown only in edit mode. setEdit toggles that mode and redraws every
 * row, because convert reads isEdit on each bind.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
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

public class ExpertCourseListAdapter extends BaseQuickAdapter<CourseListBean,BaseViewHolder>{


    public ExpertCourseListAdapter(int layoutResId, @Nullable List<CourseListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Shared by all rows; it starts false, so checkboxes stay hidden until setEdit(true) is
     * called.
     */
    private Boolean isEdit = false;

    public void setEdit(Boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean item) {
        ImageGlideLoadUtil.getInstance().loadRoundImg2(mContext,item.photo,
                (ImageView) helper.getView(R.id.iv_course_pic),5);
        helper.setText(R.id.tv_title,item.name);
        // A zero price shows "免费" and hides the unit; any other price is concatenated into text
        // with the unit shown. Both branches set the unit's visibility because a recycled row may
        // carry the other state.
        if (item.actualPrice.doubleValue() == 0){
            helper.setGone(R.id.tv_unit,false);
            helper.setText(R.id.tv_market_price,"免费");
        }else {
            helper.setGone(R.id.tv_unit,true);
            helper.setText(R.id.tv_market_price,""+item.actualPrice);
        }
        helper.setText(R.id.tv_price,item.officalPrice+"");
        TextView tv_number = helper.getView(R.id.tv_number);
        // The count is marked by StringManagerUtil.setTextViewColor2 with #FA0000 and placed
        // between the literals "共" and "件"; Html.fromHtml then turns the result into styled text.
        tv_number.setText(Html.fromHtml("共"+ StringManagerUtil.setTextViewColor2(item.collectCount+"","#FA0000")+"件"));
        TextView tv_price = helper.getView(R.id.tv_price);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the list
        // price is always crossed out.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        if (isEdit){
            helper.getView(R.id.cb_item).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.cb_item).setVisibility(View.GONE);

        }

    }

}
