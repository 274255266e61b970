/*
 * Binds each special-detail course entry to a grid cell showing its name and picture; it serves as
 * the three-column grid in the school page's type-1 section.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<AgriculturalSchoolZoneBean.SpecialDetailVoListBean,BaseViewHolder>{


    public CourseListAdapter(int layoutResId, @Nullable List<AgriculturalSchoolZoneBean.SpecialDetailVoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgriculturalSchoolZoneBean.SpecialDetailVoListBean item) {
        // The tag is set after the first ScreenAdapterTools.loadView call, so a recycled cell view
        // is scaled only once and later binds go straight to the text and image.
        if(helper.itemView.getTag() != "111111"){
            ScreenAdapterTools.getInstance().loadView(helper.itemView);
            helper.itemView.setTag("111111");
        }
        helper.setText(R.id.tv_course_title,item.name);
        ImageGlideLoadUtil.getInstance().displayImage(mContext,item.pic,
                (ImageView) helper.getView(R.id.iv_pic),0);
    }

}
