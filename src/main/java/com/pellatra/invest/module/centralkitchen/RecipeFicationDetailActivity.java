/*
 * Shows the detail of one recipe. It reads the recipe id from the launching intent and requests
 * the detail. It then fills in the cover image, title, cooking time, author and collect icon, and
 * appends one WebView per content block. The toolbar's more icon acts as the collect toggle: it
 * sends the same id to the follow endpoint and sets the icon from the server's boolean reply. Both
 * requests show a wait dialog first and hide it in both the success and error consumers. A failed
 * detail load hides the detail layout and shows the empty view instead.
 */
package com.pellatra.invest.module.centralkitchen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.RecipesDetailBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.imgload.ImageGlideLoadUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RecipeFicationDetailActivity extends BaseActivity {
    /**
     * Starts this screen with the given extras. initEvents reads the recipe id from them under the
     * "recipesId" key, and both network calls use that id.
     */
    public static void openActivity(Context context, Bundle extras) {
        context.startActivity(new Intent(context, RecipeFicationDetailActivity.class).putExtras(extras));
    }

    private AppToolbar at_ppublicize;
    private ImageView iv_recipe_detail;
    private TextView tv_detail_title;
    private TextView tv_detail_time;
    private EmptyView ev_product_comment;
    private TextView tv_author;
    private LinearLayout llt_detail_layout;
    private LinearLayout llt_content;
    private String recipesId;
    /**
     * Holds the content blocks from the last successful detail response. Each non-null entry is
     * rendered in its own WebView.
     */
    private List<RecipesDetailBean.RecipesContentVoListBean> recipesContentVoList;
    /**
     * Prepended to every content block's HTML. It sets 13px text with a 22px line height and caps
     * images at the view width, scaling their height to keep proportions.
     */
    public static String CSS_STYLE = "<style>* {font-size:13px;line-height:22px;} p {color:#333;} a {color:#3E62A6;} img {max-width:100%;height:auto;}</style>";

    @Override
    public int onLayoutResId() {
        return R.layout.activity_recipe_fication_detail_layout;
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        iv_recipe_detail = findViewById(R.id.iv_recipe_detail);
        tv_detail_title = findViewById(R.id.tv_detail_title);
        tv_detail_time = findViewById(R.id.tv_detail_time);
        ev_product_comment = findViewById(R.id.ev_product_comment);
        tv_author = findViewById(R.id.tv_author);
        llt_detail_layout = findViewById(R.id.llt_detail_layout);
        llt_content = findViewById(R.id.llt_content);
        // Shows the uncollected icon before any data arrives. getRecipesDetail later swaps in the
        // collected icon when the response's isFollow is true.
        at_ppublicize.moreIcon().setVisibility(View.VISIBLE);
        at_ppublicize.moreIcon().setImageDrawable(getResources().getDrawable(R.mipmap.iv_zy_white_collection));
    }

    @Override
    public void initEvents() {
        // The id must be read before getRecipesDetail runs at the end of this method, because both
        // requests pass recipesId as their only argument.
        if (getIntent().getExtras() != null) {
            recipesId = getIntent().getExtras().getString("recipesId");
        }
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            // Returns early when JayCommonUtil.isFastClick reports a rapid repeat tap, so quick
            // double taps do not call finish twice.
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });
        at_ppublicize.moreIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a request, and the icon is set from the state the server returns
                // rather than flipped locally. The icon therefore reflects the server's answer.
                recipesAddFollow();
            }
        });
        // Runs last, after the id is read and the listeners are attached, so the toolbar is ready
        // when the data arrives.
        getRecipesDetail();
    }

    /**
     * Configures each content WebView built in getRecipesDetail. It enables JavaScript, uses
     * medium zoom density, and installs a client that answers SSL errors by asking the user
     * through a dialog.
     */
    private void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        // WebView支持JS
        settings.setJavaScriptEnabled(true);
        // 默认缩放比例
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(RecipeFicationDetailActivity.this);
                String message = "SSL Certificate error.";
                // Maps the primary SSL error to a message, and any other code keeps the generic
                // text. For example, SSL_EXPIRED produces "The certificate has expired. Do you
                // want to continue anyway?"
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
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 忽略SSL警告，并显示来自网站的内容
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                // Pressing back cancels the pending load as well as dismissing the dialog.
                // Matching only ACTION_UP means the down/up pair calls cancel once, and returning
                // true consumes the key.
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
                // Each SSL error callback builds and shows its own dialog.
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void getRecipesDetail() {
        // Shows the wait dialog, which is hidden first thing in both the success and error
        // consumers.
        waitDialog(4, false);
        // The returned Disposable is not kept, which is why CheckResult is suppressed on this
        // method.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getRecipesDetail(recipesId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<RecipesDetailBean>>() {
                    @Override
                    public void accept(HttpResult<RecipesDetailBean> result) {
                        hideDialog();
                        // Success needs both code 200 and non-null data. Any other code, or null
                        // data, falls to the else branch, which shows the empty view and toasts
                        // the server message.
                        if (result.getCode() == 200 && result.getData() != null) {
                            ev_product_comment.hideView();
                            llt_detail_layout.setVisibility(View.VISIBLE);
                            ImageGlideLoadUtil.getInstance().displayImage(RecipeFicationDetailActivity.this, result.getData().pic, iv_recipe_detail,0);
                            tv_detail_title.setText(result.getData().name);
                            // The duration is appended as-is after the fixed cooking-time label.
                            tv_detail_time.setText("烹饪时长：" + result.getData().duration);
                            // The author text is set only when the author object is present;
                            // otherwise the layout's own text stays.
                            if (result.getData().newsAuthorVo != null){
                                tv_author.setText(result.getData().newsAuthorVo.name);
                            }
                            at_ppublicize.moreIcon().setImageResource(result.getData().isFollow?R.mipmap.icon_recipe_collected : R.mipmap.iv_zy_white_collection);
                            recipesContentVoList = result.getData().recipesContentVoList;
                            if (recipesContentVoList != null && recipesContentVoList.size() > 0){
                                // Adds one WebView per non-null entry in list order, appending to
                                // llt_content without clearing it. A list of [a, null, b] yields
                                // two views.
                                for (int i = 0;i < recipesContentVoList.size();i++){
                                    RecipesDetailBean.RecipesContentVoListBean data = recipesContentVoList.get(i);
                                    if (data == null){
                                        continue;
                                    }
                                    WebView webView = new WebView(RecipeFicationDetailActivity.this);
                                    setWebViewSetting(webView);
                                    // Loads the HTML with no base URL, prefixed by CSS_STYLE so
                                    // that every block gets the same font and image sizing.
                                    webView.loadDataWithBaseURL(null, CSS_STYLE + data.content, "text/html", "utf-8", null);
                                    llt_content.addView(webView);

                                }
                            }
                        } else {
                            ev_product_comment.showFriendView();
                            llt_detail_layout.setVisibility(View.GONE);
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parsing error leads to the same empty state as a failed
                        // response, but with no toast; the throwable is only logged under the
                        // "product" tag.
                        hideDialog();
                        ev_product_comment.showFriendView();
                        llt_detail_layout.setVisibility(View.GONE);
                        Log.e("product", throwable.toString());
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void recipesAddFollow() {
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .recipesAddFollow(recipesId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        hideDialog();
                        // On code 200, the boolean data picks the icon: true shows the collected
                        // drawable and false shows the uncollected one. Any other code leaves the
                        // icon alone and toasts the message.
                        if (result.getCode() == 200 ) {
                           if (result.getData()){ //已收藏
                               at_ppublicize.moreIcon().setImageDrawable(getResources().getDrawable(R.mipmap.icon_recipe_collected));
                           }else {
                               at_ppublicize.moreIcon().setImageDrawable(getResources().getDrawable(R.mipmap.iv_zy_white_collection));
                           }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the icon keeps its current state; only the dialog is hidden and
                        // the throwable logged.
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * Left empty; clicks on this screen go through the listeners set in initEvents.
     */
    @Override
    public void onNoMistakeClick(View v) {

    }
}
