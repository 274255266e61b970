/*
 * Opens the product detail screen with a Bundle whose productId and two boolean flags tell it
 * which entry point was used. Also starts the phone dialer for customer service once the call
 * permission is granted.
 */
package com.pellatra.invest.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pellatra.invest.product.ProductDetailActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class JumpUtils {

    /**
     * 从农事中心进入商品详情
     * @param context
     */
    public static void openProductDetailActivityFromCentralKit(Context context, String productId) {
        // The flag pair differs per entry point: this one sets fromCentralKit true and fromguoyuan
        // false, the plain product method sets both false, and the guoyuan method sets only
        // fromguoyuan true.
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putBoolean("fromCentralKit", true);
        bundle.putBoolean("fromguoyuan", false);
        ProductDetailActivity.openActivity(context, bundle);
    }

    /**
     * 打开商品详情页
     * @param context
     * @param productId
     */
    public static void openProductDetailActivity(Context context, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putBoolean("fromCentralKit", false);
        bundle.putBoolean("fromguoyuan", false);
        ProductDetailActivity.openActivity(context, bundle);
    }

    /**
     * 国元商品详情
     * @param context
     * @param productId
     */
    public static void openGyDetailActivity(Context context, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putBoolean("fromCentralKit", false);
        bundle.putBoolean("fromguoyuan", true);
        ProductDetailActivity.openActivity(context, bundle);
    }

    /**
     * 拨打客服电话
     * @param activity
     */
    @SuppressLint("CheckResult")
    public static void openOnlineCustomerServiceActivity(Activity activity) {
        // The returned Disposable is not kept, hence the CheckResult suppression. ACTION_DIAL only
        // fills in the number in the dialer rather than placing the call, and a denied permission
        // does nothing.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request("android.permission.CALL_PHONE")
                .subscribe(granted -> {
                    if (granted) {
                        //用户已经同意该权限
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + "(0000)5550100");
                        intent.setData(data);
                        activity.startActivity(intent);
                    }
                });
    }
}
