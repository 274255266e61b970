package com.pellatra.frame_ui.bean.home;

/**
 * One course review with its four star ratings.
 */
public class EvaluateListBean {
    public String icon;
    public String nickname;
    public String content;
    public String createTime;
    public float multipleLevel;
    public float majorLevel;
    public float languageLevel;
    public float worthLevel;
}
