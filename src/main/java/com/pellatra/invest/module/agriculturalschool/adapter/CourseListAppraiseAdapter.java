/*
 * Fills one review row per EvaluateListBean with a circular avatar, nickname, content, star rating
 * and creation time.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.EvaluateListBean;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.widget.custom.RatingBarView;

import java.util.List;

public class CourseListAppraiseAdapter extends BaseQuickAdapter<EvaluateListBean,BaseViewHolder>{


    public CourseListAppraiseAdapter(int layoutResId, @Nullable List<EvaluateListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean item) {
        ImageGlideLoadUtil.getInstance().displayCircleImage(mContext,item.icon,(ImageView)helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name,item.nickname);
        // Empty or null content shows the literal placeholder "评价内容为空" instead, so a row never
        // shows a blank body, including when a recycled row previously held text.
        if(TextUtils.isEmpty(item.content)){
            helper.setText(R.id.tv_content,"评价内容为空");
        }else {
            helper.setText(R.id.tv_content,item.content);
        }
        RatingBarView rv_star = helper.getView(R.id.ratingBarView);
        // multipleLevel is handed unchanged to RatingBarView.setStar, which decides how it is
        // drawn.
        rv_star.setStar(item.multipleLevel);
        // createTime is converted to milliseconds and then formatted with getHM4.
        helper.setText(R.id.tv_create_time, TimeUtils.getHM4(TimeUtils.getTimeMillis(item.createTime)));

    }

}
