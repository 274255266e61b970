/*
 * Sends order operations (cancel, delete, confirm receipt, copy, pay) to MineApi and reports each
 * outcome to an IProductOrderOpResultView. commonOrderOp drops type 3 and passes everything else
 * to opOrder, which picks the endpoint from opType. Type 6 is routed to payOrder, which asks for
 * payment configuration for a one-order list. A response code of 200 goes to a success callback.
 * Any other code passes the server message, or null when it is empty, to onOrderOpFailed, and a
 * thrown error passes null. No state is kept between calls and the returned Disposable is not
 * stored, so results reach the caller only through the view callbacks.
 */
package com.pellatra.invest.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pellatra.invest.CYApplication;
import com.pellatra.invest.inter.IProductOrderOpResultView;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.PayOrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class OrderOpUtils {

    /**
     * 普通订单操作
     *
     * @param orderId    订单id
     * @param opType     操作的类型
     * @param payWayType 获取支付微信还是支付宝配置信息
     */
    public static void commonOrderOp(long orderId, int opType, String payWayType, IProductOrderOpResultView opResultView) {
        //类型3不处理
        if (opType != 3) {
            // Any type other than 3 reaches opOrder, including unknown values. Those match no case
            // there, so nothing is sent.
            opOrder(orderId, opType, payWayType, opResultView);
        }
    }

    /**
     * 按操作类型请求对应的订单接口
     */
    @SuppressLint("CheckResult")
    private static void opOrder(long orderId, int opType, String payWayType, IProductOrderOpResultView opResultView) {
        // Raw Flowable so that endpoints with different response types can share one variable. It
        // stays null for type 6 and for unmatched types, and the check below uses that to skip
        // subscribing.
        Flowable flowable = null;
        MineApi apiService = RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class);
        switch (opType) {
            case 1:
                //取消订单
                flowable = apiService.orderCancel(new OrderIdParam(orderId));
                break;
            case 2:
                //删除订单
                flowable = apiService.orderDelete(new OrderIdParam(orderId));
                break;
            case 4:
                //确认收货
                flowable = apiService.confirmReceive(new OrderIdParam(orderId));
                break;
            case 5:
                //复制订单
                flowable = apiService.orderCopy(new OrderIdParam(orderId));
                break;
            case 6:
                //去支付
                payOrder(orderId, payWayType, opResultView);
                break;
        }
        if (flowable == null) {
            return;
        }
        flowable.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) {
                        // Only code 200 counts as success. Any other code, even with data, is
                        // reported as a failure.
                        if (httpResult.getCode() == 200) {
                            //操作订单成功
                            opResultView.onOrderOpSuccess(opType);

                            // Only cancel and delete show a toast. Confirm receipt and copy report
                            // through onOrderOpSuccess alone.
                            if (opType == 1) {
                                ToastUtils.showCenter("取消订单成功");
                            } else if (opType == 2) {
                                ToastUtils.showCenter("删除订单成功");
                            }
                        } else {
                            // A null or empty server message becomes null, so the view sees null
                            // both here and for a thrown error.
                            String msg = null;
                            if (!TextUtils.isEmpty(httpResult.getMessage())) {
                                msg = httpResult.getMessage();
                            }
                            opResultView.onOrderOpFailed(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        opResultView.onOrderOpFailed(null);
                    }
                });
    }

    /**
     * 提交订单支付接口获取支付配置信息
     *
     * @param orderId 订单Id
     */
    @SuppressLint("CheckResult")
    public static void payOrder(long orderId, String payWayType, IProductOrderOpResultView opResultView) {
        // The single orderId is wrapped in a one-element list, so orderId 42 is sent as [42],
        // together with the fixed second value "4".
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .orderPay(new PayOrderIdParam(Arrays.asList(orderId), "4"))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<PayOrderResult>>() {
                    @Override
                    public void accept(HttpResult<PayOrderResult> httpResult) {
                        // On success the payload goes to onGetOrderOpPayConfigSuccess rather than
                        // onOrderOpSuccess, so callers handle payment results apart from other
                        // operations.
                        if (httpResult.getCode() == 200) {
                            //获取支付配置信息成功
                            opResultView.onGetOrderOpPayConfigSuccess(httpResult.getData());
                        } else {
                            String msg = null;
                            if (!TextUtils.isEmpty(httpResult.getMessage())) {
                                msg = httpResult.getMessage();
                            }
                            opResultView.onOrderOpFailed(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        opResultView.onOrderOpFailed(null);
                    }
                });
    }

}
