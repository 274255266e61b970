package com.pellatra.invest.util.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the outcome of a payment to the screens waiting for it: they add themselves as listeners
 * while they live, and whatever learns the result (the WeChat pay callback, or WXPayUtils when
 * the request cannot be sent) calls addSuccess, addError or addCancel.
 */
public class PayListenerUtils {

    private static PayListenerUtils instance;

    private final List<PayResultListener> resultList = new ArrayList<>();

    private PayListenerUtils() {
    }

    /** One instance for the process; the context is not kept. */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PayListenerUtils();
        }
        return instance;
    }

    public void addListener(PayResultListener listener) {
        if (!resultList.contains(listener)) {
            resultList.add(listener);
        }
    }

    public void removeListener(PayResultListener listener) {
        resultList.remove(listener);
    }

    public void addSuccess() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPaySuccess();
        }
    }

    public void addCancel() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayCancel();
        }
    }

    public void addError() {
        for (PayResultListener listener : new ArrayList<>(resultList)) {
            listener.onPayError();
        }
    }
}
