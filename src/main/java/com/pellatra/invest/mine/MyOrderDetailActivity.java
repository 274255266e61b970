/*
 * Shows the details of one order, chosen by the order id in the launching intent, and lets the
 * user act on it. Once the views are bound, initEvents sets up the product list and calls getData.
 * A successful response goes through notifyUI, which fills in prices, address, pay method, a
 * status-specific header and the bottom actions. Buttons pass order operations to OrderOpUtils
 * with this screen as the result view, and a successful operation either closes the screen or
 * reloads the details. Server pay parameters start a WXPayUtils payment, whose outcome arrives
 * through a listener that is registered in onCreate, removed in onDestroy, and reloads the details
 * on success.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.frame_ui.bean.mine.OrderBean;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.inter.IProductOrderOpResultView;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.adapter.OrderDetailAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;
import com.pellatra.invest.network.bean.ProductListBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.util.OrderOpUtils;
import com.pellatra.invest.util.pay.PayListenerUtils;
import com.pellatra.invest.util.pay.PayResultListener;
import com.pellatra.invest.util.pay.WXPayUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Takes part in two callback flows: as IProductOrderOpResultView it receives the outcomes of
 * OrderOpUtils operations and refund clicks, and as PayResultListener it receives payment
 * outcomes.
 */
public class MyOrderDetailActivity extends BaseActivity implements IProductOrderOpResultView, PayResultListener {

    private RelativeLayout rlt_back_toolbar;
    private ImageView iv_more_action_toolbar;//更多操作

    private TextView tv_order_status;//订单状态
    private TextView tv_order_num_copy;
    private TextView tv_cancel_order;//取消订单
    private TextView tv_pay_order;//立即付款
    private TextView tv_deliverMan_call;
    private TextView tv_good_total_price;
    private TextView tv_deliver_cost_origin;//原配送费用
    private TextView tv_deliver_cost;//配送费用
    private TextView tv_good_discount_price;//优惠金额
    private TextView tv_receive_address_detail;
    private TextView tv_receive_info_detail;
    private TextView tv_delivery_time_detail;//预计送达时间
    private TextView tv_order_num_detail;
    private TextView tv_pay_actual_price;
    private TextView tv_make_time_detail;
    private TextView tv_pay_way_detail;
    private TextView tv_order_status_desc;//订单状态描述
    private TextView tv_pay_way;//付款方式
    private TextView tv_delete_order;//删除订单
    private TextView tv_comment_order;//评价订单
    private TextView tv_place_order_again;//再次下单

    private TextView tv_delivery_time;
    private TextView tv_confirm_receive;
    private TextView tv_deliverMan_name;

    private RecyclerView rlv_product_list;

    private LinearLayout llt_bottom;
    private RelativeLayout rlt_deliver_info;
    private RelativeLayout rlt_take_good_info;

    private ImageView iv_order_status;
    private ImageView iv_order_status_arrow;

    private OrderDetailAdapter adapter;

    /**
     * Read once in initData and then used by the detail request and by every order operation; it
     * is 0 when the intent carries no "orderId" extra.
     */
    private long orderId;

    /**
     * Holds the detail request subscriptions so that onDestroy can dispose any still pending and
     * no response reaches a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stays empty until a response with status "3" fills it, and the call button does nothing
     * while it is empty.
     */
    private String chauffeurMobile = "";
    /**
     * Stays empty until the first successful load, so the copy button copies an empty string
     * before then.
     */
    private String orderSn = "";
    /**
     * Updated only from responses whose payType is non-empty and passed to the pay operation, so a
     * press before the first load sends the empty string.
     */
    private String payType = "";//支付类型：1 微信支付 2 货到付款 3 门店支付 4 账户余额支付


    @Override
    public void initData() {
        super.initData();
        // Falls back to 0 when the extra is absent.
        orderId = getIntent().getLongExtra("orderId", 0);
    }

    @Override
    public void initViews() {
        // Every field bound here is dereferenced in initEvents and notifyUI, so a missing id in
        // the layout shows up there as a NullPointerException.
        rlt_back_toolbar = findViewById(R.id.rlt_back_toolbar);
        iv_more_action_toolbar = findViewById(R.id.iv_more_action_toolbar);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_order_num_copy = findViewById(R.id.tv_order_num_copy);
        tv_cancel_order = findViewById(R.id.tv_cancel_order);
        tv_pay_order = findViewById(R.id.tv_pay_order);
        rlv_product_list = findViewById(R.id.rlv_product_list);
        tv_good_total_price = findViewById(R.id.tv_good_total_price);
        tv_deliver_cost_origin = findViewById(R.id.tv_deliver_cost_origin);
        tv_deliver_cost = findViewById(R.id.tv_deliver_cost);
        tv_good_discount_price = findViewById(R.id.tv_good_discount_price);
        tv_pay_actual_price = findViewById(R.id.tv_pay_actual_price);
        tv_receive_address_detail = findViewById(R.id.tv_receive_address_detail);
        tv_receive_info_detail = findViewById(R.id.tv_receive_info_detail);
        tv_delivery_time_detail = findViewById(R.id.tv_delivery_time_detail);
        tv_order_num_detail = findViewById(R.id.tv_order_num_detail);
        tv_pay_actual_price = findViewById(R.id.tv_pay_actual_price);
        tv_make_time_detail = findViewById(R.id.tv_make_time_detail);
        tv_pay_way_detail = findViewById(R.id.tv_pay_way_detail);
        iv_order_status = findViewById(R.id.iv_order_status);
        iv_order_status_arrow = findViewById(R.id.iv_order_status_arrow);

        tv_order_status_desc = findViewById(R.id.tv_order_status_desc);
        tv_pay_way = findViewById(R.id.tv_pay_way);
        tv_delete_order = findViewById(R.id.tv_delete_order);
        tv_comment_order = findViewById(R.id.tv_comment_order);
        tv_place_order_again = findViewById(R.id.tv_place_order_again);
        llt_bottom = findViewById(R.id.llt_bottom);

        tv_delivery_time = findViewById(R.id.tv_delivery_time);
        tv_confirm_receive = findViewById(R.id.tv_confirm_receive);
        rlt_deliver_info = findViewById(R.id.rlt_deliver_info);
        rlt_take_good_info = findViewById(R.id.rlt_take_good_info);
        tv_deliverMan_name = findViewById(R.id.tv_deliverMan_name);
        tv_deliverMan_call = findViewById(R.id.tv_deliverMan_call);
    }

    @Override
    public void initEvents() {

        rlt_back_toolbar.setOnClickListener(this);
        iv_more_action_toolbar.setOnClickListener(this);
        tv_order_status.setOnClickListener(this);
        tv_cancel_order.setOnClickListener(this);
        tv_pay_order.setOnClickListener(this);
        tv_order_num_copy.setOnClickListener(this);
        tv_deliverMan_call.setOnClickListener(this);
        tv_delete_order.setOnClickListener(this);
        tv_confirm_receive.setOnClickListener(this);
        tv_comment_order.setOnClickListener(this);
        tv_place_order_again.setOnClickListener(this);
        rlv_product_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and receives the product list later from notifyUI; getData is
        // called last because its callback writes into this adapter and the bound views.
        adapter = new OrderDetailAdapter(new ArrayList<>(), this);
        rlv_product_list.setAdapter(adapter);
        getData();
    }


    @Override
    public int onLayoutResId() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.iv_more_action_toolbar:
                JumpUtils.openOnlineCustomerServiceActivity(this);
                break;
            case R.id.tv_cancel_order:
                // The cancel button sends operation code 1 with no pay type, and OrderOpUtils
                // reports back through onOrderOpSuccess or onOrderOpFailed.
                OrderOpUtils.commonOrderOp(orderId, 1, null, this);
                break;
            case R.id.tv_pay_order:
                // Only the pay operation (code 6) also carries the pay type remembered from the
                // last response.
                OrderOpUtils.commonOrderOp(orderId, 6, payType, this);
                break;
            case R.id.tv_deliverMan_call:
                // No courier number is known yet, so the tap is ignored.
                if (TextUtils.isEmpty(chauffeurMobile)) {
                    return;
                }
                Uri telUri = Uri.parse("tel:" + chauffeurMobile);
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(telUri);
                startActivity(intent);
                break;
            case R.id.tv_order_num_copy:
                KeyboardUtils.copyStr(this, orderSn);
                break;
            case R.id.tv_order_status:
                DialogManager.showBottomOrderStatusDialog(this, OrderBean.getDialogOrderStatus());
                break;
            case R.id.tv_delete_order:
                // The delete button sends code 2, the code that onOrderOpSuccess handles by
                // closing the screen rather than reloading.
                OrderOpUtils.commonOrderOp(orderId, 2, null, this);
                break;
            case R.id.tv_confirm_receive:
                OrderOpUtils.commonOrderOp(orderId, 4, null, this);
                break;
            case R.id.tv_comment_order:
                OrderOpUtils.commonOrderOp(orderId, 3, null, this);
                break;
            case R.id.tv_place_order_again:
                // Opens the main screen and then posts a MainTabSwitchEvent with value 2 on the
                // default EventBus; the event reaches only subscribers registered at the time it
                // is posted.
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new MainTabSwitchEvent(2));
                break;
        }
    }


    /**
     * The Disposable returned by subscribe is kept until the screen is destroyed.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        // Requests the order details through the MineApi service and routes the response to
        // notifyUI or a toast; the subscription is added to disposables so it can be cancelled.
        disposables.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderDetails(new OrderIdParam(orderId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductOrderDetail>>() {
                    @Override
                    public void accept(HttpResult<ProductOrderDetail> result) {
                        // A response needs both code 200 and non-null data to update the screen;
                        // anything else shows the server message and leaves the current views
                        // unchanged.
                        if (result.getCode() == 200 && result.getData() != null) {
                            ProductOrderDetail data = result.getData();
                            notifyUI(data);
                        } else {
                            toast(result.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures are only logged, with no message to the
                        // user.
                        Log.e("orderDetails", throwable.toString());
                    }
                }));
    }

    /**
     * Fills the screen from one detail response; it is called again after each reload, so views
     * whose visibility it does not touch keep the state left by the previous response.
     */
    private void notifyUI(ProductOrderDetail data) {
        tv_good_total_price.setText(String.valueOf(data.totalAmount));
        tv_deliver_cost.setText(String.valueOf(data.freightAmount));
        tv_pay_actual_price.setText(String.valueOf(data.payAmount));

        // A deliveryType of "4" shows the shop address and contact; any other value, null included
        // (TextUtils.equals accepts null), shows the receiver's address, name and phone.
        if (TextUtils.equals("4", data.deliveryType)) {
            tv_receive_address_detail.setText(data.shopAddress);
            tv_receive_info_detail.setText(String.format("%s  %s", data.contact, data.phoneNumber));
        } else {
            tv_receive_address_detail.setText(data.receiverDetailAddress);
            tv_receive_info_detail.setText(String.format("%s  %s", data.receiverName, data.receiverPhone));
        }

        tv_good_discount_price.setText(String.format("%s", data.mfCouponAmount));
        // The delivery-time label is made visible only when an expected arrival time is present.
        if (!TextUtils.isEmpty(data.expectedApproachTime)) {
            tv_delivery_time.setVisibility(View.VISIBLE);
            tv_delivery_time_detail.setText(data.expectedApproachTime);
        }
        tv_order_num_detail.setText(data.orderSn);
        tv_make_time_detail.setText(data.createTime);
        orderSn = data.orderSn;
        // A null product list leaves whatever the adapter already shows.
        if (data.productList != null) {
            adapter.notifyDataSetChanged(data.productList);
        }
        // Any non-empty status reveals the bottom action bar; this method never hides it.
        if (!TextUtils.isEmpty(data.status)) {
            llt_bottom.setVisibility(View.VISIBLE);
        }
        // The label text and the remembered payType change only when the response has a pay type;
        // an unrecognised value such as "5" still updates payType but leaves the label text
        // unchanged.
        if (!TextUtils.isEmpty(data.payType)) {
            payType = data.payType;
            if (TextUtils.equals("1", data.payType)) {
                tv_pay_way_detail.setText("微信支付");
            } else if (TextUtils.equals("2", data.payType)) {
                tv_pay_way_detail.setText("货到付款");
            } else if (TextUtils.equals("3", data.payType)) {
                tv_pay_way_detail.setText("门店支付");
            } else if (TextUtils.equals("4", data.payType)) {
                tv_pay_way_detail.setText("账户余额支付");
            }
        } else {
            tv_pay_way.setVisibility(View.GONE);
            tv_pay_way_detail.setVisibility(View.GONE);
        }

        // These two lines hide the pay-way rows whatever the branch above did, and only statuses
        // "2", "3" and "4" make them visible again. For example, payType "1" with status "1" sets
        // the label text, but the row stays hidden.
        tv_pay_way.setVisibility(View.GONE);
        tv_pay_way_detail.setVisibility(View.GONE);

        // A null status is mapped to "" because a switch on a null String throws
        // NullPointerException; a status outside "1" to "5" leaves the header text and icon as
        // they were.
        switch (data.status == null ? "" : data.status) {
            case "1":
                tv_order_status.setText("待付款");
                iv_order_status.setBackgroundResource(R.mipmap.icon_order_wait_pay);
                tv_order_status_desc.setText("9分钟后订单关闭，请及时付款哦~");
                tv_pay_way.setVisibility(View.GONE);
                tv_pay_way_detail.setVisibility(View.GONE);
                adapter.setStatus(false);
                break;
            case "2":
                tv_order_status.setText("商品准备中...");
                iv_order_status.setBackgroundResource(R.mipmap.icon_order_wait_pay);
                tv_order_status_desc.setText("您的订单正在加紧配货中，请耐心等待哦~");
                tv_pay_way.setVisibility(View.VISIBLE);
                tv_pay_way_detail.setVisibility(View.VISIBLE);
                adapter.setStatus(false);
                break;
            case "3":
                tv_order_status.setText("商品配送中...");
                iv_order_status.setBackgroundResource(R.mipmap.icon_delivering);
                tv_order_status_desc.setText("");
                tv_order_status_desc.setVisibility(View.GONE);
                adapter.setStatus(false);
                // Only the delivering status shows the courier row and stores the number that the
                // call button dials.
                rlt_deliver_info.setVisibility(View.VISIBLE);
                tv_deliverMan_name.setText(data.chauffeurName);
                chauffeurMobile = data.chauffeurMobile;
                tv_pay_way.setVisibility(View.VISIBLE);
                tv_pay_way_detail.setVisibility(View.VISIBLE);
                break;
            case "4":
                tv_order_status.setText("交易完成");
                iv_order_status.setBackgroundResource(R.mipmap.icon_complete_transaction);
                tv_order_status_desc.setText("收到货后有意见请联系我们的客服MM哦~");
                tv_order_status_desc.setVisibility(View.VISIBLE);
                rlt_deliver_info.setVisibility(View.GONE);
                // The adapter is given true only for status "4"; every other handled status passes
                // false.
                adapter.setStatus(true);
                tv_pay_way.setVisibility(View.VISIBLE);
                tv_pay_way_detail.setVisibility(View.VISIBLE);
                break;
            case "5":
                tv_order_status.setText("订单关闭");
                iv_order_status.setBackgroundResource(R.mipmap.icon_order_closed);
                tv_order_status_desc.setText("订单被取消，期待下次和您的亲密接触");
                adapter.setStatus(false);
                break;
        }
    }

    @Override
    public void onOrderOpSuccess(int operate) {
        // Reports RESULT_OK to a caller that started this screen for a result, so that caller can
        // tell the order changed.
        setResult(Activity.RESULT_OK);
        // A successful delete closes the screen, since there is no order left to reload; every
        // other successful operation fetches the details again to show the new status.
        if (operate == 2) {
            finish();
        } else {
            getData();
        }
    }

    @Override
    public void onOrderOpFailed(String msg) {

    }


    @Override
    public void onRefundClick(ProductListBean productListBean) {
        // Hands the chosen product to the refund-cause screen under the "order" extra.
        startActivity(new Intent(this, SelectRefundCauseActivity.class)
                .putExtra("order", productListBean));
    }

    @Override
    public void onGetOrderOpPayConfigSuccess(PayOrderResult payOrderResult) {
        // Copies each server-issued payment field unchanged into the builder and launches the
        // payment; the outcome comes back later through onPaySuccess, onPayError or onPayCancel.
        new WXPayUtils.WXPayBuilder()
                .setAppId(payOrderResult.appid)
                .setPartnerId(payOrderResult.partnerid)
                .setPrepayId(payOrderResult.prepayid)
                .setPackageValue(payOrderResult.packageX)
                .setNonceStr(payOrderResult.noncestr)
                .setTimeStamp(payOrderResult.timestamp)
                .setSign(payOrderResult.sign)
                .build()
                .toWXPay(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration must be matched by the removal in onDestroy, or the pay listener
        // registry keeps calling back into a finished activity.
        PayListenerUtils.getInstance(this).addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any detail request still in flight so its callback does not update views after
        // destruction.
        disposables.clear();
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public void onPaySuccess() {
        toast("支付成功");
        // Reloads the order after payment so the header and actions reflect the new status from
        // the server.
        getData();
    }

    @Override
    public void onPayError() {
        // A payment error or cancellation only shows a toast; the order is not reloaded, so the
        // screen keeps its unpaid state.
        toast("支付失败");
    }

    @Override
    public void onPayCancel() {
        toast("支付取消");
    }
}
