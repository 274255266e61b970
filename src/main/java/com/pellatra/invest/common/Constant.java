/*
 * Holds shared static strings: one that can be reassigned at runtime and one fixed.
 */
package com.pellatra.invest.common;

public class Constant {
    public static String suyuan_url = "";
    //分享app链接地址
    public static final String share_link_url = "http://manageapi.example/app/download.html";
}
