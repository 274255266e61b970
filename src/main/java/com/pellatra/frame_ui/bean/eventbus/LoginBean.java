package com.pellatra.frame_ui.bean.eventbus;

/**
 * Posted on EventBus after a login.
 */
public class LoginBean {
}
