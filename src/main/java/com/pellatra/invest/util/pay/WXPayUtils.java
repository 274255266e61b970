/*
 * Copies seven pay fields set on a WXPayBuilder into a WeChat SDK PayReq and sends it. build()
 * hands the builder itself to WXPayUtils, which reads the fields only when toWXPay runs. toWXPay
 * creates an IWXAPI and registers the builder's app id before sending. Only a false return from
 * sendReq is reported here, as onPayError to every PayListenerUtils listener.
 */
package com.pellatra.invest.util.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Starts a WeChat payment with the order's pay config from the server. WeChat reports the outcome
 * to the app's pay callback, which passes it on through PayListenerUtils; when the request cannot
 * be sent at all (WeChat missing or refusing it) the listeners get onPayError at once.
 */
public class WXPayUtils {

    /**
     * This is the builder object itself, not a copy, so setters called on it after build() still
     * change what toWXPay sends.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPay(Context context) {
        // A new IWXAPI is created on every call, and registerApp with the builder's appId always
        // runs before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(builder.appId);
        PayReq request = new PayReq();
        request.appId = builder.appId;
        request.partnerId = builder.partnerId;
        request.prepayId = builder.prepayId;
        request.packageValue = builder.packageValue;
        request.nonceStr = builder.nonceStr;
        request.timeStamp = builder.timeStamp;
        request.sign = builder.sign;
        // A false return means the request never reached WeChat, so no pay callback will follow
        // and listeners get the error at once. A true return only means the request was handed
        // over, not that the payment succeeded.
        if (!api.sendReq(request)) {
            PayListenerUtils.getInstance(context).addError();
        }
    }

    /**
     * All fields start as null, and any field left unset goes into the PayReq as null. Each setter
     * returns this so the calls can be chained before build().
     */
    public static class WXPayBuilder {

        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
