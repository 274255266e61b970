/*
 * Serializable SMS request with phone, code and type; neither constructor sets type, so it stays
 * null unless assigned.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class SendSmsReq implements Serializable {

    public String phone;
    public String code;
    public String type;

    public SendSmsReq(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public SendSmsReq() {
    }
}
