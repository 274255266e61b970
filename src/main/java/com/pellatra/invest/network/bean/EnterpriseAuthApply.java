/*
 * Serializable enterprise verification application. Every field is a string, including the member
 * id, the image references, the account and the timestamps.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class EnterpriseAuthApply implements Serializable {

    /**
     * The member id is a string here, while AddressParamReq holds it as long.
     */
    public String memberId;
    public String code;
    public String companyName;
    public String creditNumber;
    public String phone;
    public String enterpriseBusinessLicense;
    public String frontIdCard;
    public String reverseIdCard;
    public String corporateIdCard;
    public String legalPersonName;
    public String businessScope;
    public String detailAddress;
    public String corporateAccount;
    public String createTime;
    public String updateTime;

}
