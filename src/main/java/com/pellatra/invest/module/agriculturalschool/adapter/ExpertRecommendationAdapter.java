/*
 * Binds one expert card per ExpertListBean with a circular head picture, name, level, position and
 * description. Its detail link opens ExpertIntroductionActivity with the whole bean serialized
 * under "data", the same key the teacher row in AgriculturalSchoolAdapter uses.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.module.agriculturalschool.ExpertIntroductionActivity;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import java.util.List;

public class ExpertRecommendationAdapter extends BaseQuickAdapter<ExpertListBean,BaseViewHolder>{


    public ExpertRecommendationAdapter(int layoutResId, @Nullable List<ExpertListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListBean item) {
        ImageGlideLoadUtil.getInstance().loadCircleImg(mContext,item.headPic,(ImageView) helper.getView(R.id.iv_head),0);
        helper.setText(R.id.tv_name,item.name);
        helper.setText(R.id.tv_job_title,item.levelName);
        helper.setText(R.id.tv_address,item.positionName);
        helper.setText(R.id.tv_content,item.expertContent);
        // A fresh listener is set on every bind, so a recycled card's link always carries the bean
        // shown now, not the one it was first bound to.
        helper.getView(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("data",item);
                ExpertIntroductionActivity.openActivity(mContext,bundle);
            }
        });
    }

}
