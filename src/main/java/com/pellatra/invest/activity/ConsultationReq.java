/*
 * Request body for a consultation form; detailAddress starts empty, not null.
 */
package com.pellatra.invest.activity;

public class ConsultationReq {
    public String name;
    public String tel;
    public String province;
    public String city;
    public String region;
    public String detailAddress="";
    public String content ;
}
