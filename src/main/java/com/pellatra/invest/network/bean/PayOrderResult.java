package com.pellatra.invest.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay parameters the server signs for an order.
 */
public class PayOrderResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;
}
