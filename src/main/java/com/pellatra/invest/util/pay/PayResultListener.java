package com.pellatra.invest.util.pay;

/**
 * 统一支付的结果获取
 */
public interface PayResultListener {
    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付出错
     */
    void onPayError();

    /**
     * 支付取消
     */
    void onPayCancel();
}
