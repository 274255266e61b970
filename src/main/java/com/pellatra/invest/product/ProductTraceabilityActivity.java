/*
 * Shows a product traceability page in a WebView, optionally with a product header and a buy
 * button that places a one-unit order. initData reads the product fields and a type flag from the
 * intent. initEvents uses that flag to choose how Constant.suyuan_url is rendered: as rich HTML,
 * as a URL, or as HTML plus the header. The buy click checks a stored enterprise flag before
 * placeOrder posts the order and opens the confirm screen, and onDestroy clears and destroys the
 * WebView.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.common.Constant;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.ConfirmOrder;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 产品溯源
 */
public class ProductTraceabilityActivity extends BaseActivity {
    private AppToolbar at_product_traceability;
    private WebView wv_product_traceability;
    private String htmltext;
    /**
     * productId and productSkuId are read as Serializable extras and cast to Long, so they stay
     * null when the caller omits them; placeOrder copies them into the order as they are.
     */
    protected Long productId;
    private Long productSkuId;
    private String productName;
    private String productImg;
    private String productDescribe;
    private RelativeLayout rlt_product_info;
    private ImageView iv_product_cover;
    private TextView tv_product_name;
    private TextView tv_product_desc;
    private TextView tv_product_buy;
    /**
     * Content mode read from the intent, defaulting to 0; values other than 0, 1 and 2 load
     * nothing.
     */
    private int type;
    /**
     * When true, buying requires the stored enAuth flag.
     */
    private boolean fromCentralKit;

    @Override
    public void initData() {
        super.initData();

        //内容类型：0 富文本，1 网址，2 带商品信息的富文本
        type = getIntent().getIntExtra("type", 0);
        fromCentralKit = getIntent().getBooleanExtra("fromCentralKit", false);
        productSkuId = (Long) getIntent().getSerializableExtra("productSkuId");
        productName = getIntent().getStringExtra("productName");
        productImg = getIntent().getStringExtra("productImg");
        productDescribe = getIntent().getStringExtra("productDescribe");
        productId = (Long) getIntent().getSerializableExtra("productId");

    }

    @Override
    public void initViews() {
        at_product_traceability = (AppToolbar) this.findViewById(R.id.at_product_traceability);
        wv_product_traceability = this.findViewById(R.id.wv_product_traceability);
        rlt_product_info = (RelativeLayout) this.findViewById(R.id.rlt_product_info);
        iv_product_cover = (ImageView) this.findViewById(R.id.iv_product_cover);
        tv_product_name = (TextView) this.findViewById(R.id.tv_product_name);
        tv_product_desc = (TextView) this.findViewById(R.id.tv_product_desc);
        tv_product_buy = (TextView) this.findViewById(R.id.tv_product_buy);
    }

    @Override
    public void initEvents() {
        tv_product_buy.setOnClickListener(this::onNoMistakeClick);
        at_product_traceability.cancelIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // JavaScript is enabled, and the view is laid out as a wide, overview-fit single column so
        // the HTML is scaled to the screen width.
        wv_product_traceability.getSettings().setJavaScriptEnabled(true);
        wv_product_traceability.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        wv_product_traceability.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        wv_product_traceability.getSettings().setLoadWithOverviewMode(true);
        wv_product_traceability.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The content always comes from Constant.suyuan_url, never from the intent; an empty value
        // returns before the switch, so nothing is loaded.
        htmltext = Constant.suyuan_url;
        if (TextUtils.isEmpty(htmltext)) {
            return;
        }
        switch (type) {
            case 0://富文本
                // Rich text is loaded with a null base URL after getNewContent resizes its images.
                wv_product_traceability.loadDataWithBaseURL(null, getNewContent(htmltext), "text/html", "utf-8", null);
                break;
            case 1://网址
                if (!htmltext.contains("http") && !htmltext.contains("https")) {
                    htmltext = "http://" + htmltext;
                }
                wv_product_traceability.loadUrl(htmltext);
                break;
            case 2://商品信息 + 富文本
                // Only this mode shows the product header, filled from the intent extras; when the
                // description extra is empty, the view keeps whatever text it already had.
                rlt_product_info.setVisibility(View.VISIBLE);
                ImageFactory.get().loadCircleImage(this, iv_product_cover, productImg);
                tv_product_name.setText(productName);
                if (!TextUtils.isEmpty(productDescribe)) {
                    tv_product_desc.setText(productDescribe);
                }
                wv_product_traceability.loadDataWithBaseURL(null, getNewContent(htmltext), "text/html", "utf-8", null);
                break;
        }
    }

    /**
     * 处理富文本图片超出屏幕问题
     */
    public String getNewContent(String htmltext) {
        // Jsoup wraps a fragment in a full html/body document, so the returned string is a
        // complete document with every img set to width 100% and height auto.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_traceability;
    }

    @Override
    public void onNoMistakeClick(View v) {
        int i = v.getId();
        if (i == R.id.rlt_back_toolbar) {
            finish();
        } else if (i == R.id.tv_product_buy) {//立即购买
            //权限判断：企业用户 中央厨房下单权限
            if (fromCentralKit && !((boolean) SPUtils.getUserParams("enAuth", false))) {
                toast("非企业用户不能在中央厨房下单");
            } else {
                placeOrder();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and destroyed, then nulled, so the check stops it from being
        // destroyed twice.
        if (wv_product_traceability != null) {
            wv_product_traceability.clearHistory();
            wv_product_traceability.destroy();
            wv_product_traceability = null;
        }

    }

    //下单
    @SuppressLint("CheckResult")
    private void placeOrder() {
        // Orders a single unit of the product and SKU taken from the intent.
        ConfirmOrder confirmOrder = new ConfirmOrder();
        confirmOrder.productId = productId;
        confirmOrder.quantity = 1;//数量
        confirmOrder.productSkuId = productSkuId;
        waitDialog(1, false);
        RetrofitManager
                .getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderConfirmOrder(confirmOrder)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<PlaceOrderBean>>() {
                    @Override
                    public void accept(HttpResult<PlaceOrderBean> placeOrderBeanHttpResult) {
                        Log.d("tag", placeOrderBeanHttpResult.toString());
                        hideDialog();
                        // Code 200 opens the confirm screen with the returned data under the
                        // placeOrder extra; any other code shows getMessage().
                        if (placeOrderBeanHttpResult.getCode() == 200) {
                            startActivity(new Intent(ProductTraceabilityActivity.this, ProductConfirmOrderActivity.class).putExtra("placeOrder", placeOrderBeanHttpResult.getData()));
                        } else {
                            toast(placeOrderBeanHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors close the dialog, log, and show a short message to the user.
                        hideDialog();
                        Log.e("product", throwable.toString());
                        toast("下单失败，请稍后重试");
                    }
                });
    }
}
