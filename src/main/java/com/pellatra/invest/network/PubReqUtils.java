/*
 * Toggles whether a product is in the user's collection from any BaseActivity: it shows a waiting
 * dialog, sends either the collect or the uncollect request, then hides the dialog and reports the
 * outcome with a toast or a log line.
 */
package com.pellatra.invest.network;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.network.bean.ProductCollect;

import io.reactivex.functions.Consumer;

public class PubReqUtils {

    /**
     * The Disposable returned by subscribe is dropped, so lint's CheckResult warning is suppressed
     * and the request cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public static void productCollect(boolean isProduct, BaseActivity activity, String productId) {
        activity.waitDialog(4, false);
        (isProduct ? RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).productCollect(productId, new ProductCollect())
                : RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).unProductCollect(productId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                               @Override
                               public void accept(HttpResult callContractBeanHttpResult) {
                                   Log.d("tag", callContractBeanHttpResult.toString());
                                   activity.hideDialog();
                                   // Only a code of 200 counts as success; any other code shows
                                   // the server's message instead of the success text.
                                   if (callContractBeanHttpResult.getCode() == 200) {
                                       ToastUtil.showCustomToast(isProduct ? "商品收藏成功" : "商品取消收藏成功");
                                   } else {
                                       ToastUtil.showCustomToast(callContractBeanHttpResult.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // On a transport or parsing failure the dialog is still
                                   // dismissed, but the user sees no toast and the error only
                                   // reaches the log.
                                   activity.hideDialog();
                                   Log.e("product", throwable.toString());
                               }
                           }
                );

    }
}
