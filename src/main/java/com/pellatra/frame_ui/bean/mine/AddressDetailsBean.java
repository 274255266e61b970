package com.pellatra.frame_ui.bean.mine;

/**
 * gender is an int here but a String in AddressListBean, so moving values between the two needs
 * conversion.
 */
public class AddressDetailsBean {

    /**
     * addressType : h
     * defaultStatus : 0
     * region : qh
     * city : bj-wy
     * postCode : null
     * detailAddress : 测试1
     * id : 6
     * province : bj
     */
    public String addressType;
    public String phoneNumber;
    public Integer defaultStatus;
    public String region;
    public String city;
    /**
     * Typed Object because the sample shows null.
     */
    public Object postCode;
    public String detailAddress;
    public int gender;
    public Long id;
    public String name;
    public String address;
    public String province;
}
