/*
 * Shows one product's detail page. It reads a product id and two source flags from the launch
 * extras, then sends four independent requests: details, spec attributes, a comment preview and
 * the cart contents. Their results fill the banner, price block, unit label, comment preview and
 * cart badge. The cart type chosen from the flags (4, 2 or 1) is used both for the first cart
 * query and for the refresh after a successful add. The details response is kept in data and the
 * attribute response sets productSkuId; the share, delivery-fee, order and cart-add handlers read
 * these later. Buy, add-to-cart, bookmark, cart and more-comments clicks first check the stored
 * login flag and start login when it is false.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.eventbus.CarRefreshEvent;
import com.pellatra.frame_ui.bean.product.ProductAttributeBean;
import com.pellatra.frame_ui.bean.product.ProductClassDetailBean;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.CarV2Activity;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.dialog.bean.ShareBean;
import com.pellatra.invest.module.centralkitchen.CentralKitchenShoppingActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.CartItemReq;
import com.pellatra.invest.network.bean.ConfirmOrder;
import com.pellatra.invest.network.bean.ProductCollect;
import com.pellatra.invest.product.adaper.ProductCommentAdapter;
import com.pellatra.invest.share.ShareManager;
import com.pellatra.invest.util.BannerUtils;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Desc 农产品详情页
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * 设置页面字体大小
     */
    public static String CSS_STYLE = "<style>* {font-size:13px;line-height:22px;} p {color:#333;} a {color:#3E62A6;} img {max-width:100%;height:auto;}</style>";
    private AppToolbar at_product_detail;
    private Banner banner;
    private LinearLayout llt_product_comment;
    private TextView tv_pj_num;
    /**
     * tv_product_price shows the price with an optional "/unit" suffix. tv_product_origin_price
     * shows the market price, drawn with strike-through in updateUI.
     */
    private TextView tv_product_title, tv_product_price, tv_product_origin_price, tv_product_sale_count, tv_product_unit;
    private TextView tv_product_buy_count_level;
    private WebView webView;
    private RecyclerView rlv_product_comment;
    private LinearLayout llt_fee_root, llt_service_root;
    private TextView tv_freight, tv_place_order, tv_add_shopping_car;
    private TextView tv_product_collect, tv_product_kefu, tv_product_shopping_car;
    private RelativeLayout rlt_more_comment;
    private NestedScrollView nsv_product_detail;
    private RelativeLayout rlt_product_bottom_root;
    private TextView tv_shop_cart_num;
    /**
     * Container views that updateUI shows or hides depending on whether the shop name
     * (shangepuView) or brand name (pingpai_view) is non-empty. The text views declared below sit
     * inside them.
     */
    private View pingpai_view,shangepuView;
    private TextView shangepuText,pingpaiText;
    private TextView tv_shuoyuan;
    /**
     * Shows "收费" only when isfreight is non-null and not 1. A null or 1 value shows "普通配送".
     */
    private TextView tv_isfreight;//是否收费


    private ProductCommentAdapter commentAdapter;

    /**
     * Stays "" when the launch carried no extras, and initEvents then sends no request. The
     * attribute, order and cart-add requests pass it through Long.parseLong.
     */
    private String productId = "";
    /**
     * Null until getProductAttribute succeeds, so an order or cart add made before that sends a
     * null sku id.
     */
    private Long productSkuId = null;
    /**
     * Number of cart line items across all cart groups, taken from the last successful cart query.
     */
    private int shopCartNum = 0;
    /**
     * Image URLs decoded from data.productImg. It is an empty list when that string is empty.
     */
    private List<String> bannerList;
    /**
     * Null until a details request returns 200 with data. The share and delivery-fee click
     * handlers return early while it is null.
     */
    private ProductClassDetailBean data;
    /**
     * Checked before fromguoyuan, so when both flags are set the central-kitchen cart type 4 wins.
     */
    private boolean fromCentralKit; //是否是中央厨房跳转
    private boolean fromguoyuan; //果园
    /**
     * Holds the details, attribute, comment and cart-list subscriptions so that onDestroy can drop
     * them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * The bundle is expected to carry "productId" as a String and optionally the booleans
     * "fromCentralKit" and "fromguoyuan". Missing booleans default to false in initData.
     */
    public static void openActivity(Context context, Bundle bundle) {
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtras(bundle));
    }

    @Override
    public void initData() {
        super.initData();
        // With no extras, productId keeps its "" default and both flags stay false.
        if (getIntent().getExtras() != null) {
            // getString returns null when the key is absent. The TextUtils.isEmpty guard in
            // initEvents treats null the same as "".
            productId = getIntent().getExtras().getString("productId");
            fromCentralKit = getIntent().getExtras().getBoolean("fromCentralKit", false);
            fromguoyuan = getIntent().getExtras().getBoolean("fromguoyuan", false);
        }
    }

    @Override
    public void initViews() {
        // Only binds views here. Listeners, the adapter and the WebView client are attached in
        // initEvents.
        tv_product_buy_count_level = findViewById(R.id.tv_product_buy_count_level);
        at_product_detail = findViewById(R.id.at_product_detail);
        tv_isfreight = findViewById(R.id.tv_isfreight);
        banner = findViewById(R.id.banner);
        tv_freight = findViewById(R.id.tv_freight);
        rlv_product_comment = findViewById(R.id.rlv_product_comment);
        llt_fee_root = findViewById(R.id.llt_fee_root);
        llt_service_root = findViewById(R.id.llt_service_root);
        tv_place_order = findViewById(R.id.tv_place_order);
        tv_add_shopping_car = findViewById(R.id.tv_add_shopping_car);

        tv_product_collect = findViewById(R.id.tv_product_collect);
        tv_product_kefu = findViewById(R.id.tv_product_kefu);
        tv_product_shopping_car = findViewById(R.id.tv_product_shopping_car);

        rlt_more_comment = findViewById(R.id.rlt_more_comment);
        tv_product_title = findViewById(R.id.tv_product_title);
        tv_product_price = findViewById(R.id.tv_product_price);
        tv_product_origin_price = findViewById(R.id.tv_product_origin_price);
        tv_product_sale_count = findViewById(R.id.tv_product_sale_count);
        webView = findViewById(R.id.webView);
        nsv_product_detail = findViewById(R.id.nsv_product_detail);
        rlt_product_bottom_root = findViewById(R.id.rlt_product_bottom_root);
        tv_shop_cart_num = findViewById(R.id.tv_shop_cart_num);
        tv_shuoyuan = findViewById(R.id.tv_shuoyuan);
        llt_product_comment = findViewById(R.id.llt_product_comment);
        tv_pj_num = findViewById(R.id.tv_pj_num);
        pingpaiText=findViewById(R.id.pingpai);
        shangepuText=findViewById(R.id.shang_pu);

        shangepuView=findViewById(R.id.shang_pu_view);
        pingpai_view=findViewById(R.id.pingpai_view);

        tv_product_unit = findViewById(R.id.tv_product_unit);
    }

    @Override
    public void initEvents() {
        // Every listener routes to onNoMistakeClick, which dispatches on the clicked view's id.
        at_product_detail.cancelIv().setOnClickListener(this::onNoMistakeClick);
        llt_fee_root.setOnClickListener(this::onNoMistakeClick);
        llt_service_root.setOnClickListener(this::onNoMistakeClick);
        tv_place_order.setOnClickListener(this::onNoMistakeClick);
        tv_add_shopping_car.setOnClickListener(this::onNoMistakeClick);
        tv_product_collect.setOnClickListener(this::onNoMistakeClick);
        tv_product_kefu.setOnClickListener(this::onNoMistakeClick);
        tv_product_shopping_car.setOnClickListener(this::onNoMistakeClick);
        rlt_more_comment.setOnClickListener(this::onNoMistakeClick);
        at_product_detail.moreIcon().setOnClickListener(this::onNoMistakeClick);
        tv_shuoyuan.setOnClickListener(this::onNoMistakeClick);

        // The adapter is created before any request starts, so the comment callback always has an
        // adapter to update.
        rlv_product_comment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new ProductCommentAdapter(new ArrayList<>());
        rlv_product_comment.setAdapter(commentAdapter);

        // Configures the WebView and attaches its client before updateUI can load the product HTML
        // into it.
        setWebViewSetting();

        // Without a product id none of the four requests is sent, and the page keeps the
        // visibility its layout gives it.
        if (TextUtils.isEmpty(productId)) return;
        getProductDetails();
        getProductAttribute();
        getProductCommentList();
        // The source flags select the cart type: central kitchen gives 4, 果园 gives 2, anything
        // else gives 1. cartItemAdd repeats the same choice.
        if (fromCentralKit) {
            getCartItemList(4);//查询购物车
        } else if (fromguoyuan) {
            getCartItemList(2);//查询购物车
        } else {
            getCartItemList(1);//查询购物车
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onDestroy() {
        // clear disposes every tracked subscription, so late responses do not update views of a
        // destroyed activity. The container stays usable afterwards.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;

            case R.id.iv_more_action_toolbar:
                // Sharing needs the product name and description from the loaded details, so the
                // dialog is not shown before they arrive.
                if (data == null) return;
                DialogManager.showBottomShareDialog(ProductDetailActivity.this, new DialogManager.OnShareDialogListener() {
                    @Override
                    public void onItemClick(ShareBean bean) {
                        // Matches on the dialog item's title text. A title that matches none of
                        // the three cases does nothing.
                        switch (bean.title) {
                            // The two share cases build identical beans. They differ only in the
                            // boolean passed to shareToWX: false here and true in the 朋友圈 case.
                            case "微信"://分享给微信好友
                                ShareBean shareBean = new ShareBean();
                                shareBean.shareType = 1;
                                shareBean.title = data.name;
                                shareBean.content = data.productDescribe;
                                shareBean.linkUrl = "http://manageapi.example/app/download.html";
                                ShareManager.get().shareToWX(ProductDetailActivity.this, false, shareBean);
                                break;
                            case "朋友圈":// 分享至微信朋友圈
                                ShareBean shareBean1 = new ShareBean();
                                shareBean1.shareType = 1;
                                shareBean1.title = data.name;
                                shareBean1.content = data.productDescribe;
                                shareBean1.linkUrl = "http://manageapi.example/app/download.html";
                                ShareManager.get().shareToWX(ProductDetailActivity.this, true, shareBean1);
                                break;
                            // Copies the same fixed download link used in the share beans, not a
                            // product-specific address.
                            case "复制链接":
                                KeyboardUtils.copyStr(ProductDetailActivity.this, "http://manageapi.example/app/download.html");
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.tv_place_order://立即购买
                // getUserParams returns an Object, cast to Boolean here with a default of false,
                // so a missing flag counts as logged out.
                if (!(Boolean) SPUtils.getUserParams("isLogin", false)) {
                    CYApplication.sInstance.startLogin();
                } else {
                    // Central-kitchen orders also require the stored "enAuth" flag. Without it the
                    // user only sees a toast and no order request is sent.
                    if (fromCentralKit && !(Boolean) SPUtils.getUserParams("enAuth", false)) {
                        toast("非企业用户不能在中央厨房下单");
                    } else {
                        placeOrder();
                    }
                }
                break;

            case R.id.tv_add_shopping_car:
                if (!(Boolean) SPUtils.getUserParams("isLogin", false)) {
                    CYApplication.sInstance.startLogin();
                } else {
                    cartItemAdd();
                }
                break;

            case R.id.tv_product_collect: //收藏
                if (!(Boolean) SPUtils.getUserParams("isLogin", false)) {
                    CYApplication.sInstance.startLogin();
                } else {
                    productCollect();
                }
                break;

            case R.id.tv_product_kefu://图文客服
                JumpUtils.openOnlineCustomerServiceActivity(this);
                break;

            case R.id.tv_product_shopping_car://购物车
                if (!(Boolean) SPUtils.getUserParams("isLogin", false)) {
                    CYApplication.sInstance.startLogin();
                } else {
                    // The central-kitchen cart opens with type 4 and needs "enAuth". Every other
                    // source, 果园 included, opens CarV2Activity with 2.
                    if (fromCentralKit) {
                        if (!(Boolean) SPUtils.getUserParams("enAuth", false)) {
                            toast("非企业用户不能在中央厨房下单");
                            return;
                        }
                        CentralKitchenShoppingActivity.openActivity(this, 4);//中央厨房购物车
                    } else {
                        CarV2Activity.openActivity(this, 2);
                    }
                }
                break;

            case R.id.rlt_more_comment://评价详情
                if (!(Boolean) SPUtils.getUserParams("isLogin", false)) {
                    CYApplication.sInstance.startLogin();
                } else {
                    // Hands the same product id to the full comment list.
                    startActivity(new Intent(this, ProductCommentActivity.class)
                            .putExtra("productId", String.valueOf(productId)));
                }
                break;

            case R.id.llt_service_root:
                DialogManager.showProductAfterSaleDialog(ProductDetailActivity.this);
                break;

            case R.id.llt_fee_root:
                // Uses the same expressExplain text whose first segment updateUI shows in
                // tv_freight. Nothing happens if the text is empty or the details have not loaded
                // yet.
                if (data == null || TextUtils.isEmpty(data.expressExplain)) return;
                DialogManager.showProductDeliveryCostDialog(ProductDetailActivity.this, data.expressExplain);
                break;

        }
    }

    /**
     * 设置 webView 设置
     */
    private void setWebViewSetting() {
        // JavaScript is turned on for the HTML that updateUI loads from data.productDetails.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);
                String message = "SSL Certificate error.";
                // Any primary error other than these four keeps the generic "SSL Certificate
                // error." text. The question is then appended to whichever message was chosen.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                message += " Do you want to continue anyway?";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                // The handler stays pending until the user chooses. "continue" lets the load go
                // on, and "cancel" stops it.
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

                // Reacts only to ACTION_UP of the back key, so one press cancels the handler and
                // dismisses the dialog once, not again on key down.
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 更新数据
     */
    @SuppressLint("SetTextI18n")
    private void updateUI(HttpResult<ProductClassDetailBean> result) {
        // data is assigned before the null check, so a 200 response without data clears the
        // product held from any earlier response.
        data = result.getData();
        if (data == null) return;

        // The bottom action bar and scroll content are made visible only here, once real product
        // data exists.
        rlt_product_bottom_root.setVisibility(View.VISIBLE);
        nsv_product_detail.setVisibility(View.VISIBLE);

        bannerList = new ArrayList<>();
        // productImg holds a JSON array of image URLs, for example ["a.jpg","b.jpg"], which yields
        // a two-page banner. An empty string leaves the list empty.
        if (!TextUtils.isEmpty(data.productImg)) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            bannerList = gson.fromJson(data.productImg, listType);
        }
        BannerUtils.setBanner(banner, bannerList, null, 0);

        tv_product_title.setText(data.name);//标题
        // A price of 12.5 with unit "kg" shows "12.5/kg". An empty unit shows just "12.5".
        tv_product_price.setText(data.price + (TextUtils.isEmpty(data.unit) ? "" : "/" + data.unit));//价钱
        // setFlags replaces the paint's flags, so only strike-through and anti-aliasing remain
        // set.
        tv_product_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_product_origin_price.setText(String.valueOf(data.marketPrice));//原价
        tv_product_sale_count.setText("销量：" + data.salesVolumex);//销量

        // The minimum-purchase label is shown only when ismaxbuy is 1, although its text is set
        // either way.
        tv_product_buy_count_level.setVisibility(data.ismaxbuy == 1 ? View.VISIBLE : View.GONE);//是否显示起购份数
        // A maxbuyNum of 5 shows "5份起". A null value shows "0".
        tv_product_buy_count_level.setText(data.maxbuyNum == null ? "0" : data.maxbuyNum + "份起");

        if (!TextUtils.isEmpty(data.expressExplain)) {
            llt_fee_root.setVisibility(View.VISIBLE);
            // Splits on the full-width semicolon and shows only the first segment: "A；B" shows
            // "A". The full text is shown later in the delivery-cost dialog.
            String[] split = data.expressExplain.split("；");
            if (split.length > 0) tv_freight.setText(split[0]);
        }
        tv_isfreight.setText((data.isfreight != null && data.isfreight != 1) ? "收费" : "普通配送");//是否收费

        // The selected state drives productCollect: selected sends the remove request, unselected
        // sends the bookmark request.
        tv_product_collect.setSelected(data.isBookmark == 1);//是否收藏

        // data.shop is dereferenced for both the shop name and the brand name. Each name
        // independently controls its own row's visibility.
        if(!TextUtils.isEmpty(data.shop.shopName)){
            shangepuView.setVisibility(View.VISIBLE);
            shangepuText.setText(data.shop.shopName);
        }else {
            shangepuView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(data.shop.brandName)){
            pingpai_view.setVisibility(View.VISIBLE);
            pingpaiText.setText(data.shop.brandName);
        }else{
            pingpai_view.setVisibility(View.GONE);
        }


        // The HTML is loaded with no base URL, as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, data.productDetails, "text/html", "utf-8", null);
    }

    /**
     * 农产品详情
     */
    @SuppressLint("CheckResult")
    private void getProductDetails() {
        // The four startup requests run in parallel and each callback calls hideDialog, so the
        // first response to arrive hides this dialog.
        waitDialog(4, false);
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getProductDetails(productId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("tag", result.toString());
                    hideDialog();
                    // Only code 200 counts as success. Any other code shows the server message and
                    // leaves the page content as it was.
                    if (result.getCode() == 200) {
                        updateUI(result);
                    } else {
                        toast(result.getMessage());
                    }
                }, throwable -> {
                    hideDialog();
                    Log.e("product", throwable.toString());
                }));
    }

    /**
     * 商品规格属性
     */
    @SuppressLint("CheckResult")
    private void getProductAttribute() {
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .productAttribute(Long.parseLong(productId))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("tag", result.toString());
                    hideDialog();
                    if (result.getCode() == 200 && result.getData() != null && result.getData().iteminfoList != null) {
                        // Only the first spec item is used. Its infoId becomes the sku id sent
                        // with orders and cart adds.
                        ProductAttributeBean.IteminfoListBean bean = result.getData().iteminfoList.get(0);
                        productSkuId = bean.infoId;
                        try {
                            // nameList is a JSON array string. For ["500g","1kg"] the unit label
                            // shows "500g", and an empty array leaves the label unchanged.
                            JSONArray jsonArray = new JSONArray(bean.nameList);
                            if (jsonArray.length() > 0) tv_product_unit.setText(jsonArray.getString(0));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        toast(result.getMessage());
                    }
                }, throwable -> {
                    hideDialog();
                    Log.e("productAttribute", throwable.toString());
                }));
    }

    /**
     * 下单
     */
    @SuppressLint("CheckResult")
    private void placeOrder() {
        // Always orders one unit of the current product and sku. The confirm screen receives the
        // server's response under the "placeOrder" extra.
        ConfirmOrder confirmOrder = new ConfirmOrder();
        confirmOrder.productId = Long.parseLong(productId);
        confirmOrder.quantity = 1;
        confirmOrder.productSkuId = productSkuId;
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderConfirmOrder(confirmOrder)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("tag", result.toString());
                    hideDialog();
                    if (result.getCode() == 200) {
                        Intent intent = new Intent(ProductDetailActivity.this, ProductConfirmOrderActivity.class);
                        intent.putExtra("placeOrder", result.getData());
                        startActivity(intent);
                    } else {
                        toast(result.getMessage());
                    }
                }, throwable -> {
                    hideDialog();
                    Log.e("product", throwable.toString());
                    // Unlike the startup requests, a network failure here is reported to the user
                    // as well as logged.
                    toast("下单失败，请稍后重试");
                });
    }

    /**
     * 收藏商品
     */
    @SuppressLint("CheckResult")
    public void productCollect() {
        waitDialog(4, false);
        Flowable<HttpResult> observable;
        // Chooses the request from the current selected state, so the same button both bookmarks
        // and removes a bookmark.
        if (!tv_product_collect.isSelected()) {
            observable = RetrofitManager.getInstance(CYApplication.sInstance)
                    .getApiService(Api.class)
                    .productCollect(productId, new ProductCollect());
        } else {
            observable = RetrofitManager.getInstance(CYApplication.sInstance)
                    .getApiService(Api.class)
                    .unProductCollect(productId);
        }
        observable.compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("productCollect", result.toString());
                    hideDialog();
                    if (result.getCode() == 200) {
                        // The state is flipped only after a 200 response, so the icon matches the
                        // server. The toast text is then read from the new state.
                        tv_product_collect.setSelected(!tv_product_collect.isSelected());
                        ToastUtils.showCenter(tv_product_collect.isSelected() ? "商品收藏成功" : "商品取消收藏");
                    } else {
                        ToastUtils.showCenter(result.getMessage());
                    }
                }, throwable -> {
                    hideDialog();
                    Log.e("product", throwable.toString());
                });
    }

    /**
     * 商品评价列表
     */
    @SuppressLint("CheckResult")
    private void getProductCommentList() {
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getProductCommentList(productId, 1, 1, 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("getProductCommentList", result.toString());
                    hideDialog();
                    if (result.getCode() == 200) {
                        llt_product_comment.setVisibility(View.VISIBLE);
                        if (result.getData() == null || result.getData().isEmpty()) {
                            // With no comments the preview block is still shown, with the count
                            // "0+".
                            tv_pj_num.setText("0+");
                            return;
                        }
                        commentAdapter.notifyDataSetChanged(result.getData());
                        // Shows the number of comments returned plus "+", for example two items
                        // give "2+".
                        tv_pj_num.setText(result.getData().size() + "+");
                        llt_product_comment.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showCenter(result.getMessage());
                    }
                }, throwable -> {
                    hideDialog();
                    Log.e("getProductCommentList", throwable.toString());
                }));
    }

    /**
     * 购物车商品清单
     */
    @SuppressLint("CheckResult")
    public void getCartItemList(int type) {
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemList(type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("getCartItemList", result.toString());
                    hideDialog();
                    if (result.getCode() == 200) {
                        // An empty cart hides the badge without removing the space it takes in the
                        // layout.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            tv_shop_cart_num.setVisibility(View.INVISIBLE);
                            return;
                        }
                        List<Object> list = new ArrayList<>();
                        // Flattens the line items of all cart groups, skipping groups whose
                        // itemList is null or empty. Groups with 3 and 4 items give a count of 7.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).itemList == null || result.getData().get(i).itemList.isEmpty())
                                continue;
                            list.addAll(result.getData().get(i).itemList);
                        }
                        if (!list.isEmpty()) {
                            tv_shop_cart_num.setVisibility(View.VISIBLE);
                            shopCartNum = list.size();
                            // Counts above 99 are capped: 120 shows "99+", while 7 shows "7".
                            tv_shop_cart_num.setText(shopCartNum > 99 ? "99+" : String.format("%s", shopCartNum));
                        } else {
                            tv_shop_cart_num.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ToastUtils.showCenter(result.getMessage());
                        // A failed response or network error also hides the badge, so a stale
                        // count is not left on screen.
                        tv_shop_cart_num.setVisibility(View.INVISIBLE);
                    }
                }, throwable -> {
                    hideDialog();
                    tv_shop_cart_num.setVisibility(View.INVISIBLE);
                    Log.e("product", throwable.toString());
                }));
    }

    /**
     * 购物车商品添加
     */
    @SuppressLint("CheckResult")
    public void cartItemAdd() {
        CartItemReq cartItemReq = new CartItemReq();
        // Adds one unit with the sku id from the attribute request, which may still be null if
        // that request has not completed.
        cartItemReq.productId = Long.parseLong(productId);
        cartItemReq.productSkuId = productSkuId;
        cartItemReq.quantity = 1;
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemAdd(cartItemReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    Log.d("cartItemAdd", result.toString());
                    hideDialog();
                    if (result.getCode() == 200) {
                        toast(result.getMsg());
                        // Re-queries the same cart type that initEvents chose, so the badge
                        // reflects the cart the item went into.
                        if (fromCentralKit) {
                            getCartItemList(4);
                        } else if (fromguoyuan) {
                            getCartItemList(2);
                        } else {
                            getCartItemList(1);
                        }
                        // Posts a CarRefreshEvent so that any subscribed cart screen reloads its
                        // contents.
                        EventBus.getDefault().post(new CarRefreshEvent(1));//通知购物车刷新
                    } else {
                        toast(result.getMsg());
                    }
                }, throwable -> {
                    hideDialog();
                    Log.e("product", throwable.toString());
                });
    }


}
