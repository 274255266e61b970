/*
 * Shows one order's detail in a BridgeWebView that loads a bundled HTML page, and turns the page's
 * button callbacks into native actions. The order id comes from the launching intent in initData.
 * initEvents then fetches the detail over Retrofit into productOrderDetail and registers the
 * bridge handlers, and onResume loads the page with the saved token and the order id each time the
 * activity returns to the front. Order operations and payment go through OrderOpUtils, which
 * reports back through the IProductOrderOpResultView callbacks. Payment outcomes arrive through
 * PayResultListener, which is registered in onCreate and removed in onDestroy.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.StoreAddressMapActivity;
import com.pellatra.invest.dialog.FinishDialog;
import com.pellatra.invest.inter.IProductOrderOpResultView;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;
import com.pellatra.invest.network.bean.ProductListBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.util.OrderOpUtils;
import com.pellatra.invest.util.pay.PayListenerUtils;
import com.pellatra.invest.util.pay.PayResultListener;
import com.pellatra.invest.util.pay.WXPayUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页  使用webview 加载界面
 */
public class MyOrderDetailV2Activity extends BaseActivity implements IProductOrderOpResultView, PayResultListener {

    /**
     * The order being shown. It stays 0 when the intent carries no "orderId" extra, and that 0 is
     * then sent in the detail request and put into the page URL.
     */
    Long orderId = 0l;
    private AppToolbar appToolbar;
    /**
     * The last detail fetched by getData. It is null until the first successful response and is
     * replaced on each later one. Handlers that need the pay type, the order number or the whole
     * object return early while it is null.
     */
    ProductOrderDetail productOrderDetail;
    private BridgeWebView webView;

    @Override
    public void initData() {
        super.initData();
        // Read here because initEvents and onResume both use it, to build the detail request and
        // the page URL.
        orderId = getIntent().getLongExtra("orderId", 0);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_order_service;
    }

    @Override
    public void initViews() {
        appToolbar = findViewById(R.id.appbar);
        appToolbar.centerTitleTxt().setText("订单详情");
        // initEvents registers every bridge handler on this view, so it must be found before
        // initEvents runs.
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initEvents() {
        // The request is asynchronous, so the handlers below can fire before productOrderDetail is
        // set.
        getData();

        //删除订单
        webView.registerHandler("deletedOrderClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                //(1=取消订单,2=删除订单,4=确认收货)
                FinishDialog dialog = new FinishDialog(MyOrderDetailV2Activity.this, "是否确定要删除该订单信息，删除后不可恢复");
                // The delete request is sent only when the dialog's callback reports option 1; any
                // other option just closes the dialog.
                dialog.show();
                dialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                    @Override
                    public void finishdialog(int options) {
                        dialog.dismiss();
                        if (options == 1) {
                            OrderOpUtils.commonOrderOp(orderId, 2, null, MyOrderDetailV2Activity.this);
                        }
                    }
                });
            }
        });

        //待支付按钮，发起支付
        webView.registerHandler("payOrderClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The pay type comes from the fetched detail, so a tap that arrives before getData
                // has succeeded is ignored.
                if (productOrderDetail == null) {
                    return;
                }
                // The pay type is turned into text by concatenation, so a value of 1 is passed as
                // "1". When this succeeds, OrderOpUtils hands a pay config to
                // onGetOrderOpPayConfigSuccess.
                OrderOpUtils.payOrder(orderId, productOrderDetail.payType + "", MyOrderDetailV2Activity.this);
            }
        });

        //点击复制
        webView.registerHandler("copyOrderIdClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (productOrderDetail == null) {
                    return;
                }
                // After the order number is copied, this handler also opens MainActivity and posts
                // a MainTabSwitchEvent with index 2, so the user lands on that tab of the main
                // screen.
                KeyboardUtils.copyStr(MyOrderDetailV2Activity.this, productOrderDetail.orderSn);
                startActivity(new Intent(MyOrderDetailV2Activity.this, MainActivity.class));
                EventBus.getDefault().post(new MainTabSwitchEvent(2));
            }
        });

        //点击退货
        webView.registerHandler("returnOrderClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (productOrderDetail == null) {
                    return;
                }
                // This check is needed because the whole detail object is passed to the refund
                // screen as the "ProductOrderDetail" extra.
                FinishDialog dialog = new FinishDialog(MyOrderDetailV2Activity.this, "是否确定要退货，发起退货后，支付金额将原路返回");
                dialog.show();
                dialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                    @Override
                    public void finishdialog(int options) {
                        dialog.dismiss();
                        if (options == 1) {
                            Intent intent = new Intent(MyOrderDetailV2Activity.this, SelectRefundCauseActivity.class);
                            intent.putExtra("ProductOrderDetail", productOrderDetail);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        //取消订单
        webView.registerHandler("cancelOrderClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike the return handler, this one needs no fetched detail, only orderId, so it
                // works before the detail has loaded.
                FinishDialog dialog = new FinishDialog(MyOrderDetailV2Activity.this, "是否确定要取消该订单，取消订单后，支付金额将原路返回");
                dialog.show();
                dialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                    @Override
                    public void finishdialog(int options) {
                        dialog.dismiss();
                        if (options == 1) {
                            OrderOpUtils.commonOrderOp(orderId, 1, null, MyOrderDetailV2Activity.this);
                        }
                    }
                });
            }
        });

        //确认收货
        webView.registerHandler("confirmReceiveClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                FinishDialog dialog = new FinishDialog(MyOrderDetailV2Activity.this, "是否已经收到该订单？");
                dialog.show();
                dialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                    @Override
                    public void finishdialog(int options) {
                        dialog.dismiss();
                        if (options == 1) {
                            OrderOpUtils.commonOrderOp(orderId, 4, null, MyOrderDetailV2Activity.this);
                        }
                    }
                });
            }
        });

        //点击店铺地址的导航功能
        webView.registerHandler("mapAddress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Expects a JSON object with longitude, latitude, address and completeAddress. A
                // missing key or malformed text throws a JSONException, which is only printed, so
                // no map opens.
                try{
                    JSONObject jsonObject = new JSONObject(data);
                    double longitude = jsonObject.getDouble("longitude");
                    double latitude = jsonObject.getDouble("latitude");
                    String address = jsonObject.getString("address");
                    String completeAddress = jsonObject.getString("completeAddress");
                    StoreAddressMapActivity.openActivity(MyOrderDetailV2Activity.this,address,completeAddress,longitude,latitude);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });

        //拨打快递员电话
        webView.registerHandler("callKdy", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The bridge data is used as the number exactly as sent. ACTION_DIAL opens the
                // dialer with that number filled in, and the user still has to place the call.
                Uri telUri = Uri.parse("tel:"+data);
                Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
                startActivity(intent);
            }
        });

        //评价商品
        webView.registerHandler("commentProductClick", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // Only orderId is needed here, so this handler works before the detail has loaded.
                OrderCommentActivity.openActivity(MyOrderDetailV2Activity.this,orderId);
            }
        });

    }

    @SuppressLint("CheckResult")
    private void getData() {
        // A response counts as success only with code 200 and non-null data. In any other case the
        // server message is toasted and productOrderDetail keeps its previous value.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderDetails(new OrderIdParam(orderId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductOrderDetail>>() {
                    @Override
                    public void accept(HttpResult<ProductOrderDetail> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            productOrderDetail = result.getData();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged: no toast is shown, and productOrderDetail is
                        // left unchanged.
                        Log.e("orderDetails", throwable.toString());
                    }
                });
    }

    @Override
    public void onOrderOpSuccess(int opOrderId) {
        // RESULT_OK tells the caller the order changed. A deleted order (code 2) closes the page,
        // while other operations reload the detail and the page that shows it.
        setResult(RESULT_OK);
        if (opOrderId == 2) {
            finish();
        } else {
            // getData refreshes the native copy that the handlers read, and reload redraws the web
            // page.
            getData();
            webView.reload();
        }
    }

    @Override
    public void onOrderOpFailed(String message) {
        // An empty or null message is dropped so that no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    @Override
    public void onRefundClick(ProductListBean bean) {
        // Sends a single product line as the "order" extra, while the returnOrderClick handler
        // sends the whole detail as "ProductOrderDetail".
        startActivity(new Intent(this, SelectRefundCauseActivity.class).putExtra("order", bean));
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    public void onGetOrderOpPayConfigSuccess(PayOrderResult payConfig) {
        // Copies each field of the server's pay config into the WXPayUtils builder and starts the
        // payment from this activity.
        new WXPayUtils.WXPayBuilder()
                .setAppId(payConfig.appid)
                .setPartnerId(payConfig.partnerid)
                .setPrepayId(payConfig.prepayid)
                .setPackageValue(payConfig.packageX)
                .setNonceStr(payConfig.noncestr)
                .setTimeStamp(payConfig.timestamp)
                .setSign(payConfig.sign)
                .build().toWXPay(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the registration lasts as long as the activity
        // does.
        PayListenerUtils.getInstance(this).addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The URL is rebuilt on every resume, so coming back from the refund or comment screens
        // reloads the page. For example, token abc and order 15 give
        // ...orderInfo.html?Authorization=abc&orderId=15.
        String url = "file:///android_asset/www/html/product/orderInfo.html?Authorization="+ SPUtils.getToken()+"&orderId="+orderId;
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public void onPaySuccess() {
        toast("支付成功");
        // Fetches the detail again so the handlers see the paid order; the web page is not
        // reloaded here.
        getData();
    }

    @Override
    public void onPayError() {
        toast("支付失败");
    }

    @Override
    public void onPayCancel() {
        toast("支付取消");
    }


}
