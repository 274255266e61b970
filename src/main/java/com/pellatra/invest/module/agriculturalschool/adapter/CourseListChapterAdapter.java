package com.pellatra.invest.module.agriculturalschool.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.frame_ui.bean.home.CourseChapterListBean;
import com.pellatra.invest.R;

import java.util.List;

/**
 * The chapters of a course; tapping one plays its video (handled by the fragment's click
 * listener). Each row shows the chapter's name.
 */
public class CourseListChapterAdapter extends BaseQuickAdapter<CourseChapterListBean, BaseViewHolder> {

    public CourseListChapterAdapter(int layoutResId, List<CourseChapterListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseChapterListBean item) {
        helper.setText(R.id.tv_chapter_name, item.name);
    }
}
