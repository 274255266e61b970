package com.pellatra.frame_ui.bean.home;

/**
 * One central kitchen of /nt/mechanism/list. No screen reads its fields.
 */
public class CentralKitchenListBean {
}
