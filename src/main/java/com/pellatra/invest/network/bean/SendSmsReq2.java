/*
 * Serializable SMS request with only phone and type; the no-argument constructor leaves both null.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class SendSmsReq2 implements Serializable {

    public String phone;
    public String type;

    public SendSmsReq2(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }


    public SendSmsReq2() {
    }
}
