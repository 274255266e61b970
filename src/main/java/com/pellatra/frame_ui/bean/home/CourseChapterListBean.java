package com.pellatra.frame_ui.bean.home;

/**
 * One chapter of a course: name is shown in the chapter list, tapping it plays videoUrl.
 */
public class CourseChapterListBean {
    public String name;
    public String videoUrl;
}
