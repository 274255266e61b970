package com.pellatra.invest.widget;

import android.os.Bundle;

/**
 * Reports a page result as a success flag plus a Bundle of data.
 */
public interface ICallback {

    /**
     * 页面回调监听
     * @param isOk
     * @param result
     */
    void onResult(boolean isOk, Bundle result);
}
