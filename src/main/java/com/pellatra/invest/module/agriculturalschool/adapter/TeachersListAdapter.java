/*
 * Fills each cell of the horizontal teacher row in the school page's expert section with a name,
 * level name and circular head picture.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import java.util.List;

public class TeachersListAdapter extends BaseQuickAdapter<ExpertListBean,BaseViewHolder>{


    public TeachersListAdapter(int layoutResId, @Nullable List<ExpertListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListBean item) {
        helper.setText(R.id.tv_name,item.name);
        // levelName is shown in tv_content here, while ExpertRecommendationAdapter shows the same
        // field in tv_job_title.
        helper.setText(R.id.tv_content,item.levelName);
        ImageGlideLoadUtil.getInstance().loadCircleImg(mContext,item.headPic,(ImageView)helper.getView(R.id.iv_head),0);
    }

}
