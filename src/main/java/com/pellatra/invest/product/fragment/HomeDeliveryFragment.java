/*
 * Drives a home-delivery order confirmation screen: it reads the order draft from the fragment
 * arguments, shows the items, an estimated arrival time and a coupon-adjusted total, loads the
 * member's default address, and on submit creates an order and starts payment. isFromShopCart
 * picks one of two paths, each with its own freight request and its own order request: a single
 * buy-now item (buyNowCarriage, placeOrder) or cart lines grouped per shop (shopCartCarriage,
 * cartOrderGenerate). Each address change, whether from the list load, the picker result or an
 * edit event, reruns setAddress and then the freight request. That request stores the fee in psf,
 * and setPayMoney folds it into the total. A created order's ids go to orderPay, which fetches
 * payment parameters for WXPayUtils, and the PayResultListener callbacks then open the result
 * screen or the order list and finish the activity.
 */
package com.pellatra.invest.product.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.eventbus.DeletedAddressEvent;
import com.pellatra.frame_ui.bean.mine.AddressDetailsBean;
import com.pellatra.frame_ui.bean.mine.AddressListBean;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.frame_ui.utils.DateUtil;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.ChangeAddressEvent;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.mine.MyOrderListActivity;
import com.pellatra.invest.mine.ShippingAddressActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.CreateOrder;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.CarriageParam;
import com.pellatra.invest.network.bean.CartOrderGenerate;
import com.pellatra.invest.network.bean.CartOrderGenerateConfirm;
import com.pellatra.invest.network.bean.PayOrderIdParam;
import com.pellatra.invest.network.bean.PayOrderResult;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fields below are shared state, written by the click handler, the activity result and the
 * network callbacks. In particular mAddressListBean must be non-null before any freight or order
 * request runs, because those requests read its id, name and phone without checks.
 */
public class HomeDeliveryFragment extends BaseFragment implements PayResultListener {
    private TextView estimateApproachTime;
    private RelativeLayout estimateApproachTime_view;
    private View rlt_select_address;
    private TextView tv_submit_order;
    private TextView tv_add_receive_address;
    private View rlt_default_receive_address;
    private TextView tv_address_type;
    private TextView tv_address_detail;
    private TextView tv_address_user_info;
    private ScrollView sv_fragment;
    private View rlt_select_pay_style;
    private TextView tv_pay_style;
    private RecyclerView rlv_product_list;
    private TextView tv_product_count;
    private TextView tv_product_buy_count;
    private TextView tv_product_total_price;
    private TextView tv_product_price;
    private TextView tv_product_send_fee_original;
    private TextView tv_product_send_fee;
    private TextView tv_product_discounts;
    /**
     * Sent as payType when an order is created. It starts at 1 and is replaced by the index the
     * pay-style dialog reports. A value of 0 blocks submission in onNoMistakeClick.
     */
    private int payStyle = 1;
    private EditText et_order_remark;
    private PlaceOrderBean mPlaceOrderBean;
    private AddressListBean mAddressListBean;
    private CartOrderGenerateConfirm shopCart;
    /**
     * Read from the arguments. It decides, for both the freight request and the order request,
     * whether the cart path or the buy-now path runs.
     */
    private boolean isFromShopCart;
    /**
     * Freight fee from the last successful freight response. It stays 0 until one arrives and is
     * added last in setPayMoney.
     */
    private double psf = 0;
    private RelativeLayout coupon_rl;
    /**
     * Coupon applied to the displayed total and sent with the order. It is chosen by setCoupon and
     * stays null when the draft has no coupons.
     */
    private PlaceOrderBean.CouponBean currentCoupon;
    /**
     * Id shown on the result screen after payment succeeds. On the cart path, where several ids
     * can come back, it holds the first one.
     */
    private long orderId;
    /**
     * Order type sent by cartOrderGenerate, taken from the "type" argument with 1 as the default.
     * placeOrder sends the fixed string "1" instead.
     */
    private int type = 1;
    /**
     * Becomes true only once orderPay gets a 200 response here. The three pay callbacks ignore
     * every result until then.
     */
    private boolean isPaySelf = false;

    @Override
    public void onNoMistakeClick(View v) {
        // Single dispatcher for the four views wired in initEvents. Any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.rlt_select_address:
                Intent intent = new Intent(getContext(), ShippingAddressActivity.class);
                intent.putExtra("select", true);
                // Request code 1024 is checked again in onActivityResult. The picked address comes
                // back as the "address" extra.
                startActivityForResult(intent, 1024);
                break;
            case R.id.rlt_select_pay_style:
                DialogManager.showSelectPayStyleDialog(getActivity(), new DialogManager.OnSelectPayStyleDialogClickListener() {
                    @Override
                    public void onSelectIndex(int index, String value) {
                        tv_pay_style.setText(value);
                        // The label and the index change together, so the text on screen matches
                        // the payType that is sent later.
                        payStyle = index;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_submit_order:
                // An address is required because both order builders read mAddressListBean's id,
                // name and phone directly.
                if (mAddressListBean == null) {
                    toast("请选择收货地址！");
                    return;
                }
                if (payStyle == 0) {
                    toast("请选择支付方式！");
                    return;
                }
                // The same flag that chose the freight request also chooses the order request, so
                // the fee shown and the order created always come from the same path.
                if (isFromShopCart) {
                    cartOrderGenerate();
                } else {
                    placeOrder();
                }
                break;
            case R.id.coupon_rl:
                selectCoupon();
                break;
        }

    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_delivery, container, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments mPlaceOrderBean stays null, and initEvents then skips the item list,
        // coupon and price setup, although the address list is still loaded.
        if (getArguments() != null) {
            mPlaceOrderBean = (PlaceOrderBean) getArguments().getSerializable("placeOrder");
            isFromShopCart = getArguments().getBoolean("isFromShopCart");
            shopCart = (CartOrderGenerateConfirm) getArguments().getSerializable("shopCart");
            // A missing "type" argument defaults to 1. mPlaceOrderBean and shopCart are cast from
            // Serializable extras and may each be null.
            type = getArguments().getInt("type", 1);
        }
    }

    @Override
    public void initViews() {
        estimateApproachTime = getParentView().findViewById(R.id.estimateApproachTime);
        estimateApproachTime_view = getParentView().findViewById(R.id.estimateApproachTime_view);
        rlt_select_address = getParentView().findViewById(R.id.rlt_select_address);
        tv_submit_order = getParentView().findViewById(R.id.tv_submit_order);
        tv_add_receive_address = getParentView().findViewById(R.id.tv_add_receive_address);
        rlt_default_receive_address = getParentView().findViewById(R.id.rlt_default_receive_address);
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
        coupon_rl =getParentView().findViewById(R.id.coupon_rl);
        // Sets the initial label to go with payStyle's starting value of 1. Until the dialog is
        // used, the text is not derived from payStyle.
        tv_pay_style.setText("微信");
    }

    @Override
    public void initEvents() {
        rlt_select_address.setOnClickListener(this::onNoMistakeClick);
        tv_submit_order.setOnClickListener(this::onNoMistakeClick);
        rlt_select_pay_style.setOnClickListener(this::onNoMistakeClick);
        coupon_rl.setOnClickListener(this::onNoMistakeClick);
        // Clicks are wired before this check, so the buttons respond even when no draft was
        // passed.
        if (mPlaceOrderBean != null) {
            // Only the first shop's item list feeds the thumbnail strip and the counts. Each guard
            // prevents an exception on a missing or empty list.
            if (null != mPlaceOrderBean.shopList
                    && !mPlaceOrderBean.shopList.isEmpty()
                    && null != mPlaceOrderBean.shopList.get(0)
                    && null != mPlaceOrderBean.shopList.get(0).itemList) {
                rlv_product_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                ConfirmOrdersPicsAdapter adapter = new ConfirmOrdersPicsAdapter(mPlaceOrderBean.shopList.get(0).itemList);
                rlv_product_list.setAdapter(adapter);
                // Both counters show the number of item lines, not the summed quantity. For
                // example, three lines of quantity 2 each display 共3件.
                tv_product_count.setText(String.format("共%s件", mPlaceOrderBean.shopList.get(0).itemList.size()));
                tv_product_buy_count.setText(String.format("共%s件", mPlaceOrderBean.shopList.get(0).itemList.size()));
            }
            // The value is treated as epoch milliseconds. A value of 0 or less hides the whole row
            // instead of showing a time.
            if(mPlaceOrderBean.estimateApproachTime>0){
                estimateApproachTime_view.setVisibility(View.VISIBLE);
                Date date=new Date(mPlaceOrderBean.estimateApproachTime);
                estimateApproachTime.setText(dateFormat(date));
            }else{
                estimateApproachTime_view.setVisibility(View.GONE);
            }
            // Shows the pre-discount subtotal. The payable figure is computed separately in
            // setPayMoney.
            tv_product_price.setText(String.format("￥%.2f",mPlaceOrderBean.totalMoney));
            // setCoupon must run before setPayMoney, because the total reads currentCoupon.
            setCoupon();
            setPayMoney();
        }

        // Runs whether or not a draft exists. Its callback is where the first freight request
        // starts.
        getUmsAddressList();
    }

    /**
     * Picks the coupon to apply. It takes the last entry whose selected flag is set, because the
     * loop has no break. If none is flagged and nothing is held yet, it takes the first entry. If
     * none is flagged but a coupon is already held, that coupon is kept.
     */
    private void setCoupon(){
        if(mPlaceOrderBean.couponList.size()>0){
            for (PlaceOrderBean.CouponBean couponBean:mPlaceOrderBean.couponList){
                if(couponBean.selected){
                    currentCoupon=couponBean;
                }
            }
            if(currentCoupon==null){
                currentCoupon=mPlaceOrderBean.couponList.get(0);
            }
        }
    }
    @Subscribe
    public void deletedAddress(DeletedAddressEvent event) {
        // Only the deletion of the address currently in use resets the panel to the "add address"
        // prompt. psf and the shown fee are left as they were.
        if (mAddressListBean != null && mAddressListBean.id == event.addressId) {
            mAddressListBean = null;
            tv_add_receive_address.setVisibility(View.VISIBLE);
            rlt_default_receive_address.setVisibility(View.GONE);
        }
    }

    private void selectCoupon(){
        // The popup only opens when there is at least one coupon; otherwise a toast says none are
        // available.
        if (mPlaceOrderBean!=null&&mPlaceOrderBean.couponList!=null&&mPlaceOrderBean.couponList.size()>0) {
            SelectedCouponPopWindow selected = new SelectedCouponPopWindow(getContext(), mPlaceOrderBean.couponList);
            selected.show(getParentView());
            // On confirm, setCoupon re-reads the selected flags of the same list object handed to
            // the popup, and then the total is recomputed.
            selected.setListener(new SelectedCouponPopWindow.OnSelectedListener() {
                @Override
                public void onSubmit() {
                    setCoupon();
                    setPayMoney();
                }
            });
        }else{
            ToastUtil.showToast("暂无可用优惠券");
        }
    }

    /**
     * Formats the arrival time with a morning or afternoon marker. For example, 09:30 today gives
     * 今天 上午 09:30, and 14:05 on another day gives the month and day pattern followed by 下午 14:05.
     */
    private String dateFormat(Date date) {
        Date now = new Date();
        // The day is compared through formatted yyyy-MM-dd strings, so any time on the same
        // calendar day counts as today.
        if (DateUtil.getDateFormat(now, "yyyy-MM-dd").equals(DateUtil.getDateFormat(date, "yyyy-MM-dd"))) {
            // Hours 0 to 11 count as morning and 12 to 23 as afternoon. The HH:mm part stays in
            // 24-hour form either way.
            if (Integer.parseInt(DateUtil.getDateFormat(date, "HH")) < 12) {
                return "今天 上午 " + DateUtil.getDateFormat(date, "HH:mm");
            } else {
                return "今天 下午 " + DateUtil.getDateFormat(date, "HH:mm");
            }
        } else {
            if (Integer.parseInt(DateUtil.getDateFormat(date, "HH")) < 12) {
                return DateUtil.getDateFormat(date, "MM月dd号") + " 上午 " + DateUtil.getDateFormat(date, "HH:mm");
            } else {
                return DateUtil.getDateFormat(date, "MM月dd号") + " 下午 " + DateUtil.getDateFormat(date, "HH:mm");
            }
        }
    }
    /**
     * Computes the payable amount as subtotal, then coupon, then freight. For example, a subtotal
     * of 100 with a pattern "1" coupon of 10 gives 90, and adding psf of 8 gives 98.
     */
    private void setPayMoney(){
        double totalMoney=mPlaceOrderBean.totalMoney;
        if(currentCoupon!=null){
            // Pattern "1" subtracts a fixed amount. The minAmount threshold appears in the label
            // only and is not checked against the total here.
            if("1".equals(currentCoupon.pattern)){
                totalMoney=totalMoney-currentCoupon.amount;
                tv_product_discounts.setText(String.format("满%.2f立减%.2f元",currentCoupon.minAmount,currentCoupon.amount));
            }else if("2".equals(currentCoupon.pattern)){
                // Pattern "2" multiplies by discount over ten. For example, a discount of 8.5
                // turns 100 into 85, and freight of 8 then makes 93.
                totalMoney=totalMoney*(currentCoupon.discount/10.0);
                tv_product_discounts.setText(String.format("%.1f折",currentCoupon.discount));
            }
        }
        // Freight is added after the discount, so a percentage coupon never reduces the delivery
        // fee.
        totalMoney=totalMoney+psf;
        tv_product_total_price.setText(String.format("￥%.2f",totalMoney));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns no Intent, so the method leaves early and keeps the
        // current address.
        if (data == null) {
            return;
        }
        // Only a successful result for the 1024 request that also carries an address replaces the
        // selection.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            AddressListBean addressListBean = (AddressListBean) data.getSerializableExtra("address");
            if (null != addressListBean) {
                tv_add_receive_address.setVisibility(View.GONE);
                rlt_default_receive_address.setVisibility(View.VISIBLE);
                mAddressListBean = addressListBean;
                setAddress();
                // Each new address triggers a fresh freight request, because the fee depends on
                // memberReceiveAddressId.
                if(isFromShopCart) {
                    shopCartCarriage();
                }else{
                    buyNowCarriage();
                }
            }
        }
    }

    /**
     * Fills the address card from mAddressListBean, which the caller must have set beforehand.
     */
    private void setAddress() {
        tv_address_detail.setText(mAddressListBean.province + mAddressListBean.city + mAddressListBean.region + mAddressListBean.detailAddress);
        // A gender of "0" shows 先生 and any other value shows 女士.
        tv_address_user_info.setText(mAddressListBean.name + ("0".equals(mAddressListBean.gender) ? "  先生  " : "  女士  ") + mAddressListBean.phoneNumber);
        // Address types "1", "2" and "3" each get their own label, background and colour. Any
        // other value leaves the previous label and style in place.
        if ("1".equals(mAddressListBean.addressType)) {
            tv_address_type.setText("公司");
            tv_address_type.setBackground(tv_address_detail.getContext().getResources().getDrawable(R.drawable.bg_c3e0_radius_8));
            tv_address_type.setTextColor(tv_address_detail.getContext().getResources().getColor(R.color.color_007a));
        } else if ("2".equals(mAddressListBean.addressType)) {
            tv_address_type.setText("学校");
            tv_address_type.setBackground(tv_address_detail.getContext().getResources().getDrawable(R.drawable.bg_ffdf_radius_8));
            tv_address_type.setTextColor(tv_address_detail.getContext().getResources().getColor(R.color.color_ff33));
        } else if ("3".equals(mAddressListBean.addressType)) {
            tv_address_type.setText("家");
            tv_address_type.setBackground(tv_address_detail.getContext().getResources().getDrawable(R.drawable.bg_b5f6_radius_8));
            tv_address_type.setTextColor(tv_address_detail.getContext().getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Loads the member's saved addresses and adopts the first one whose defaultStatus is 1. That
     * is where the first freight request starts.
     */
    @SuppressLint("CheckResult")
    private void getUmsAddressList() {
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getUmsAddressList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<AddressListBean>>>() {

                    @Override
                    public void accept(HttpResult<List<AddressListBean>> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        // A non-200 code and a network failure both show the "add address" prompt.
                        // Only the non-200 case shows the server message.
                        if (result.getCode() == 200) {
                            List<AddressListBean> results = result.getData();
                            if(results==null||results.size()==0){
                                tv_add_receive_address.setVisibility(View.VISIBLE);
                                rlt_default_receive_address.setVisibility(View.GONE);
                            }else {
                                // The break stops at the first default entry. If no entry is a
                                // default, the card visibility is left unchanged and no address is
                                // adopted.
                                for (AddressListBean addressListBean : results) {
                                    if (addressListBean.defaultStatus == 1) {
                                        tv_add_receive_address.setVisibility(View.GONE);
                                        rlt_default_receive_address.setVisibility(View.VISIBLE);
                                        sv_fragment.scrollTo(0, 0);
                                        mAddressListBean = addressListBean;
                                        setAddress();
                                        break;
                                    }
                                }
                                // The check also passes when an address was already held before
                                // the list returned, so freight is fetched for that address.
                                if(mAddressListBean!=null) {
                                    if(isFromShopCart) {
                                        shopCartCarriage();
                                    }else{
                                        buyNowCarriage();
                                    }
                                }
                            }
                        } else {
                            tv_add_receive_address.setVisibility(View.VISIBLE);
                            rlt_default_receive_address.setVisibility(View.GONE);
                            toast(result.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        tv_add_receive_address.setVisibility(View.VISIBLE);
                        rlt_default_receive_address.setVisibility(View.GONE);
                        Log.e("product", throwable.toString());
                    }
                });
    }


    /**
     * Asks the server for the freight of the single buy-now item, sending the first item's
     * product, SKU and quantity along with the address id.
     */
    @SuppressLint("CheckResult")
    private void buyNowCarriage() {
        CarriageParam carriageParam = new CarriageParam();
        carriageParam.deliveryCompany = "2";
        // Assumes the draft has at least one shop with one item. initEvents checks this only for
        // the list display.
        carriageParam.productId = mPlaceOrderBean.shopList.get(0).itemList.get(0).productId;
        carriageParam.productSkuId = mPlaceOrderBean.shopList.get(0).itemList.get(0).productSkuId;
        carriageParam.quantity = mPlaceOrderBean.shopList.get(0).itemList.get(0).quantity;
        carriageParam.memberReceiveAddressId = mAddressListBean.id;
        Gson gson = new Gson();
        String mgsonstr = gson.toJson(carriageParam);
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .buyNowCarriage(carriageParam)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Double>>() {

                    @Override
                    public void accept(HttpResult<Double> result) {
                        hideDialog();
                        if (result.getCode() == 200) {
                            // The fee is printed with %s, so 8.0 shows as +8.0. The cart path
                            // formats its fee to two decimals instead.
                            tv_product_send_fee.setText(String.format("+%s", result.getData()));
                            psf = result.getData();
                            setPayMoney();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        toast("运费获取失败，请重试");
                        Log.e("product", throwable.toString());
                    }
                });
    }


    /**
     * Creates a buy-now order from the first item of the first shop. On success it goes straight
     * to orderPay with the single returned id.
     */
    @SuppressLint("CheckResult")
    private void placeOrder() {
        CreateOrder createOrder = new CreateOrder();
        createOrder.productId = mPlaceOrderBean.shopList.get(0).itemList.get(0).productId;
        createOrder.productSkuId = mPlaceOrderBean.shopList.get(0).itemList.get(0).productSkuId;
        createOrder.quantity = mPlaceOrderBean.shopList.get(0).itemList.get(0).quantity;
        createOrder.payType = payStyle;
        createOrder.contact = mAddressListBean.name;
        createOrder.memberReceiveAddressId = mAddressListBean.id;
        createOrder.note = et_order_remark.getText().toString();
        // The expected approach time sent is the current time, formatted by TimeUtils, and not the
        // estimate shown on screen.
        createOrder.expectedApproachTime = TimeUtils.getyMdHmss(System.currentTimeMillis());
        createOrder.phoneNumber = mAddressListBean.phoneNumber;
        createOrder.deliveryCompany = "2";
        createOrder.orderType = "1";
        // The coupon id goes into mfCouponId when couponType is "1" and into couponId when it is
        // "2". Any other type sends no coupon.
        if(currentCoupon!=null){
            if(currentCoupon.couponType.equals("1")){
                createOrder.mfCouponId=currentCoupon.id;
            }else if(currentCoupon.couponType.equals("2")){
                createOrder.couponId=currentCoupon.id;
            }
        }
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderBuyNow(createOrder)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Long>>() {

                    @Override
                    public void accept(HttpResult<Long> result) {
                        Log.e("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200) {
                            orderId = result.getData();
                            // Arrays.asList wraps the one id so that orderPay can take the same
                            // List form the cart path returns.
                            orderPay(Arrays.asList(result.getData()), "4");
                        } else {
                            toast(result.getMessage());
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


    /**
     * Asks for freight on the cart path. The response maps keys to fees, and the fees are summed
     * into psf.
     */
    @SuppressLint("CheckResult")
    private void shopCartCarriage() {
        CarriageParam carriageParam = new CarriageParam();
        carriageParam.deliveryCompany = "2";
        carriageParam.memberReceiveAddressId = mAddressListBean.id;
        // Only the first shop's cartIds are sent. If there are no shop params, the request carries
        // just the address and delivery company.
        if (null != shopCart && null != shopCart.shopParams && !shopCart.shopParams.isEmpty()) {
            carriageParam.cartIds = shopCart.shopParams.get(0).cartIds;
        }
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .shopCartCarriage(carriageParam)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Map<String, Double>>>() {

                    @Override
                    public void accept(HttpResult<Map<String, Double>> result) {
                        hideDialog();
                        if (result.getCode() == 200) {
                            Double num=0.0;
                            Map<String, Double> freights=result.getData();
                            // Adds up every fee in the map. For example, entries of 5.0 and 3.5
                            // give 8.5, which is shown as +8.50.
                            for (String key : freights.keySet()) {
                                num=num+freights.get(key);
                            }
                            tv_product_send_fee.setText(String.format("+%.2f",num));
                            psf=num;
                            setPayMoney();
                        } else {
                            toast(result.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        toast("运费获取失败，请重试");
                        Log.e("product", throwable.toString());
                    }
                });
    }


    /**
     * Builds a typed cart order with one ShopParamsBean per shop. Each bean carries the shared
     * remark and the current time, and the same success handling is applied as in
     * cartOrderGenerate.
     */
    @SuppressLint("CheckResult")
    private void cartOrderGenerateOld() {
        CartOrderGenerate cartOrderGenerate = new CartOrderGenerate();
        cartOrderGenerate.payType = payStyle;
        cartOrderGenerate.contact = mAddressListBean.name;
        cartOrderGenerate.memberReceiveAddressId = mAddressListBean.id;
        cartOrderGenerate.phoneNumber = mAddressListBean.phoneNumber;
        cartOrderGenerate.deliveryCompany = "2";
        cartOrderGenerate.orderType = "1";
        List<CartOrderGenerate.ShopParamsBean> shopParamsBeans;
        // When shopParams is missing or empty, shopParams on the request is left unset.
        if (null != shopCart.shopParams && !shopCart.shopParams.isEmpty()) {
            shopParamsBeans = new ArrayList<>();
            CartOrderGenerate.ShopParamsBean shopParamsBean;
            for (CartOrderGenerateConfirm.ShopParamsBean item : shopCart.shopParams) {
                shopParamsBean = new CartOrderGenerate.ShopParamsBean();
                shopParamsBean.note = et_order_remark.getText().toString();
                shopParamsBean.expectedApproachTime = TimeUtils.getyMdHmss(System.currentTimeMillis());
                shopParamsBean.cartIds = item.cartIds;
                shopParamsBean.shopId = item.shopId;
                shopParamsBeans.add(shopParamsBean);
            }
            cartOrderGenerate.shopParams = shopParamsBeans;
        }
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartOrderGenerate(cartOrderGenerate)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<Long>>>() {

                    @Override
                    public void accept(HttpResult<List<Long>> result) {
                        Log.e("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200
                                && null != result.getData()
                                && result.getData().size() > 0) {
                            // Of all the returned ids, only the first is remembered for the result
                            // screen, but every id is passed on to orderPay.
                            orderId = result.getData().get(0);
                            orderPay(result.getData(), "4");
                        } else {
                            toast(result.getMessage());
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

/**
 * Creates cart orders through the map-based V2 request. There is one entry per shop with its
 * cartIds, shopId and the shared remark.
 */
@SuppressLint("CheckResult")
private void cartOrderGenerate() {
    List<Map<String,Object>> shopParamsList=new ArrayList<>();
    // Iterates shopCart.shopParams with no null check, so this path needs the "shopCart" argument
    // with its shop list.
    for (CartOrderGenerateConfirm.ShopParamsBean item : shopCart.shopParams) {
        Map<String,Object> shopParamsMap=new HashMap<>();
        shopParamsMap.put("cartIds",item.cartIds);
        shopParamsMap.put("shopId",item.shopId);
        shopParamsMap.put("note", et_order_remark.getText().toString());
        shopParamsList.add(shopParamsMap);
    }
    Map<String,Object> paramMap=new HashMap<>();
    paramMap.put("payType",payStyle);
    paramMap.put("memberReceiveAddressId",mAddressListBean.id);
    // Sends the int from the "type" argument rather than the string "1" that the buy-now path
    // uses.
    paramMap.put("orderType",type);
    paramMap.put("contact",mAddressListBean.name);
    paramMap.put("phoneNumber",mAddressListBean.phoneNumber);
    paramMap.put("shopParams",shopParamsList);
    paramMap.put("deliveryCompany","2");
    // Any held coupon is sent as couponId, whatever its couponType. placeOrder splits coupons
    // between two fields by type.
    if(currentCoupon!=null){
        paramMap.put("couponId",currentCoupon.id);
    }
    waitDialog(1, false);
    RetrofitManager.getInstance(CYApplication.sInstance)
            .getApiService(MineApi.class)
            .cartOrderGenerateV2(paramMap)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribe(new Consumer<HttpResult<List<Long>>>() {

                @Override
                public void accept(HttpResult<List<Long>> result) {
                    Log.e("tag", result.toString());
                    hideDialog();
                    if (result.getCode() == 200
                            && null != result.getData()
                            && result.getData().size() > 0) {
                        // Success requires a 200 code and at least one id. Any other response only
                        // shows the server message.
                        orderId = result.getData().get(0);
                        orderPay(result.getData(), "4");
                    } else {
                        toast(result.getMessage());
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

    /**
     * Requests payment parameters for the given order ids, passing the type string that both
     * callers set to "4". It then launches payment through the WXPayUtils builder.
     */
    @SuppressLint("CheckResult")
    private void orderPay(List<Long> orderIds, String type) {
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderPay(new PayOrderIdParam(orderIds, type))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<PayOrderResult>>() {

                    @Override
                    public void accept(HttpResult<PayOrderResult> result) {
                        Log.e("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200) {
                            // Set before launching payment, so the pay callbacks that follow are
                            // acted on by this fragment.
                            isPaySelf = true;
                            PayOrderResult payOrderResult=result.getData();
                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder()
                                    .setAppId(payOrderResult.appid)
                                    .setPartnerId(payOrderResult.partnerid)
                                    .setPrepayId(payOrderResult.prepayid)
                                    .setPackageValue(payOrderResult.packageX)
                                    .setNonceStr(payOrderResult.noncestr)
                                    .setTimeStamp(payOrderResult.timestamp)
                                    .setSign(payOrderResult.sign);
                            // Every builder field is copied from the server result without a null
                            // check on payOrderResult.
                            builder.build().toWXPay(getContext());
                        } else {
                            toast(result.getMessage());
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


    /**
     * Registration is done here and undone in onDestroy. Pay callbacks and address events
     * therefore reach the fragment for its whole lifetime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayListenerUtils.getInstance(getContext()).addListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Removing the listener keeps PayListenerUtils from calling back into a destroyed fragment,
     * and unregistering does the same for EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PayListenerUtils.getInstance(getContext()).removeListener(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles an address edit made elsewhere. Only an edit to the address currently in use
     * triggers a reload.
     */
    @Subscribe
    public void carRefreshCar(ChangeAddressEvent event) {
        // Ids are compared as primitives, so an event for any other address is ignored.
        if (mAddressListBean != null && mAddressListBean.id == event.addressId) {
            getUmsAddress(event.addressId);
        }
    }

    /**
     * Fetches one address's details and copies them into the existing mAddressListBean, keeping
     * its id.
     */
    @SuppressLint("CheckResult")
    private void getUmsAddress(long carId) {
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getUmsAddress(carId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<AddressDetailsBean>>() {

                    @Override
                    public void accept(HttpResult<AddressDetailsBean> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        // On a non-200 code the server message is shown and the card keeps its old
                        // contents.
                        if (result.getCode() == 200 && null != result && null != result.getData()) {
                            AddressDetailsBean results = result.getData();
                            if (mAddressListBean != null) {
                                mAddressListBean.address = results.address;
                                mAddressListBean.detailAddress = results.detailAddress;
                                mAddressListBean.addressType = results.addressType;
                                // Concatenating with an empty string turns gender into text, so
                                // that setAddress can compare it with "0".
                                mAddressListBean.gender = "" + results.gender;
                                mAddressListBean.phoneNumber = results.phoneNumber;
                                mAddressListBean.city = results.city;
                                mAddressListBean.province = results.province;
                                mAddressListBean.region = results.region;
                                mAddressListBean.name = results.name;
                                setAddress();
                                // Freight is fetched again because the edited address may change
                                // the fee.
                                if(isFromShopCart) {
                                    shopCartCarriage();
                                }else{
                                    buyNowCarriage();
                                }
                            }
                        } else {
                            toast(result.getMessage());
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

    /**
     * Reacts only after this fragment started the payment. It passes orderId to the result screen
     * and closes the current activity.
     */
    @Override
    public void onPaySuccess() {
        // Without this flag, a callback that arrives before orderPay succeeded would finish the
        // activity.
        if(isPaySelf) {
            toast("支付成功");
            Intent intent=new Intent(getContext(), ProductPayResultActivity.class);
            intent.putExtra("orderId",orderId);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * A payment error sends the user to the order list, where the unpaid order can be found, and
     * closes this screen.
     */
    @Override
    public void onPayError() {
        if(isPaySelf) {
            toast("支付失败");
            startActivity(new Intent(getContext(), MyOrderListActivity.class));
            getActivity().finish();
        }
    }

    /**
     * A cancelled payment is handled like an error: toast, order list, then finish.
     */
    @Override
    public void onPayCancel() {
        if(isPaySelf) {
            toast("支付取消");
            startActivity(new Intent(getContext(), MyOrderListActivity.class));
            getActivity().finish();
        }
    }
}
