package com.pellatra.frame_ui.bean.video;

/**
 * A cached video entry, kept by CommonDataCenter. No screen reads its fields.
 */
public class VideoPlayBean {
}
