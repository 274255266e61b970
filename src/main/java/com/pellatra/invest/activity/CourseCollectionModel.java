/*
 * Wrapper that holds one course album entry under albumVo.
 */
package com.pellatra.invest.activity;

import com.pellatra.frame_ui.bean.home.CourseListBean;

public class CourseCollectionModel {

    public CourseListBean albumVo;
}
