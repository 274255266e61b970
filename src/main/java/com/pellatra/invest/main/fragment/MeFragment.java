/*
 * Builds the personal-centre screen: it inflates the layout, looks up its views, wires their
 * clicks and fills them from several independent network requests. initViews must run before
 * initEvents, because initEvents attaches listeners to the views it found and creates the adapter
 * that productRecommendList fills. onResume re-fetches user info, level, unread notices, order
 * counts, footprints and coupons each time the screen becomes visible. Every click first checks
 * the saved login flag and otherwise opens an activity, except the merchant banner, which first
 * asks the server for the settlement state. Shared fields such as enterpriseType and state carry
 * values from those callbacks into later clicks.
 */
package com.pellatra.invest.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.BasePresenter;
import com.pellatra.frame_ui.bean.eventbus.LoginBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.UiBaseFragment;
import com.pellatra.invest.activity.HttpUtils;
import com.pellatra.invest.activity.LevelBean;
import com.pellatra.invest.activity.MeBean;
import com.pellatra.invest.activity.MerchantSettlementActivity;
import com.pellatra.invest.activity.VIPV2Activity;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.main.adapter.ProductHomeHotAdapter;
import com.pellatra.invest.mine.BrowsingHistoryActivity;
import com.pellatra.invest.mine.CompanyAuthActivity;
import com.pellatra.invest.mine.CouponCenterActivity;
import com.pellatra.invest.mine.EditUserInfoActivity;
import com.pellatra.invest.mine.FaqActivity;
import com.pellatra.invest.mine.MessageCenterActivity;
import com.pellatra.invest.mine.MyAttentionActivity;
import com.pellatra.invest.mine.MyCollectActivity;
import com.pellatra.invest.mine.MyCouponActivity;
import com.pellatra.invest.mine.MyOrderListActivity;
import com.pellatra.invest.mine.OrderServiceActivity;
import com.pellatra.invest.mine.PurchaseOrdersActivity;
import com.pellatra.invest.mine.SettingActivity;
import com.pellatra.invest.mine.SuggestionFeedbackActivity;
import com.pellatra.invest.module.centralkitchen.CentralKitchenShoppingActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.FootPrint;
import com.pellatra.invest.network.bean.OrderCount;
import com.pellatra.invest.network.bean.UserInfo;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.util.ToastUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 个人中心
 */
public class MeFragment extends UiBaseFragment {
    /**
     * View references resolved once in initViews; the click handler and the network callbacks
     * below read and update them.
     */
    private TextView tv_level;
    private LinearLayout llt_my_collect, llt_attention_expert, llt_discount_coupon, llt_browsing_history;
    private TextView tv_purchase_note, tv_shopping_basket, tv_company_auth, tv_coupon_center, tv_contract_us, tv_faq, tv_feedback, tv_setting;
    private ImageView iv_mine_banner_bg,iv_mine_msg;
    private ImageView iv_portrait;
    private TextView tv_nickname, tv_auth_status, tv_id;
    private TextView tv_collect_count, tv_attention_count, tv_coupon_count, tv_review_count;
    private RelativeLayout rl_vip,rlt_user_info,rlt_check_order_all,rlt_wait_pay_order,rlt_wait_deliver_order,rlt_wait_receive_order,rlt_wait_comment_order,rlt_wait_refund_order;
    private TextView tv_vip,not_login;
    /**
     * Order badges: getOrderCountData sets their text and hides any badge whose count is not above
     * zero.
     */
    private TextView tv_wait_pay_count, tv_wait_deliver_count, tv_wait_receive_count, tv_wait_comment_count, tv_wait_refund_count;
    //是否企业认证  -1：认证中  1：已认证
    private int enterpriseType;
    /**
     * Dot beside the message icon, shown only while getNoticeUnreadData reports more than zero
     * unread items.
     */
    private View view_new_msg;
    private RecyclerView rlv_mine_products;
    /**
     * Created in initEvents with an empty list; productRecommendList relies on it being set before
     * a response arrives.
     */
    private ProductHomeHotAdapter adapter;
    /**
     * Status of the last merchant settlement record from getState; it is reset to 0 when the
     * server returns no records and is passed as the "state" extra.
     */
    private int state = 0;
    /**
     * Default coordinates sent with recommendation requests when no saved location can be parsed
     * in initViews.
     */
    private double LATITUDE=39.904989;
    private double LONGITUDE=116.405285;
    @Override
    public View onLayoutView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; this screen calls its services directly through RetrofitManager
        // and HttpUtils.
        return null;
    }

    @Subscribe
    public void onLoginBean(LoginBean bean){
        if (bean==null){
            return;
        }
        productRecommendList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // it is paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops login events from reaching a destroyed fragment and keeps
        // EventBus from holding a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initViews() {
        // Each lookup reads from the inflated parent view, so this must run after onLayoutView has
        // produced it.
        tv_level=(TextView)getParentView().findViewById(R.id.tv_level);
        not_login=(TextView)getParentView().findViewById(R.id.not_login);
        rlv_mine_products = (RecyclerView)getParentView().findViewById(R.id.rlv_mine_products);
        rlt_user_info = (RelativeLayout)getParentView().findViewById(R.id.user_info);
        rlt_check_order_all = (RelativeLayout)getParentView().findViewById(R.id.rlt_check_order_all);
        rlt_wait_pay_order = (RelativeLayout)getParentView().findViewById(R.id.rlt_wait_pay_order);
        rlt_wait_deliver_order = (RelativeLayout)getParentView().findViewById(R.id.rlt_wait_deliver_order);
        rlt_wait_receive_order = (RelativeLayout)getParentView().findViewById(R.id.rlt_wait_receive_order);
        rlt_wait_comment_order = (RelativeLayout)getParentView().findViewById(R.id.rlt_wait_comment_order);
        rlt_wait_refund_order = (RelativeLayout)getParentView().findViewById(R.id.rlt_wait_refund_order);
        iv_mine_msg = (ImageView)getParentView().findViewById(R.id.iv_mine_msg);
        llt_my_collect = (LinearLayout) getParentView().findViewById(R.id.llt_my_collect);
        llt_attention_expert = (LinearLayout) getParentView().findViewById(R.id.llt_attention_expert);
        llt_discount_coupon = (LinearLayout) getParentView().findViewById(R.id.llt_discount_coupon);
        llt_browsing_history = (LinearLayout) getParentView().findViewById(R.id.llt_browsing_history);
        tv_purchase_note = (TextView) getParentView().findViewById(R.id.tv_purchase_note);
        tv_shopping_basket = (TextView) getParentView().findViewById(R.id.tv_shopping_basket);
        tv_company_auth = (TextView) getParentView().findViewById(R.id.tv_company_auth);
        tv_coupon_center = (TextView) getParentView().findViewById(R.id.tv_coupon_center);
        tv_contract_us = (TextView) getParentView().findViewById(R.id.tv_contract_us);
        tv_faq = (TextView) getParentView().findViewById(R.id.tv_faq);
        tv_feedback = (TextView) getParentView().findViewById(R.id.tv_feedback);
        tv_setting = (TextView) getParentView().findViewById(R.id.tv_setting);
        iv_mine_banner_bg = (ImageView) getParentView().findViewById(R.id.iv_mine_banner_bg);
        iv_portrait = (ImageView) getParentView().findViewById(R.id.iv_portrait);
        tv_nickname = (TextView) getParentView().findViewById(R.id.tv_nickname);
        tv_auth_status = (TextView) getParentView().findViewById(R.id.tv_auth_status);
        tv_id = (TextView) getParentView().findViewById(R.id.tv_id);
        tv_collect_count = (TextView) getParentView().findViewById(R.id.tv_collect_count);
        tv_attention_count = (TextView) getParentView().findViewById(R.id.tv_attention_count);
        tv_coupon_count = (TextView) getParentView().findViewById(R.id.tv_coupon_count);
        tv_review_count = (TextView) getParentView().findViewById(R.id.tv_review_count);
        tv_wait_pay_count = (TextView) getParentView().findViewById(R.id.tv_wait_pay_count);
        tv_wait_deliver_count = (TextView) getParentView().findViewById(R.id.tv_wait_deliver_count);
        tv_wait_receive_count = (TextView) getParentView().findViewById(R.id.tv_wait_receive_count);
        tv_wait_comment_count = (TextView) getParentView().findViewById(R.id.tv_wait_comment_count);
        tv_wait_refund_count = (TextView) getParentView().findViewById(R.id.tv_wait_refund_count);
        rl_vip = (RelativeLayout)getParentView().findViewById(R.id.rl_vip);
        tv_vip = (TextView)getParentView().findViewById(R.id.tv_vip);
        view_new_msg = getParentView().findViewById(R.id.view_new_msg);
        // The saved location is a single "longitude,latitude" string; index 0 is read as longitude
        // and index 1 as latitude.
        String location = (String) SPUtils.getUserParams("location_lon_lat", "");
        // A malformed number throws inside this block and is swallowed. Because longitude is
        // assigned before latitude is parsed, a bad second part can leave a new longitude with the
        // default latitude.
        try {
            if (!TextUtils.isEmpty(location)) {
                // At least two comma-separated parts are required; for example "10.5,20.25" gives
                // LONGITUDE 10.5 and LATITUDE 20.25, while "10.5" alone keeps both defaults.
                if (location.split(",").length > 1) {
                    LONGITUDE = Double.parseDouble(location.split(",")[0]);
                    LATITUDE = Double.parseDouble(location.split(",")[1]);
                    Log.e("location=", LONGITUDE + ";;" + LATITUDE);
                }
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void initEvents() {
        // Every view registered here routes its taps to onNoMistakeClick, which tells them apart
        // by view id.
        rlt_user_info.setOnClickListener(this);
        rlt_check_order_all.setOnClickListener(this);
        rlt_wait_pay_order.setOnClickListener(this);
        rlt_wait_deliver_order.setOnClickListener(this);
        rlt_wait_receive_order.setOnClickListener(this);
        rlt_wait_comment_order.setOnClickListener(this);
        rlt_wait_refund_order.setOnClickListener(this);
        iv_mine_msg.setOnClickListener(this);
        llt_my_collect.setOnClickListener(this);
        llt_attention_expert.setOnClickListener(this);
        llt_discount_coupon.setOnClickListener(this);
        llt_browsing_history.setOnClickListener(this);
        tv_purchase_note.setOnClickListener(this);
        tv_shopping_basket.setOnClickListener(this);
        tv_company_auth.setOnClickListener(this);
        tv_coupon_center.setOnClickListener(this);
        tv_contract_us.setOnClickListener(this);
        tv_faq.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        tv_auth_status.setOnClickListener(this);
        iv_mine_banner_bg.setOnClickListener(this);
        rl_vip.setOnClickListener(this);
        tv_vip.setOnClickListener(this);
        // Two-column vertical grid for the recommended products.
        rlv_mine_products.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        adapter = new ProductHomeHotAdapter(new ArrayList<>());
        rlv_mine_products.setAdapter(adapter);
        // First load of recommendations; later reloads come from onLoginBean.
        productRecommendList();
    }

    @Override
    public void onResume() {
        // Each of the five requests below runs independently, so their responses can arrive and
        // update the views in any order.
        super.onResume();
        getData();
        getNoticeUnreadData();
        getOrderCountData();
        getFootprint();
        getDataMyCoupon();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to the base class; request codes 500 and 992 get no handling of their own
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNoMistakeClick(View v) {
        // A single login gate covers every clickable view: when the saved "isLogin" flag is false,
        // the login flow starts and no destination opens.
        if (!(boolean) SPUtils.getUserParams("isLogin", false)) {
            CYApplication.sInstance.startLogin();

            return;
        }
        switch (v.getId()) {
            case R.id.iv_mine_banner_bg:
                // The banner does not open a screen directly; getState first asks the server for
                // the settlement status.
                getState();
                break;
            case R.id.tv_setting:
                //设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_feedback:
                //意见反馈
                startActivity(new Intent(getContext(), SuggestionFeedbackActivity.class));
                break;
            case R.id.tv_faq:
                //常见问题
                startActivity(new Intent(getContext(), FaqActivity.class));
                break;
            case R.id.tv_contract_us:
                //联系我们
                JumpUtils.openOnlineCustomerServiceActivity(getActivity());
                break;
            case R.id.tv_coupon_center:
                //优惠券中心
                startActivity(new Intent(getContext(), CouponCenterActivity.class));
                break;
            case R.id.tv_shopping_basket:
                //进货单
                CentralKitchenShoppingActivity.openActivity(getContext(), 4);
                break;
            case R.id.tv_purchase_note:
                //采购单
                startActivity(new Intent(getContext(), PurchaseOrdersActivity.class));
                break;
            case R.id.llt_browsing_history:
                //浏览历史
                startActivityForResult(new Intent(getContext(), BrowsingHistoryActivity.class), 500);
                break;
            case R.id.llt_discount_coupon:
                //优惠券
                startActivity(new Intent(getContext(), MyCouponActivity.class));
                break;
            case R.id.llt_attention_expert:
                //我关注的专家
                startActivity(new Intent(getContext(), MyAttentionActivity.class));
                break;
            case R.id.llt_my_collect:
                //我的收藏
                startActivity(new Intent(getContext(), MyCollectActivity.class));
                break;
            case R.id.tv_auth_status:
            case R.id.tv_company_auth:
                // enterpriseType comes from the last getData response and is 0 until one arrives,
                // so an early tap opens CompanyAuthActivity.
                if (enterpriseType == 1) {
                    //已认证
                    ToastUtils.showCenter("已认证");
                } else if (enterpriseType == -1) {
                    //认证中
                    ToastUtils.showCenter("认证中");
                } else {
                    //未认证
                    startActivity(new Intent(getContext(), CompanyAuthActivity.class));
                }
                break;
            case R.id.iv_mine_msg:
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            case R.id.rlt_check_order_all:
                //查看全部订单
                startActivity(new Intent(getContext(), MyOrderListActivity.class));
                break;
            case R.id.rlt_wait_pay_order:
                // The four waiting-order rows open the same list with "type" extras 1 to 4; the
                // view-all row passes no extra.
                startActivity(new Intent(getContext(), MyOrderListActivity.class).putExtra("type", 1));
                //待付款
                break;
            case R.id.rlt_wait_deliver_order:
                startActivity(new Intent(getContext(), MyOrderListActivity.class).putExtra("type", 2));
                //待发货
                break;
            case R.id.rlt_wait_receive_order:
                //待收货
                startActivity(new Intent(getContext(), MyOrderListActivity.class).putExtra("type", 3));
                break;
            case R.id.rlt_wait_comment_order:
                //待评价
                startActivity(new Intent(getContext(), MyOrderListActivity.class).putExtra("type", 4));
                break;
            case R.id.rlt_wait_refund_order:
                // Refund and after-sales orders open a separate activity instead of the order
                // list.
                startActivity(new Intent(getContext(), OrderServiceActivity.class));
                //退款/售后
                break;
            case R.id.user_info:
                //个人信息
                startActivityForResult(new Intent(getContext(), EditUserInfoActivity.class),
                        992);
                break;
            case R.id.rl_vip:
            case R.id.tv_vip:
                // The VIP screen needs the user info that getData caches under "userInfo"; until a
                // successful response has stored it, only a toast is shown.
                if (!Hawk.contains("userInfo")) {
                    ToastUtils.showCenter("个人信息获取失败");
                    return;
                }
                startActivity(new Intent(getContext(), VIPV2Activity.class));
                break;

        }
    }

    //判断当前入驻状态
    @SuppressLint("CheckResult")
    private void getState() {
        // The settlement list is requested with an empty body.
        Map<String, Object> map = new HashMap<>();
        HttpUtils.getInstance().POST("/shop/listSettled", map, new HttpUtils.CallBack() {
            @Override
            public void onCallback(int code, String msg, Object json) {
                // Only a 200 response leads to MerchantSettlementActivity; any other code shows
                // the server's message instead.
                if (code == 200) {
                    // HttpUtils hands over the whole envelope; the records are its "data" array.
                    String string = String.valueOf(((org.json.JSONObject) json).opt("data"));
                    // An empty JSON array skips parsing and resets state to 0.
                    if (string != null && !string.equals("[]")) {
                        JSONArray array = null;
                        try {
                            array = new JSONArray(string);
                            // Gson maps the records into MeBean objects through a TypeToken,
                            // because a generic List type cannot be passed as a plain class.
                            List<MeBean> list = new GsonBuilder().create().fromJson(array.toString(), new TypeToken<List<MeBean>>() {
                            }.getType());
                            // With records whose statuses are 0, 1 and 2 in order, state becomes
                            // 2, the status of the last element.
                            if (list!=null&&list.size()!=0){
                                //取最后一条记录的状态
                                state = list.get(list.size() - 1).getStatus();
                            }else {
                                state = 0;
                            }
                        } catch (JSONException e) {
                            // On a parse failure state keeps its value from the previous call, and
                            // the activity below still opens with it.
                            e.printStackTrace();
                        }
                    } else {
                        state = 0;
                    }
                    // Reached for every 200 response, whichever branch set state above.
                    Intent intent = new Intent(getContext(), MerchantSettlementActivity.class);
                    intent.putExtra("state", state);
                    startActivity(intent);
                } else {
                    // The server's message is shown as the error text.
                    ToastUtils.showCenter(msg);
                }
            }
        });
    }

    //获取优惠券
    @SuppressLint("CheckResult")
    private void getDataMyCoupon() {
        // The coupon badge shows the size of the returned list; a 200 response with a null or
        // empty list shows 0.
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .couponMyList(1, 10000, String.valueOf(1))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (200 == result.getCode()) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            // The count is the number of coupons returned, not a separate total
                            // field.
                            tv_coupon_count.setText(String.valueOf(result.getData().size()));
                        } else {
                            tv_coupon_count.setText(String.valueOf(0));
                        }
                    }
                }, e -> {
                    Log.e("couponMyList", e.toString());
                })
                .isDisposed();
    }

    /**
     * 个人用户信息
     */
    @SuppressLint("CheckResult")
    private void getData() {
        // Two independent requests fill the header: user info first, then the level badge. Either
        // may finish first.
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .getUserInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (200 == result.getCode()) {
                        UserInfo data = result.getData();
                        // Cached with Hawk so the VIP click can check that the profile has loaded.
                        Hawk.put("userInfo", data);
                        ImageFactory
                                .get()
                                .loadCircleImage(getContext(), iv_portrait, data.icon);
                        tv_nickname.setText(data.nickname);
                        tv_id.setText(String.format("ID: %s", data.mid));
                        tv_collect_count.setText(String.valueOf(data.bookmarkCount));
                        tv_attention_count.setText(String.valueOf(data.expertCount));
                        not_login.setVisibility(View.GONE);
                        // Stored for the authentication click, which picks a toast or
                        // CompanyAuthActivity from it.
                        enterpriseType = data.enterpriseType;
                        if (data.enterpriseType == 1) {
                            //已认证
                            tv_auth_status.setText("认证通过");
                        } else if (data.enterpriseType == -1) {
                            //认证中
                            tv_auth_status.setText("认证中");
                        } else {
                            tv_auth_status.setText("未认证");
                        }
                        tv_auth_status.setVisibility(View.VISIBLE);
                        // Saved as a boolean that is true only for enterpriseType 1; the
                        // in-progress value -1 is stored as false.
                        SPUtils.setUserParam("enAuth", data.enterpriseType == 1);
                    }
                    // An expired session sends the user to login and closes the host activity, if
                    // this fragment still has one.
                    if(401 == result.getCode() && isAdded()){
                        toast("登录失效，请重新登录");
                        startActivity(new Intent(getContext(),LoginActivity.class));
                        getActivity().finish();
                    }
                }, e -> {
                    Log.e("eeeeeee", String.valueOf(e.getMessage()));
                })
                .isDisposed();
        //用户等级信息
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .userLevelInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // The level view is shown only when data is present; levelId 1 gets a fixed
                    // label and the plain level background, and any other id shows the server's
                    // level name on the VIP background.
                    if (result.getData()!=null){
                        tv_level.setVisibility(View.VISIBLE);
                        LevelBean levelBean = result.getData();
                        if (levelBean.levelId == 1){
                            tv_level.setText("普通用户");
                            tv_level.setBackgroundResource(R.drawable.bg_accent_radius_level);
                        }else {
                            tv_level.setText(levelBean.name);
                            tv_level.setBackgroundResource(R.drawable.bg_accent_radius_vip);
                        }
                    }
                }, e -> {
                    Log.e("eeeeeee", String.valueOf(e.getMessage()));
                })
                .isDisposed();
    }

    /**
     * 获取订单数量信息
     */
    @SuppressLint("CheckResult")
    private void getOrderCountData() {
        // Counts come as a list of status and number pairs. Some statuses set a badge directly,
        // while others are summed into a shared badge.
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .orderCount(1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (200 == result.getCode()) {
                        // A 200 response with no entries returns early and leaves every badge as
                        // it was.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            return;
                        }

                        // Running totals for the two badges that combine more than one status.
                        Integer noDeliver = 0;
                        Integer noReceive = 0;
                        for (OrderCount orderCount : result.getData()) {
                            // Statuses not listed here are ignored, and a badge whose status is
                            // missing from the response keeps its earlier text.
                            switch (orderCount.status) {
                                case "1":
                                    //待付款
                                    tv_wait_pay_count.setText(String.format("%s", orderCount.number));
                                    tv_wait_pay_count.setVisibility(orderCount.number > 0 ? View.VISIBLE : View.GONE);
                                    break;
                                case "2":
                                    // Statuses "2" and "6" both count toward the to-deliver badge,
                                    // and "3" and "7" toward the to-receive badge. For example,
                                    // "2" with 3 and "6" with 1 show 4.
                                    noDeliver += orderCount.number;

                                    break;
                                case "3":
                                    noReceive += orderCount.number;
                                    break;
                                case "6":
                                    noDeliver += orderCount.number;
                                    break;
                                case "7":
                                    noReceive += orderCount.number;
                                    break;
                                // Statuses "98" and "99" fill the to-comment and refund badges
                                // directly.
                                case "98":
                                    tv_wait_comment_count.setText(String.format("%s", orderCount.number));
                                    tv_wait_comment_count.setVisibility(orderCount.number > 0 ? View.VISIBLE : View.GONE);
                                    break;
                                case "99":
                                    tv_wait_refund_count.setText(String.format("%s", orderCount.number));
                                    tv_wait_refund_count.setVisibility(orderCount.number > 0 ? View.VISIBLE : View.GONE);
                                    break;
                            }
                        }
                        //待发货
                        tv_wait_deliver_count.setText(String.format("%s", noDeliver));
                        // The combined totals are written once after the loop, so a total of 0
                        // hides the badge.
                        tv_wait_deliver_count.setVisibility(noDeliver > 0 ? View.VISIBLE : View.GONE);
                        //待收货
                        tv_wait_receive_count.setText(String.format("%s", noReceive));
                        tv_wait_receive_count.setVisibility(noReceive > 0 ? View.VISIBLE : View.GONE);
                    }
                }, e -> {
                    // A request error resets every badge to 0 and hides it.
                    tv_wait_pay_count.setText(String.format("%s", 0));
                    tv_wait_pay_count.setVisibility(View.GONE);
                    tv_wait_deliver_count.setText(String.format("%s", 0));
                    tv_wait_deliver_count.setVisibility(View.GONE);
                    tv_wait_receive_count.setText(String.format("%s", 0));
                    tv_wait_receive_count.setVisibility(View.GONE);
                    tv_wait_comment_count.setText(String.format("%s", 0));
                    tv_wait_comment_count.setVisibility(View.GONE);
                    tv_wait_refund_count.setText(String.format("%s", 0));
                    tv_wait_refund_count.setVisibility(View.GONE);
                })
                .isDisposed();
    }
    //是否有未读消息
    @SuppressLint("CheckResult")
    private void getNoticeUnreadData() {
        // A 200 response with an unread count above zero shows the dot; any other response or an
        // error hides it.
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .noticeUnread()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (200 == result.getCode() && result.getData() != null) {
                        view_new_msg.setVisibility(result.getData() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        view_new_msg.setVisibility(View.GONE);
                    }
                }, e -> {
                    view_new_msg.setVisibility(View.GONE);
                })
                .isDisposed();
    }
    @SuppressLint("CheckResult")
    private void productRecommendList() {
        // The location comes from initViews, either the saved values or the defaults.
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", LATITUDE);// 纬度
        map.put("longitude", LONGITUDE);// 经度
        map.put("pagenum", 1);// 页码
        map.put("pagesize", 50);// 页大小
        map.put("type", 0);
        map.put("orderType", 1);
        map.put("productType",  1);
        // Uses the application instance rather than the fragment's context, so the call does not
        // need a host activity.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .productRecommendList(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("tag",result.toString());
                    if (result.code == 200) {
                        // An empty or missing result keeps whatever products the adapter already
                        // shows.
                        if (result.rows != null && !result.rows.isEmpty()) {
                            adapter.notifyDataSetChanged(result.rows);
                        }
                    }
                }, e -> {
                    Log.e("product", e.toString());
                })
                .isDisposed();
    }
    @SuppressLint("CheckResult")
    private void getFootprint() {
        // The footprint request is sent with a new FootPrint object, and the badge shows the size
        // of the returned list.
        RetrofitManager.getInstance(getActivity())
                .getApiService(MineApi.class)
                .footprint(new FootPrint())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        if (result.getData() != null) {
                            // A null list leaves the previous count unchanged.
                            tv_review_count.setText("" + result.getData().size());
                        }
                    } else {
                        // A non-200 response shows the server message as a toast; request errors
                        // are ignored.
                        toast(result.getMessage());
                    }
                }, e -> {

                })
                .isDisposed();
    }
}
