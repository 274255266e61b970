package com.pellatra.invest.network.bean;

/**
 * Body of the password reset: the phone, the SMS code sent to it and the new password.
 */
public class SettingPwsReq {
    public String phone;
    public String code;
    public String password;

    public SettingPwsReq(String phone, String code, String password) {
        this.phone = phone;
        this.code = code;
        this.password = password;
    }
}
