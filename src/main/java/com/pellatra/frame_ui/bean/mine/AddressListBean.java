package com.pellatra.frame_ui.bean.mine;

import java.io.Serializable;

/**
 * @Description 地址列表
 */
@SuppressWarnings("all")
public class AddressListBean implements Serializable {


    /**
     * addressType : h
     * defaultStatus : 0
     * region : br-xshq
     * city : bj-bj
     * postCode : null
     * detailAddress :
     * id : 22
     * province : bj
     * memberId : 1
     * gender: 0
     */

    public String addressType;
    /**
     * defaultStatus is boxed and may be null, so check it before comparing it as an int.
     */
    public String phoneNumber;
    public Integer defaultStatus;
    public String region;
    public String city;
    public Object postCode;
    public String detailAddress;
    public Long id;
    public String name;
    public String address;
    public String province;
    public Long memberId;
    /**
     * Kept as text, unlike the int gender in AddressDetailsBean.
     */
    public String gender;
}
