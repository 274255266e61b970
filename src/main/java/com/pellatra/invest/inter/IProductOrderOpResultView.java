package com.pellatra.invest.inter;

import com.pellatra.invest.network.bean.PayOrderResult;
import com.pellatra.invest.network.bean.ProductListBean;

/**
 * Screens showing orders, told how an order operation (cancel, confirm, pay ...) ended.
 */
public interface IProductOrderOpResultView {
    void onOrderOpSuccess(int opType);

    void onOrderOpFailed(String msg);

    /** The pay config for paying the order again through WeChat. */
    void onGetOrderOpPayConfigSuccess(PayOrderResult result);

    void onRefundClick(ProductListBean data);
}
