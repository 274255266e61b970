/*
 * Shows one news article and lets the user collect, comment on or share it. initData resolves the
 * article id, either from a serialized NewsModel under "model" or from a plain "newsDetailId"
 * string extra. loadDetails, started from initEvents, needs that id. It fetches the article, sends
 * it as JSON to a bundled HTML page in a BridgeWebView through the "setContent" handler, and fills
 * the author header, comment badge, collection icon and content list. The click handlers share the
 * fetched `data` field, and each one first checks the stored "isLogin" flag.
 */
package com.pellatra.invest.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.dialog.bean.ShareBean;
import com.pellatra.invest.home.adapter.NewsDetailListAdapter;
import com.pellatra.invest.module.comments.NewsCommentsActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.share.ShareManager;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.List;

public class NewsDetailActivity extends BaseActivity {
    /**
     * The copy-link option and both WeChat shares all send this fixed page, not a link specific to
     * the article.
     */
    private static final String baseDownloadUrl = "http://download.example/app/download.html";

    private RecyclerView rlv_content_list;
    private EmptyView empty_view;
    private ImageView iv_user_head, iv_collection;
    private TextView tv_user_name, tv_comments_number, tv_news_time, tv_comments_zan_number, tv_news_comments_title;
    private NewsDetailListAdapter newsDetailListAdapter;
    private List<NewsModel.NewContent> newContentList;
    /**
     * The id sent with every request in this class: the launch model's id when a model was passed,
     * otherwise the "newsDetailId" string extra.
     */
    private String newsDetailId;
    /**
     * `model` is the article passed at launch and may be null; `data` is the article fetched by
     * loadDetails and stays null until a 200 response with data arrives.
     */
    private NewsModel data, model;
    private AppToolbar at_ppublicize;
    /**
     * Renders the article body from a local HTML page; the content only arrives later, through the
     * JS bridge call in loadDetails.
     */
    BridgeWebView webView;

    /**
     * Serializes the whole model under "model"; initData then takes the id from it rather than
     * from a separate extra.
     */
    public static void openActivity(Context mContext, NewsModel model) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * The bundle is forwarded unchanged, so a caller without a "model" entry must put the id under
     * the "newsDetailId" string key, which initData falls back to.
     */
    public static void openActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        Bundle mBundle = bundle;
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    @Override
    public void initViews() {
        at_ppublicize = (AppToolbar) findViewById(R.id.at_ppublicize);
        tv_comments_number = (TextView) findViewById(R.id.tv_comments_number);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        rlv_content_list = (RecyclerView) findViewById(R.id.rlv_content_list);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        iv_user_head = (ImageView) findViewById(R.id.iv_user_head);
        tv_news_comments_title = (TextView) findViewById(R.id.tv_news_comments_title);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_news_time = (TextView) findViewById(R.id.tv_news_time);
        tv_comments_zan_number = (TextView) findViewById(R.id.tv_comments_zan_number);
        iv_collection.setOnClickListener(this);
        findViewById(R.id.frame_comments_layout).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_comments).setOnClickListener(this);
        rlv_content_list.setLayoutManager(new LinearLayoutManager(this));

        webView = (BridgeWebView) findViewById(R.id.webView);
        //加载assets目录下的html
        webView.loadUrl("file:///android_asset/www/html/news/index.html");
        // newContentList is still null at this point; loadDetails supplies the real list later
        // through setNewData.
        newsDetailListAdapter = new NewsDetailListAdapter(R.layout.item_news_detail_list_layout, newContentList);
        rlv_content_list.setAdapter(newsDetailListAdapter);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_news_detail_layout;
    }

    @Override
    public void initData() {
        super.initData();

        // A serialized model takes priority. Without one, the id is read as a string extra, and a
        // launch carrying neither leaves newsDetailId null for every request.
        model = (NewsModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            newsDetailId = String.valueOf(model.getId());
        } else {
            newsDetailId = getIntent().getExtras().getString("newsDetailId");
        }
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            // isFastClick drops rapid repeated taps, so a double tap cannot finish the activity
            // twice.
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });

        // Runs with the newsDetailId that initData resolved; the collect and share requests reuse
        // the same id.
        loadDetails();
    }

    @Override
    public void onNoMistakeClick(View view) {
        // Each action checks the "isLogin" flag (default false) first; when the user is not logged
        // in, the login flow starts and the action is dropped, not queued.
        switch (view.getId()) {
            case R.id.iv_collection:
                if (!((Boolean) SPUtils.getUserParams("isLogin", false))) {
                    CYApplication.sInstance.startLogin();
                    return;
                }
                addNewsFollow();
                break;
            case R.id.tv_comments://评论
            case R.id.frame_comments_layout://评论
                if (!((Boolean) SPUtils.getUserParams("isLogin", false))) {
                    CYApplication.sInstance.startLogin();
                    return;
                }
                // Prefers the model passed at launch; a launch by id only has the fetched data to
                // hand on.
                NewsCommentsActivity.openActivity(this, model != null ? model : data);
                break;
            case R.id.iv_share:
                if (!((Boolean) SPUtils.getUserParams("isLogin", false))) {
                    CYApplication.sInstance.startLogin();
                    return;
                }
                // Sharing needs the fetched title and abstract, so the share dialog does not open
                // until loadDetails has stored data.
                if (data == null) return;
                DialogManager.showBottomShareDialog(this, new DialogManager.OnShareDialogListener() {
                    @Override
                    public void onItemClick(ShareBean bean) {
                        // Dialog items are matched by their displayed title text. The two WeChat
                        // items differ only in the boolean passed to shareToWX, and both then
                        // report the share through newsShare; copying the link reports nothing.
                        switch (bean.title) {
                            case "复制链接":
                                KeyboardUtils.copyStr(NewsDetailActivity.this, baseDownloadUrl);
                                break;
                            case "朋友圈":
                                ShareBean bean1 = new ShareBean();
                                bean1.shareType = 1;
                                bean1.title = data.name;
                                bean1.content = data.newsAbstract;
                                bean1.linkUrl = baseDownloadUrl;
                                ShareManager.get().shareToWX(NewsDetailActivity.this, true, bean1);
                                newsShare();
                                break;
                            case "微信":
                                ShareBean bean2 = new ShareBean();
                                bean2.shareType = 1;
                                bean2.title = data.name;
                                bean2.content = data.newsAbstract;
                                bean2.linkUrl = baseDownloadUrl;
                                ShareManager.get().shareToWX(NewsDetailActivity.this, false, bean2);
                                newsShare();
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

        }
    }

    @SuppressLint("CheckResult")
    private void loadDetails() {
        // The loading view stays up until the response picks between hiding it and showing the
        // empty state.
        empty_view.showLoadingView();
        RetrofitManager.getInstance(this).getApiService(Api.class).newsInfo(newsDetailId).compose(RxUtil
                .rxSchedulerHelper()).subscribe(new Consumer<HttpResult<NewsModel>>() {
            @Override
            public void accept(HttpResult<NewsModel> newsModelHttpResult) throws Exception {
                // A non-200 code or null data shows the empty view.
                if (newsModelHttpResult.getCode() == 200 && newsModelHttpResult.getData() != null) {
                    data = newsModelHttpResult.getData();
                    // Only the first content block's text is copied into data.content, and this
                    // happens before serialization so the web page receives it.
                    if (data.newsContentVoList != null && data.newsContentVoList.size() > 0) {
                        data.content = data.newsContentVoList.get(0).content;
                    }
                    // Called before toJson, so whatever it sets is part of the JSON sent to the
                    // page and is also what getReadStr returns below.
                    data.setReadStr();
                    String jsonString = new Gson().toJson(data);
                    // The JSON goes to the page's "setContent" handler; no response callback is
                    // registered, so nothing here waits on the page.
                    webView.callHandler("setContent", jsonString, null);


                    // The badge stays hidden when there are no comments. Counts above 999 are
                    // capped, so 1500 shows "999+" while 42 shows "42".
                    if (data.evaluateCount > 0) {
                        tv_comments_number.setVisibility(View.VISIBLE);
                        tv_comments_number.setText(data.evaluateCount > 999 ? "999+" : String.valueOf(data.evaluateCount));
                    }

                    // isFollow picks the icon, using the same mapping that addNewsFollow applies
                    // to its result.
                    iv_collection.setImageResource(data.isFollow ? R.mipmap.icon_like_video_default : R.mipmap.iv_zy_collection);


                    tv_news_comments_title.setText(data.name);
                    tv_comments_zan_number.setText(data.getReadStr());

                    // When newsAuthorVo is null, the author name, time and avatar are left as the
                    // layout defines them.
                    if (data.newsAuthorVo != null) {
                        tv_user_name.setText(data.newsAuthorVo.getName());
                        tv_news_time.setText(data.newsAuthorVo.createTime);
                        ImageGlideLoadUtil.getInstance().displayCircleImage(NewsDetailActivity.this, data.newsAuthorVo.headPic, iv_user_head);
                    }


                    newContentList = newsModelHttpResult.getData().newsContentVoList;
                    // An article with no content blocks still shows the empty view, even though
                    // the header fields above were filled.
                    if (newContentList == null || newContentList.size() == 0) {
                        empty_view.showFriendView();
                    } else {
                        empty_view.hideView();
                    }
                    // The adapter is updated even when the list is null or empty, which replaces
                    // whatever rows it held before.
                    newsDetailListAdapter.setNewData(newContentList);
                } else {
                    empty_view.showFriendView();
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and parsing failures end the same way as a bad response code: the empty
                // view is shown and only the message is logged.
                empty_view.showFriendView();
                Log.e("eeee", String.valueOf(throwable.getMessage()));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void addNewsFollow() {
        // Both callbacks below close the dialog opened here, so it does not stay up on either
        // outcome.
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).addNewsFollow(newsDetailId).compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<Boolean>>() {
            @Override
            public void accept(HttpResult<Boolean> result) {
                Log.d("tag", result.toString());
                hideDialog();
                if (result.getCode() == 200 && result != null) {
                    // The returned Boolean is the new state: true means the article is now
                    // collected, false means it was removed. The icon follows the same mapping as
                    // loadDetails.
                    ToastUtil.showCustomToast(result.getData() ? "已收藏" : "取消收藏");
                    iv_collection.setImageResource(result.getData() ? R.mipmap.icon_like_video_default : R.mipmap.iv_zy_collection);
                } else {
                    toast(result.getMsg());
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
    private void newsShare() {
        // Records a share on the server without blocking the user. A non-200 code shows the server
        // message as a toast, and errors are only logged.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).newsShare(newsDetailId).compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<Boolean>>() {
            @Override
            public void accept(HttpResult<Boolean> result) {
                Log.d("tag", result.toString());
                if (result.getCode() != 200) {
                    toast(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("newsShare", throwable.toString());
            }
        });
    }

}
