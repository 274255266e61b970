/*
 * Runs a self-pickup checkout screen. It reads the order draft from the fragment arguments and
 * shows the items, price and coupon, then fetches the shop's pickup points. The user picks a
 * store, a time slot, a coupon and a payment method, and the code creates the order and starts
 * WeChat payment. Submission takes one of two paths: a single-item buy-now order or a cart order
 * that can span several shops, and both pass their returned order ids to orderPay. Payment
 * outcomes come back through the PayResultListener callbacks, which act only after this fragment
 * has started a payment itself, and they then open a result or order-list screen and finish the
 * activity.
 */
package com.pellatra.invest.product.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.OccupationBean;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.mine.MyOrderListActivity;
import com.pellatra.invest.network.CreateOrder;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.CartOrderGenerateConfirm;
import com.pellatra.invest.network.bean.PayOrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;
import com.pellatra.invest.network.bean.ShopPickUpSelfAddress;
import com.pellatra.invest.product.PickUpSelfStoreActivity;
import com.pellatra.invest.product.ProductPayResultActivity;
import com.pellatra.invest.product.adaper.ConfirmOrdersPicsAdapter;
import com.pellatra.invest.util.pay.PayListenerUtils;
import com.pellatra.invest.util.pay.PayResultListener;
import com.pellatra.invest.util.pay.WXPayUtils;
import com.pellatra.invest.view.SelectedCouponPopWindow;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickUpSelfFragment extends BaseFragment implements PayResultListener {

    private View rlt_pick_up_self;

    private RelativeLayout tv_pick_up_time_view;
    private TextView tv_pick_up_time_tv;

    private View rlt_select_address;
    private TextView tv_submit_order;

    private TextView tv_add_receive_address;
    private TextView tv_address_type;
    private TextView tv_address_detail;
    private TextView tv_address_user_info;

    private ScrollView sv_fragment;

    private RelativeLayout rlt_select_pay_style;
    private TextView tv_pay_style;
    /**
     * Starts at 1 so the default label set in initViews is already a valid choice. The pay-style
     * dialog overwrites it with the chosen position, and a value of 0 makes submission stop with a
     * prompt.
     */
    private int payStyle = 1;//支付方式

    private RecyclerView rlv_product_list;
    private TextView tv_product_count;

    private TextView tv_product_buy_count;
    private TextView tv_product_total_price;
    private TextView tv_product_price;//商品原价
    private TextView tv_product_send_fee_original;//运费
    private TextView tv_product_send_fee;//运费
    private TextView tv_product_discounts;//优惠

    private EditText et_order_remark;
    private EditText et_contract;
    private EditText et_phone;
    private boolean isFromShopCart;
    /**
     * The draft order from the arguments. setPayMoney and placeOrder read it directly, so the
     * argument must be present before initEvents runs.
     */
    private PlaceOrderBean mPlaceOrderBean;
    private CartOrderGenerateConfirm shopCart;

    /**
     * The chosen pickup point, filled either by the first result of the warehouse query or by the
     * store picker's result. It must be non-null to submit, and its id is sent as
     * memberReceiveAddressId.
     */
    private ShopPickUpSelfAddress mAddressListBean;

    /**
     * Added to the payable total in setPayMoney after the coupon is applied. It starts at 0.0, so
     * the displayed total equals the discounted goods price.
     */
    private double psf = 0.0;
    /**
     * Sent as orderType only in the cart flow; the buy-now flow sends the string "1" instead.
     */
    private int type = 1;
    /**
     * Taken from the first shop of the draft and passed to both the store picker and the warehouse
     * query. It stays 0 when the draft has no shops.
     */
    private long shopId;

    /**
     * The selected pickup slot text, sent as expectedApproachTime. The default is one of the slots
     * the picker offers.
     */
    private String tv_pick_up_time = "17:00~18:00";

    private OptionsPickerView pickerView;
    /**
     * Backing list for the time picker. It is rebuilt each time the picker opens, so
     * onOptionsSelect can index it by options1.
     */
    private List<String> timers = new ArrayList<>();
    private View coupon_view;
    /**
     * Coupon applied to both the displayed price and the order request. initEvents sets it from a
     * selected flag, and setCoupon updates it after the popup.
     */
    private PlaceOrderBean.CouponBean currentCoupon;
    private OccupationBean occupationBean;

    @Override
    public void onNoMistakeClick(View v) {
        // Handles clicks routed from initEvents for the store row, the pay-style row and the
        // submit button.
        switch (v.getId()) {
            case R.id.rlt_select_address:
                // Request code 1023 is matched in onActivityResult, which reads back the chosen
                // "address" extra.
                startActivityForResult(new Intent(getContext(), PickUpSelfStoreActivity.class).putExtra("shopId", shopId), 1023);
                break;
            case R.id.rlt_select_pay_style:
                DialogManager.showSelectPayStyleDialog(getActivity(), new DialogManager.OnSelectPayStyleDialogClickListener() {
                    @Override
                    public void onSelectIndex(int position, String payStyle) {
                        tv_pay_style.setText(payStyle);
                        // The list position becomes payStyle directly and is sent as payType, so
                        // position 0 fails the check on submit.
                        PickUpSelfFragment.this.payStyle = position;

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.tv_submit_order:

                // Checks run in the order address, contact, phone, pay style. The first failure
                // shows a toast and returns without sending anything.
                String contact = et_contract.getText().toString();
                String phone = et_phone.getText().toString();

                if (mAddressListBean == null) {
                    toast("请选择收货地址！");
                    return;
                }

                if (TextUtils.isEmpty(contact)) {
                    toast("请输入提货人！");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号！");
                    return;
                }

                if (payStyle == 0) {
                    toast("请选择支付方式！");
                    return;
                }

                // The cart path can create several orders from shopCart; the other path creates
                // one order from the first item of the draft.
                if (isFromShopCart) {
                    cartOrderGenerate();
                } else {
                    placeOrder();
                }
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the draft under "placeOrder", the flag "isFromShopCart" and the cart payload
        // "shopCart". Without arguments, the three fields keep their defaults of null, false and
        // null.
        if (getArguments() != null) {
            mPlaceOrderBean = (PlaceOrderBean) getArguments().getSerializable("placeOrder");
            isFromShopCart = getArguments().getBoolean("isFromShopCart");
            shopCart = (CartOrderGenerateConfirm) getArguments().getSerializable("shopCart");
            if (mPlaceOrderBean != null)
                if (mPlaceOrderBean.shopList != null && !mPlaceOrderBean.shopList.isEmpty()) {
                    // Only the first shop sets shopId, even when the draft lists several shops.
                    shopId = mPlaceOrderBean.shopList.get(0).shopId;
                }
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pick_up_self, container, false);
    }

    @Override
    public void initViews() {
        // Looks up every view in the inflated layout. initEvents uses these references, so it must
        // run after this method.
        rlt_pick_up_self = getParentView().findViewById(R.id.rlt_pick_up_self);
        tv_pick_up_time_view = getParentView().findViewById(R.id.tv_pick_up_time_view);
        tv_pick_up_time_tv = getParentView().findViewById(R.id.tv_pick_up_time);

        rlt_select_address = getParentView().findViewById(R.id.rlt_select_address);
        tv_submit_order = getParentView().findViewById(R.id.tv_submit_order);

        tv_add_receive_address = getParentView().findViewById(R.id.tv_add_receive_address);
        tv_address_type = getParentView().findViewById(R.id.tv_address_type);
        tv_address_detail = getParentView().findViewById(R.id.tv_address_detail);
        tv_address_user_info = getParentView().findViewById(R.id.tv_address_user_info);


        sv_fragment = getParentView().findViewById(R.id.sv_fragment);
        rlt_select_pay_style = getParentView().findViewById(R.id.rlt_select_pay_style);
        tv_pay_style = getParentView().findViewById(R.id.tv_pay_style);
        rlv_product_list = getParentView().findViewById(R.id.rlv_product_list);
        tv_product_count = getParentView().findViewById(R.id.tv_product_count);

        tv_product_buy_count = getParentView().findViewById(R.id.tv_product_buy_count);
        tv_product_total_price = getParentView().findViewById(R.id.tv_product_total_price);
        tv_product_price = getParentView().findViewById(R.id.tv_product_price);
        tv_product_send_fee_original = getParentView().findViewById(R.id.tv_product_send_fee_original);
        tv_product_send_fee = getParentView().findViewById(R.id.tv_product_send_fee);
        tv_product_discounts = getParentView().findViewById(R.id.tv_product_discounts);

        et_order_remark = getParentView().findViewById(R.id.et_order_remark);
        et_contract = getParentView().findViewById(R.id.et_contract);
        et_phone = getParentView().findViewById(R.id.et_phone);
        coupon_view = getParentView().findViewById(R.id.coupon_view);

        // Matches the default payStyle of 1.
        tv_pay_style.setText("微信");
        tv_pick_up_time_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTimer();
            }
        });
        coupon_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCoupon();
            }
        });
    }

    /**
     * Opens the coupon popup when the draft has at least one coupon. Confirming re-runs setCoupon
     * and then setPayMoney, so the price lines show the new choice; with no coupons it only shows
     * a toast.
     */
    private void selectCoupon() {

        if (mPlaceOrderBean != null && mPlaceOrderBean.couponList != null && mPlaceOrderBean.couponList.size() > 0) {
            SelectedCouponPopWindow selectedCouponPopWindow = new SelectedCouponPopWindow(getContext(),
                    mPlaceOrderBean.couponList);
            selectedCouponPopWindow.show(getParentView());
            selectedCouponPopWindow.setListener(new SelectedCouponPopWindow.OnSelectedListener() {
                @Override
                public void onSubmit() {
                    setCoupon();
                    setPayMoney();
                }
            });
        } else {
            ToastUtil.showToast("暂无可用优惠券");
        }
    }


    /**
     * After the popup closes, the last coupon whose selected flag is set wins. currentCoupon is
     * not reset first, so when no coupon is flagged the earlier choice stays, and if there was
     * none the first list entry is used.
     */
    private void setCoupon() {
        if (mPlaceOrderBean.couponList.size() > 0) {
            for (PlaceOrderBean.CouponBean couponBean : mPlaceOrderBean.couponList) {
                if (couponBean.selected) {
                    currentCoupon = couponBean;
                }
            }
            if (currentCoupon == null) {
                currentCoupon = mPlaceOrderBean.couponList.get(0);
            }
        }
    }

    /**
     * Builds a new picker on every open. options1 picks the slot string from timers, which is
     * stored for the request and shown on screen.
     */
    private void selectedTimer() {
        pickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_pick_up_time = timers.get(options1);
                tv_pick_up_time_tv.setText(tv_pick_up_time);
            }
        }).build();
        // Clearing first stops repeated opens from appending duplicate slots, which would shift
        // the indexes. The list holds eighteen one-hour slots, from 06:00 to midnight.
        timers.clear();
        timers.add("06:00~07:00");
        timers.add("07:00~08:00");
        timers.add("08:00~09:00");
        timers.add("09:00~10:00");
        timers.add("10:00~11:00");
        timers.add("11:00~12:00");
        timers.add("12:00~13:00");
        timers.add("13:00~14:00");
        timers.add("14:00~15:00");
        timers.add("15:00~16:00");
        timers.add("16:00~17:00");
        timers.add("17:00~18:00");
        timers.add("18:00~19:00");
        timers.add("19:00~20:00");
        timers.add("20:00~21:00");
        timers.add("21:00~22:00");
        timers.add("22:00~23:00");
        timers.add("23:00~00:00");
        pickerView.setPicker(timers);
        pickerView.show();
    }

    @Override
    public void initEvents() {
        // Wires the three clickable rows to onNoMistakeClick. It then fills the product strip and
        // the item counts from the first shop's item list; for example, three items show "共3件" in
        // both count views.
        rlt_select_address.setOnClickListener(this::onNoMistakeClick);
        tv_submit_order.setOnClickListener(this::onNoMistakeClick);
        rlt_select_pay_style.setOnClickListener(this::onNoMistakeClick);
        if (mPlaceOrderBean != null) {
            if (mPlaceOrderBean.shopList != null && !mPlaceOrderBean.shopList.isEmpty()) {
                if (mPlaceOrderBean.shopList.get(0) != null) {
                    if (mPlaceOrderBean.shopList.get(0).itemList != null) {
                        // Shows the item pictures in a horizontal list.
                        rlv_product_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        ConfirmOrdersPicsAdapter confirmOrdersPicsAdapter = new ConfirmOrdersPicsAdapter(mPlaceOrderBean.shopList.get(0).itemList);
                        rlv_product_list.setAdapter(confirmOrdersPicsAdapter);
                        tv_product_count.setText(String.format("共%s件", mPlaceOrderBean.shopList.get(0).itemList.size()));
                        tv_product_buy_count.setText(String.format("共%s件", mPlaceOrderBean.shopList.get(0).itemList.size()));
                    }
                }
            }

            // The initial coupon is only one already flagged as selected, with no fallback to the
            // first entry as in setCoupon. couponList must be non-null here.
            if (mPlaceOrderBean.couponList.size() > 0) {
                for (PlaceOrderBean.CouponBean couponBean : mPlaceOrderBean.couponList) {
                    if (couponBean.selected) {
                        currentCoupon = couponBean;
                    }
                }
            }
        }
        // The price is shown first, then the pickup-point query runs with its wait dialog.
        setPayMoney();
        getUmsAddressList();

    }

    /**
     * Computes the payable total as totalMoney adjusted by the coupon, plus psf. Type "1"
     * subtracts amount, so 100.00 with a 20.00 coupon gives 80.00. Type "2" multiplies by
     * discount/10, so a discount of 8.5 on 100.00 gives 85.00. Any other type leaves both the
     * total and the discount text unchanged.
     */
    private void setPayMoney() {
        double payMoney = mPlaceOrderBean.totalMoney;
        if (currentCoupon != null) {
            if ("1".equals(currentCoupon.couponType)) {
                payMoney -= currentCoupon.amount;
                tv_product_discounts.setText(String.format("满%.2f立减%.2f元",currentCoupon.minAmount, currentCoupon.amount));
            } else if ("2".equals(currentCoupon.couponType)) {
                payMoney *= currentCoupon.discount / 10;
                tv_product_discounts.setText(String.format("%.1f折", currentCoupon.discount));
            }
        }
        payMoney = payMoney + psf;
        // The original-price line always shows the undiscounted totalMoney; only the total line
        // reflects the coupon and psf.
        tv_product_price.setText(String.format("￥%.2f", mPlaceOrderBean.totalMoney));
        tv_product_total_price.setText(String.format("￥%.2f", payMoney));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns before checking the request code when no data came back, for example when the
        // store picker is left without setting a result.
        if (data == null)
            return;
        switch (requestCode) {
            case 1023:
                // A chosen store replaces whatever the warehouse query preselected, and the pickup
                // card replaces the empty-address prompt.
                if (resultCode == Activity.RESULT_OK) {
                    ShopPickUpSelfAddress address = (ShopPickUpSelfAddress) data.getSerializableExtra("address");
                    if (address != null) {
                        tv_add_receive_address.setVisibility(View.GONE);
                        rlt_pick_up_self.setVisibility(View.VISIBLE);
                        mAddressListBean = address;
                        tv_address_type.setText(address.name);
                        tv_address_detail.setText(address.completeAddress);
                    }
                }
                break;
        }
    }

    /**
     * Fixed coordinates are sent with every warehouse query; this class reads no device location.
     */
    private final double LATITUDE = 39.904989;//纬度
    private final double LONGITUDE = 116.405285;//经度

    @SuppressLint("CheckResult")
    private void getUmsAddressList() {

        waitDialog(4, false);

        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .shopWarehouse(LATITUDE,LONGITUDE,shopId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ShopPickUpSelfAddress>>>() {
                    @Override
                    public void accept(HttpResult<List<ShopPickUpSelfAddress>> model) {
                        Log.d("tag", model.toString());
                        // The dialog is hidden before branching so that every outcome closes it.
                        hideDialog();
                        if (model.getCode() == 200) {
                            if (model.getData() == null || model.getData().isEmpty()) {
                                tv_add_receive_address.setVisibility(View.VISIBLE);
                                rlt_pick_up_self.setVisibility(View.GONE);
                            } else {
                                tv_add_receive_address.setVisibility(View.GONE);
                                rlt_pick_up_self.setVisibility(View.VISIBLE);
                                mAddressListBean = model.getData().get(0);
                                tv_address_type.setText(mAddressListBean.name);
                                tv_address_detail.setText(mAddressListBean.completeAddress);
                            }
                        } else {
                            tv_add_receive_address.setVisibility(View.VISIBLE);
                            rlt_pick_up_self.setVisibility(View.GONE);
                            toast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        tv_add_receive_address.setVisibility(View.VISIBLE);
                        rlt_pick_up_self.setVisibility(View.GONE);
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void placeOrder() {
        String contact = et_contract.getText().toString();
        String phone = et_phone.getText().toString();

        CreateOrder createOrder = new CreateOrder();
        createOrder.productId = mPlaceOrderBean.shopList.get(0).itemList.get(0).productId;
        createOrder.productSkuId = mPlaceOrderBean.shopList.get(0).itemList.get(0).productSkuId;
        createOrder.quantity = mPlaceOrderBean.shopList.get(0).itemList.get(0).quantity;
        createOrder.payType = payStyle;
        createOrder.contact = contact;
        createOrder.memberReceiveAddressId = mAddressListBean.id;
        createOrder.note = et_order_remark.getText().toString();
        createOrder.expectedApproachTime = tv_pick_up_time;
        createOrder.phoneNumber = phone;
        createOrder.deliveryCompany = "4";
        createOrder.orderType = "1";
        if (currentCoupon != null) {
            // couponType "1" goes to mfCouponId and "2" goes to couponId, as in home delivery.
            if ("1".equals(currentCoupon.couponType)) {
                createOrder.mfCouponId = currentCoupon.id;
            } else if ("2".equals(currentCoupon.couponType)) {
                createOrder.couponId = currentCoupon.id;
            }
        }

        // Logs the request body as JSON before it is sent.
        Log.d("confirmOrder", new Gson().toJson(createOrder));
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).orderBuyNow(createOrder)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Long>>() {
                    @Override
                    public void accept(HttpResult<Long> model) {
                        Log.d("tag", model.toString());
                        hideDialog();
                        // On code 200 the returned id becomes orderId and is paid as a one-element
                        // list. A network error is only logged, with no toast.
                        if (model.getCode() == 200) {
                            orderId = model.getData();
                            orderPay(Arrays.asList(orderId), "4");
                        } else {
                            toast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void cartOrderGenerate() {
        String contact = et_contract.getText().toString();
        String phone = et_phone.getText().toString();
        // One shopParams entry is built per shop, each with that shop's own id and cartIds.
        // With no shops, the list is empty.
        List<Map<String, Object>> shopParamsList = new ArrayList<>();
        for (CartOrderGenerateConfirm.ShopParamsBean bean : shopCart.shopParams) {
            // Copies each shop's cartIds into a new list before putting it in the map.
            List<Integer> cartIds = new ArrayList<>(bean.cartIds);
            Long shopId = bean.shopId;

            Map<String, Object> shopParamsMap = new HashMap<>();
            shopParamsMap.put("cartIds", cartIds);
            shopParamsMap.put("shopId", shopId);
            shopParamsMap.put("note", et_order_remark.getText().toString());
            shopParamsMap.put("expectedApproachTime", tv_pick_up_time);
            shopParamsList.add(shopParamsMap);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("payType", payStyle);
        map.put("memberReceiveAddressId", mAddressListBean.id);
        map.put("orderType", type);
        map.put("contact", contact);
        map.put("phoneNumber", phone);
        map.put("shopParams", shopParamsList);
        map.put("deliveryCompany", "4");
        map.put("note", et_order_remark.getText().toString());
        map.put("expectedApproachTime", tv_pick_up_time);
        if (currentCoupon != null)
            map.put("couponId", currentCoupon.id);

        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).cartOrderGenerateV2(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<Long>>>() {
                    @Override
                    public void accept(HttpResult<List<Long>> model) {
                        Log.e("tag", model.toString());
                        hideDialog();
                        // Success needs code 200 and at least one returned id. All returned ids
                        // are paid in one request, but only the first is kept as orderId for the
                        // result screen.
                        if (model.getCode() == 200 && model.getData() != null && model.getData().size() > 0) {
                            orderId = model.getData().get(0);
                            orderPay(model.getData(), "4");
                        } else {
                            toast(model.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    private long orderId;

    @SuppressLint("CheckResult")
    private void orderPay(List<Long> orderIds, String code) {
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).orderPay(new PayOrderIdParam(orderIds, code))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<PayOrderResult>>() {
                    @Override
                    public void accept(HttpResult<PayOrderResult> model) {
                        Log.e("tag", model.toString());
                        hideDialog();
                        if (model.getCode() == 200) {
                            // Set before pay is launched, so the later callback is handled by this
                            // fragment.
                            isPaySelf = true;
                            PayOrderResult data = model.getData();
                            new WXPayUtils.WXPayBuilder()
                                    .setAppId(data.appid)
                                    .setPartnerId(data.partnerid)
                                    .setPrepayId(data.prepayid)
                                    .setPackageValue(data.packageX)
                                    .setNonceStr(data.noncestr)
                                    .setTimeStamp(data.timestamp)
                                    .setSign(data.sign)
                                    .build().toWXPay(getContext());
                        } else {
                            toast(model.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                        toast("支付失败");
                        startActivity(new Intent(getContext(), MyOrderListActivity.class));
                        getActivity().finish();
                    }
                });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with removal in onDestroy, so pay results stop
        // reaching this fragment once it is destroyed.
        PayListenerUtils.getInstance(getContext()).addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(getContext()).removeListener(this);
    }

    private boolean isPaySelf;

    @Override
    public void onPaySuccess() {
        // Opens the result screen with orderId, which in the cart flow is the first of the
        // returned ids, and closes this activity.
        if (isPaySelf) {
            toast("支付成功");
            startActivity(new Intent(getContext(), ProductPayResultActivity.class).putExtra("orderId", orderId));
            getActivity().finish();
        }
    }

    @Override
    public void onPayError() {
        // Both error and cancel send the user to the order list and close this activity, but only
        // after this fragment started a payment.
        if (isPaySelf) {
            toast("支付失败");
            startActivity(new Intent(getContext(), MyOrderListActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onPayCancel() {
        if (isPaySelf) {
            toast("支付取消");
            startActivity(new Intent(getContext(), MyOrderListActivity.class));
            getActivity().finish();
        }
    }
}
