/*
 * Plain course record. Most numbers are boxed and may be null, and albumChapterNum is untyped.
 */
package com.pellatra.frame_ui.bean.home;

public class CourseListBean {
    public Integer id;
    public Integer technologyCategoryId;
    public String name;
    public String photo;
    public String introduce;
    public String description;
    public Integer expertId;
    public String expertName;
    public Object albumChapterNum;
    public Double officalPrice;
    public Double actualPrice;
    public Integer collectCount;
    public Integer sort;
    public Integer status;
    public Integer updateStatus;
    public String releaseTime;
    public String updateTime;
    public String createTime;
    public String technologyCategoryName;
    /**
     * Unlike the other wrapper fields, this one starts as false rather than null.
     */
    public Boolean selected=false;
}
