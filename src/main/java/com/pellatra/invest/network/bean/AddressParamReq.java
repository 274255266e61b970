/*
 * Request for one address entry. Every field is public and set directly, ids are long, and the
 * type and default status are ints.
 */
package com.pellatra.invest.network.bean;

public class AddressParamReq {
    public int addressType;
    public String city;
    public int defaultStatus;
    public String detailAddress;
    public String gender;
    public long id;
    public long memberId;
    public String name;
    public String phoneNumber;
    public String province;
    public String region;
}
