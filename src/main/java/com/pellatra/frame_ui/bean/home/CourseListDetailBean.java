package com.pellatra.frame_ui.bean.home;

import java.io.Serializable;

/**
 * Course (album) details; expertVo is the expert who gives it.
 */
public class CourseListDetailBean implements Serializable {
    public Integer id;
    public String photo;
    public String description;
    public Double actualPrice;
    public String officalPrice;
    public String albumChapterNum;
    public boolean isFollow;
    public ExpertListBean expertVo;
}
