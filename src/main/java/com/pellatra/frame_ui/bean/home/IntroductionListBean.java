package com.pellatra.frame_ui.bean.home;

/**
 * A question and an expert's answer.
 */
public class IntroductionListBean {
    public String question;
    public String answer;
    public String answerTime;
}
