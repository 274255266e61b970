/*
 * Fills one question-and-answer row per IntroductionListBean with the question, the answer and the
 * formatted answer time.
 */
package com.pellatra.invest.module.agriculturalschool.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.R;

import java.util.List;

public class ExpertIntroductionAdapter extends BaseQuickAdapter<IntroductionListBean,BaseViewHolder>{


    public ExpertIntroductionAdapter(int layoutResId, @Nullable List<IntroductionListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntroductionListBean item) {
        helper.setText(R.id.tv_ask_content, item.question);
        helper.setText(R.id.tv_answer_content, item.answer);
        // answerTime is converted to milliseconds and formatted with getHM2, whereas the paged
        // cards in AgriculturalSchoolAdapter use getHM3 for the same field.
        helper.setText(R.id.tv_interlocution_time, TimeUtils.getHM2(TimeUtils.getTimeMillis(item.answerTime)));
    }

}
