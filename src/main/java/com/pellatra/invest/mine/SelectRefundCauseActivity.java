/*
 * Lets the user pick one return reason from a server-supplied list and submit an after-sale
 * request for either a whole order or a single item. getData turns each reason string from
 * MineApi.returnReason into an unselected ReturnCause for SelectRefundCauseAdapter. Tapping submit
 * finds the first selected cause and passes its text to returnApply. returnApply builds a
 * ReturnApplyReq from the ProductOrderDetail extra if present, otherwise from the order extra, and
 * closes the screen once the server accepts it.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.SelectRefundCauseAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.ProductListBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.network.bean.ReturnApplyReq;
import com.pellatra.invest.network.bean.ReturnCause;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectRefundCauseActivity extends BaseActivity {

    private AppToolbar at_select_refund_cause;
    private RecyclerView rlv_select_refund_cause;
    private TextView tv_submit;
    private SelectRefundCauseAdapter causeAdapter;
    /**
     * Holds the single order line from the "order" extra. It is used only when no
     * ProductOrderDetail was passed, and in that case it must be non-null.
     */
    private ProductListBean mProductListBean;
    /**
     * Holds the whole order from the "ProductOrderDetail" extra. When present it takes priority,
     * and every line of the order is returned.
     */
    private ProductOrderDetail orderDetail;
    private long orderId;

    @Override
    public void initData() {
        super.initData();
        mProductListBean = (ProductListBean) getIntent().getSerializableExtra("order");
        orderDetail = (ProductOrderDetail) getIntent().getSerializableExtra("ProductOrderDetail");
    }

    @Override
    public void initViews() {
        at_select_refund_cause = findViewById(R.id.at_select_refund_cause);
        rlv_select_refund_cause = findViewById(R.id.rlv_select_refund_cause);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    public void initEvents() {
        at_select_refund_cause.cancelIv().setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        rlv_select_refund_cause.setLayoutManager(new LinearLayoutManager(this));
        causeAdapter = new SelectRefundCauseAdapter(new ArrayList<ReturnCause>());
        rlv_select_refund_cause.setAdapter(causeAdapter);
        getData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit:
                String content = "";
                // Takes the first cause marked select and stops. If none is marked, or its content
                // is empty, content stays empty and the tap does nothing.
                for (ReturnCause cause : causeAdapter.getData()) {
                    if (cause.select) {
                        content = cause.content;
                        break;
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                returnApply(content);
                break;
            default:
                break;

        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(this).getApiService(MineApi.class).returnReason()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<String>>>() {
                    @Override
                    public void accept(HttpResult<List<String>> result) {
                        // A non-200 code, null data or an empty list leaves the adapter untouched
                        // and shows a data-error toast, so the user has nothing to select and
                        // submit stays inert.
                        if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                            List<ReturnCause> returnCauses = new ArrayList<>();
                            for (String cause : result.getData()) {
                                // Every reason starts unselected, so the user must pick one before
                                // submit sends anything.
                                returnCauses.add(new ReturnCause(cause, false));
                            }
                            causeAdapter.notifyDataSetChanged(returnCauses);
                        } else {
                            toast("数据异常");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        toast("网络异常");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void returnApply(String content) {
        ReturnApplyReq req = new ReturnApplyReq();
        req.reason = content;
        // afterSaleType is always sent as the string "1" from this screen.
        req.afterSaleType = "1";
        List<ReturnApplyReq.ProductParamListBean> paramListBeans = new ArrayList<>();
        // For example, an order detail with lines (id 11, quantity 2) and (id 12, quantity 1)
        // yields two params, item 11 with 2 and item 12 with 1, each returning the full purchased
        // quantity. Without a detail, only the one item from the order extra is sent, with its
        // full quantity.
        if (orderDetail != null){
            req.orderId = orderDetail.id;
            for (ProductListBean productListBean : orderDetail.productList) {
                ReturnApplyReq.ProductParamListBean paramListBean = new ReturnApplyReq.ProductParamListBean();
                paramListBean.orderItemId = productListBean.id;
                paramListBean.returnQuantity = productListBean.productQuantity;
                paramListBeans.add(paramListBean);
            }
        }else{
            req.orderId = mProductListBean.orderId;
            ReturnApplyReq.ProductParamListBean paramListBean = new ReturnApplyReq.ProductParamListBean();
            paramListBean.orderItemId = mProductListBean.id;
            paramListBean.returnQuantity = mProductListBean.productQuantity;
            paramListBeans.add(paramListBean);
        }
        req.productParamList = paramListBeans;
        RetrofitManager.getInstance(this).getApiService(MineApi.class).returnApply(req)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        // On success the user sees a confirmation toast and the screen finishes,
                        // returning to whatever launched it.
                        if (result.getCode() == 200) {
                            toast("售后提交成功");
                            finish();
                        } else {
                            // A rejected request shows the server's own message, and any exception
                            // raised while showing it is printed instead of escaping the consumer.
                            try {
                                toast(result.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Supplying this error consumer keeps a failed request from reaching RxJava's
                    // global error handler, and the user gets a network-error toast.
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        toast("网络异常");
                    }
                });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_select_refund_cause;
    }
}
