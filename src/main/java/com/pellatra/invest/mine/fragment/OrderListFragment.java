/*
 * Shows product orders filtered by the type and productType arguments, and carries out the order
 * actions the adapter reports through IProductOrderOpView. Cancel, delete, confirm-receipt and pay
 * go through OrderOpUtils.commonOrderOp with this fragment as the result view; a successful result
 * reloads the list. A pay configuration result starts payment through WXPayUtils, and the
 * PayListenerUtils registration between onCreate and onDestroy lets onPaySuccess reload too.
 * Returns fetch the order detail first and then open the refund-cause screen. Tapping an order
 * opens its detail with request code 998, and a RESULT_OK reply reloads from page 1.
 */
package com.pellatra.invest.mine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.frame_ui.buiness.mine.IProductOrderOpView;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.inter.IProductOrderOpResultView;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.MyOrderDetailV2Activity;
import com.pellatra.invest.mine.OrderCommentActivity;
import com.pellatra.invest.mine.SelectRefundCauseActivity;
import com.pellatra.invest.mine.adapter.ProductOrdersAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;
import com.pellatra.invest.network.bean.ProductListBean;
import com.pellatra.invest.network.bean.ProductOrderBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.util.OrderOpUtils;
import com.pellatra.invest.util.pay.PayListenerUtils;
import com.pellatra.invest.util.pay.PayResultListener;
import com.pellatra.invest.util.pay.WXPayUtils;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment implements IProductOrderOpView, IProductOrderOpResultView,
        PayResultListener {

    private SwipeRefreshLayout srp_order_list;
    private RecyclerView rlv_order_list;
    private ProductOrdersAdapter adapter;
    private EmptyView ev_no_data;

    /**
     * pageNum is only ever set to 1 here, so every load fetches the first 20 orders.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    /**
     * Order filters taken from the arguments. Both stay 0 when no arguments are given.
     */
    private int type;
    private int productType;

    /**
     * Backing list shared with the adapter by reference. getData clears and refills it in place,
     * then notifies the adapter.
     */
    private List<ProductOrderBean> orderLists = new ArrayList<>();

    private Disposable detailsDisposable;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list_all, container, false);
    }

    @Override
    public void initData(Bundle bundle) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            productType = getArguments().getInt("productType");
        }
    }

    @Override
    public void initViews() {
        srp_order_list = getParentView().findViewById(R.id.srp_order_list);
        rlv_order_list = getParentView().findViewById(R.id.rlv_order_list);
        ev_no_data = getParentView().findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        rlv_order_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductOrdersAdapter(orderLists, this);
        rlv_order_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object, int itemType) {
                ProductOrderBean bean = (ProductOrderBean) object;
                // The 998 request code is matched in onActivityResult to reload after the detail
                // screen returns.
                startActivityForResult(new Intent(getContext(), MyOrderDetailV2Activity.class)
                        .putExtra("orderId", bean.id), 998);
            }
        });

        // Initial load. The refresh listener below reloads the same first page.
        getData();

        srp_order_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            /**
             * MyOrderDetailV2Activity
             */
            case 998:
                // Only RESULT_OK triggers a reload; any other result keeps the current list.
                if (resultCode == Activity.RESULT_OK) {
                    pageNum = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onCancelOrder(long orderId) {
        // Op code 1 with no pay way. The outcome comes back through onOrderOpSuccess or
        // onOrderOpFailed.
        OrderOpUtils.commonOrderOp(orderId, 1, null, this);
    }

    @Override
    public void onDelOrder(long orderId) {
        // Same path as cancel, with op code 2.
        OrderOpUtils.commonOrderOp(orderId, 2, null, this);
    }

    @Override
    public void onCommentOrder(long orderId) {
        OrderCommentActivity.openActivity(getActivity(), orderId);
    }

    @Override
    public void onConfirmReceive(long orderId) {
        // Op code 4, reported through the same result callbacks.
        OrderOpUtils.commonOrderOp(orderId, 4, null, this);
    }

    @Override
    public void onCopyOrder(long orderId) {
        // go shop
        Intent intent = new Intent(getContext(), MainActivity.class);
        // Starts MainActivity and then posts a MainTabSwitchEvent for tab 2 on the default
        // EventBus. The order id is not used.
        startActivity(intent);
        // change tab
        EventBus.getDefault().post(new MainTabSwitchEvent(2));
    }

    @Override
    public void onPayOrder(long orderId, String payWay) {
        // Op code 6 is the only one that also passes the chosen pay way. The result callbacks
        // include onGetOrderOpPayConfigSuccess.
        OrderOpUtils.commonOrderOp(orderId, 6, payWay, this);
    }

    @Override
    public void onOrderOpSuccess(int opType) {
        // Every successful operation reloads the list, whatever opType is.
        getData();
    }

    @Override
    public void onOrderOpFailed(String message) {
        // Null or empty failure messages are not toasted.
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    @Override
    public void onRefundClick(ProductListBean bean) {

    }

    @Override
    public void onReturnOrder(long orderId) {
        // A return needs the full order detail, so that is fetched before the refund-cause screen
        // opens.
        getDetails(orderId);
    }

    @SuppressLint("CheckResult")
    private void getDetails(long orderId) {
        // The subscription is kept so onDestroy can dispose of it if the request is still running.
        detailsDisposable = RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderDetails(new OrderIdParam(orderId))
                .compose(RxUtil.<HttpResult<ProductOrderDetail>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductOrderDetail>>() {
                    @Override
                    public void accept(HttpResult<ProductOrderDetail> httpResult) {
                        // It needs both a 200 code and non-null data; otherwise the server message
                        // is toasted.
                        if (httpResult.getCode() == 200 && httpResult.getData() != null) {
                            Intent intent = new Intent(getActivity(), SelectRefundCauseActivity.class);
                            // The detail goes in as an Intent extra, which requires
                            // ProductOrderDetail to be Serializable or Parcelable.
                            intent.putExtra("ProductOrderDetail", httpResult.getData());
                            startActivity(intent);
                        } else {
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("orderDetails", throwable.toString());
                        toast("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onGetOrderOpPayConfigSuccess(PayOrderResult result) {
        // pay
        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
        // Copies each field of the server's pay result into the builder, with packageX supplying
        // the package value.
        builder.setAppId(result.appid)
                .setPartnerId(result.partnerid)
                .setPrepayId(result.prepayid)
                .setPackageValue(result.packageX)
                .setNonceStr(result.noncestr)
                .setTimeStamp(result.timestamp)
                .setSign(result.sign)
                .build().toWXPay(getContext());
    }

    /**
     * Requests page pageNum of pageSize orders with the productType and type filters and a fixed 2
     * as the last argument. A non-empty result replaces the whole list. An empty result, a non-200
     * code or an error hides the list behind the empty view. Both callbacks stop the refresh
     * spinner.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .orderList(String.valueOf(pageNum), String.valueOf(pageSize),
                        productType, type, 2)
                .compose(RxUtil.<HttpResult<List<ProductOrderBean>>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ProductOrderBean>>>() {
                    @Override
                    public void accept(HttpResult<List<ProductOrderBean>> result) {
                        srp_order_list.setRefreshing(false);
                        if (result.getCode() == 200) {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                // Clearing first makes each load replace the list instead of
                                // appending. For example, 5 orders followed by a load of 3 leaves
                                // 3 rows.
                                orderLists.clear();
                                orderLists.addAll(result.getData());
                                adapter.notifyDataSetChanged();
                                ev_no_data.hideView();
                                rlv_order_list.setVisibility(View.VISIBLE);
                            } else {
                                ev_no_data.showEmptyData();
                                rlv_order_list.setVisibility(View.GONE);
                            }
                        } else {
                            toast(result.getMessage());
                            ev_no_data.showEmptyData();
                            rlv_order_list.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        srp_order_list.setRefreshing(false);
                        ev_no_data.showEmptyData();
                        rlv_order_list.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onPaySuccess reload the list after a payment; onDestroy removes
        // the listener again.
        PayListenerUtils.getInstance(getContext()).addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(getContext()).removeListener(this);
        // detailsDisposable is null until a return is requested. Disposing it stops the callback
        // from running against a destroyed fragment.
        if (detailsDisposable != null) {
            detailsDisposable.dispose();
        }
    }

    @Override
    public void onPaySuccess() {
        getData();
    }
}
