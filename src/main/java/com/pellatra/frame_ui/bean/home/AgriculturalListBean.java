package com.pellatra.frame_ui.bean.home;

/**
 * One entry of the agricultural technology list (/nt/agricultural/list). No screen reads its
 * fields.
 */
public class AgriculturalListBean {
}
