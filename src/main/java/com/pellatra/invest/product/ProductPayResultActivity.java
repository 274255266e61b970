/*
 * Shows the payment result for the order whose id arrives in the "orderId" extra. initEvents wires
 * the two buttons and then calls getData, which asks MineApi for that order's details. A code-200
 * response with data fills the order views through notifyUI and hides the progress bar, and any
 * other response shows the server message. The buttons either close the screen or open the order
 * detail screen for the same id and close this one.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.MyOrderDetailV2Activity;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.ProductOrderDetail;

import io.reactivex.functions.Consumer;

public class ProductPayResultActivity extends BaseActivity {

    private TextView tv_back_home, tv_check_order,tv_pay_actual_price;
    /**
     * Taken from the intent, default 0; it is sent in OrderIdParam and passed on to the order
     * detail screen.
     */
    private long orderId;
    private TextView tv_order_num,tv_order_createtime,tv_pay_style;
    /**
     * Starts as "1" and is replaced with the order's payType once a successful response arrives.
     */
    private String productType = "1";
    private ProgressBar progressBar;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_pay_result;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives 0, which is then what the detail request and the detail screen
        // receive.
        orderId = getIntent().getLongExtra("orderId", 0);
    }

    @Override
    public void initViews() {
        tv_back_home = (TextView) findViewById(R.id.tv_back_home);
        tv_check_order = (TextView) findViewById(R.id.tv_check_order);
        tv_pay_actual_price = (TextView) findViewById(R.id.tv_pay_actual_price);

        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_createtime = (TextView) findViewById(R.id.tv_order_createtime);
        tv_pay_style = (TextView) findViewById(R.id.tv_pay_style);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void initEvents() {
        tv_back_home.setOnClickListener(this::onNoMistakeClick);
        tv_check_order.setOnClickListener(this::onNoMistakeClick);
        // The detail request is sent only after the views and listeners are ready, because its
        // callbacks write to those views.
        getData();
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_home:
                finish();
                break;
            case R.id.tv_check_order:
                // This screen closes after starting the detail screen, so going back from the
                // details does not return to the payment result.
                startActivity(new Intent(this, MyOrderDetailV2Activity.class).putExtra("orderId", orderId));
                finish();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderDetails(new OrderIdParam(orderId)).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductOrderDetail>>() {
                    @Override
                    public void accept(HttpResult<ProductOrderDetail> productOrderDetailHttpResult) {
                        // Both the 200 code and non-null data are needed before the order is
                        // shown; otherwise the server's message is shown as a toast.
                        if (productOrderDetailHttpResult.getCode() == 200
                                && productOrderDetailHttpResult.getData() != null) {
                            ProductOrderDetail orderDetail = productOrderDetailHttpResult.getData();
                            // The payment type is saved before notifyUI runs.
                            productType = orderDetail.payType;
                            notifyUI(orderDetail);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            toast(productOrderDetailHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure is logged and reported. The progress bar is hidden, and the
                        // order views stay hidden.
                        Log.e("orderDetails", throwable.toString());
                        progressBar.setVisibility(View.GONE);
                        toast("网络异常，请稍后重试");
                    }
                });
    }

    private void notifyUI(ProductOrderDetail orderDetail) {
        // These three containers are made visible only here, so they stay hidden until a valid
        // order detail arrives.
        findViewById(R.id.cv_order_info).setVisibility(View.VISIBLE);
        findViewById(R.id.buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.rlt_pay_result_top).setVisibility(View.VISIBLE);

        // The amount is shown with String.valueOf, with no currency or decimal formatting.
        tv_pay_actual_price.setText(String.valueOf(orderDetail.payAmount));
        tv_order_num.setText(String.format("订单编号：%s", orderDetail.orderSn));
        tv_order_createtime.setText(String.format("下单时间：%s", orderDetail.createTime));
        // The payment method line is set only when payType is non-empty; otherwise it keeps the
        // layout's text.
        if (!TextUtils.isEmpty(orderDetail.payType)) {
            String payType = orderDetail.payType;
            tv_pay_style.setText(String.format("支付方式：%s", "微信支付"));
        }
    }

}
