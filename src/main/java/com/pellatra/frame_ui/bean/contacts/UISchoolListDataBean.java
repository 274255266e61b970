/*
 * Each row of the school page carries four lists, each starting empty, and the fieldType that
 * getItemType hands to the multi-type adapter to choose the layout. One bean type therefore serves
 * every kind of row, and unused lists can be read without a null check.
 */
package com.pellatra.frame_ui.bean.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.frame_ui.bean.home.ExpertListBean;
import com.pellatra.frame_ui.bean.home.IntroductionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the agricultural school page. getItemType returns fieldType, which selects the row
 * layout.
 */
public class UISchoolListDataBean implements MultiItemEntity {

    public List<ExpertListBean> teachersBeanList = new ArrayList<>();
    public List<AgriculturalSchoolZoneBean.SpecialDetailVoListBean> courseBeanList = new ArrayList<>();
    public List<IntroductionListBean> interlocutionList = new ArrayList<>();
    public List<CourseListBean> priceBeanList = new ArrayList<>();

    /**
     * Defaults to 0; set it before the row reaches the adapter, or the row is laid out as type 0.
     */
    public int fieldType;

    @Override
    public int getItemType() {
        return fieldType;
    }
}
