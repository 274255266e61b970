package com.pellatra.frame_bus.api.request;

/**
 * Body of the password login: the account (phone number) and the password.
 */
public class PwsLoginReq {
    public String phone;
    public String password;

    public PwsLoginReq(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
