package com.pellatra.invest.module.agriculturalschool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.CourseChapterListBean;

import java.util.List;

/**
 * The chapters of a course; tapping one plays its video (handled by the fragment's click
 * listener). The row layout shows no per-chapter field.
 */
public class CourseListChapterAdapter extends BaseQuickAdapter<CourseChapterListBean, BaseViewHolder> {

    public CourseListChapterAdapter(int layoutResId, List<CourseChapterListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseChapterListBean item) {
    }
}
