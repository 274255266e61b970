/*
 * Shows one market news item in detail. The item bean arrives as a Serializable intent extra; its
 * id drives every request. loadDetails fetches the full item and fills the header: title, author,
 * time, read count, comment badge and favourite icon. It also fills the list of content blocks.
 * Clicking the comment area opens NewsCommentsActivity with the id and name, the favourite icon
 * toggles the follow state, and share records a share. All requests sit in compositeDisposable,
 * cleared in onDestroy.
 */
package com.pellatra.invest.module.lookmarket;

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
import com.pellatra.frame_ui.bean.home.ProductMarketComNewsListBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.home.adapter.NewsDetailListAdapter;
import com.pellatra.invest.module.comments.NewsCommentsActivity;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @Description: 行情详情
 */
public class LookMarketSubDetailActivity extends BaseActivity {

    private AppToolbar at_ppublicize;
    private TextView tv_comments_number;
    private ImageView iv_collection;
    private RecyclerView rlv_content_list;
    private EmptyView empty_view;
    private ImageView iv_user_head;
    private TextView tv_news_comments_title, tv_user_name, tv_news_time, tv_comments_zan_number;
    /**
     * Null when the adapter is created in initViews; loadDetails later replaces it with the
     * response's content list and rebinds the adapter.
     */
    private List<NewsModel.NewContent> newContentList;
    private NewsDetailListAdapter newsDetailListAdapter;
    /**
     * Item passed in by openActivity; loadDetails and every click handler read its id, so it must
     * be set from the extras before they run.
     */
    private ProductMarketComNewsListBean listBean;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The bean travels as a Serializable under "listBean", the key initData reads back.
     */
    public static void openActivity(Context context, ProductMarketComNewsListBean listBean) {
        Intent intent = new Intent(context, LookMarketSubDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listBean", listBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        at_ppublicize = findViewById(R.id.at_ppublicize);
        tv_comments_number = findViewById(R.id.tv_comments_number);
        iv_collection = findViewById(R.id.iv_collection);
        rlv_content_list = findViewById(R.id.rlv_content_list);
        empty_view = findViewById(R.id.empty_view);
        iv_user_head = findViewById(R.id.iv_user_head);
        tv_news_comments_title = findViewById(R.id.tv_news_comments_title);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_news_time = findViewById(R.id.tv_news_time);
        tv_comments_zan_number = findViewById(R.id.tv_comments_zan_number);

        iv_collection.setOnClickListener(this);
        findViewById(R.id.frame_comments_layout).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_comments).setOnClickListener(this);


        rlv_content_list.setLayoutManager(new LinearLayoutManager(this));
        newsDetailListAdapter = new NewsDetailListAdapter(R.layout.item_news_detail_list_layout, newContentList);
        rlv_content_list.setAdapter(newsDetailListAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Deserialized copy of the bean given to openActivity; only its id and name are read here.
        listBean = (ProductMarketComNewsListBean) bundle.getSerializable("listBean");

    }

    @Override
    public void initEvents() {
        // The toolbar's cancel icon closes the screen, with the same fast-click guard used
        // elsewhere.
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });

        loadDetails();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.frame_comments_layout:
            // Both the comment frame and the comment text open the comment screen.
            case R.id.tv_comments:
                Bundle bundle = new Bundle();
                // The comment screen gets the item id as a string under "newsDetailId" and its
                // title under "name".
                bundle.putString("newsDetailId", String.valueOf(listBean.id));
                bundle.putString("name", listBean.name);
                NewsCommentsActivity.openActivity(LookMarketSubDetailActivity.this, bundle);
                break;
            case R.id.iv_collection:
                addNewsFollow();
                break;
            case R.id.iv_share:
                newsShare();
                break;
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_look_market_detail_layout;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * 行情详情
     */
    @SuppressLint("CheckResult")
    private void loadDetails() {
        // Loading state stays until the response or error handler replaces it.
        empty_view.showLoadingView();
        compositeDisposable.add(RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .getProductMarketNewsDetail(String.valueOf(listBean.id))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductMarketComNewsListBean>>() {
                    @Override
                    public void accept(HttpResult<ProductMarketComNewsListBean> productDetailsBeanHttpResult) throws Exception {
                        ProductMarketComNewsListBean data = productDetailsBeanHttpResult.getData();
                        // 评论数
                        if (data.evaluateCount > 0) {
                            tv_comments_number.setVisibility(View.VISIBLE);
                            // Counts above 999 are capped: 1500 shows "999+", while 999 shows
                            // "999".
                            tv_comments_number.setText(data.evaluateCount > 999 ? "999+" : String.valueOf(data.evaluateCount));
                        }
                        // isFollow is a nullable Boolean; null counts as not followed, and
                        // icon_like_video_default marks a followed item.
                        iv_collection.setImageResource(data.isFollow != null && data.isFollow ? R.mipmap.icon_like_video_default : R.mipmap.iv_zy_collection);
                        tv_news_comments_title.setText(data.name);
                        tv_comments_zan_number.setText(getReadStr(data.totalRead));
                        // With no author object the name, time and avatar views are left
                        // unchanged.
                        if (data.newsAuthorVo != null) {
                            tv_user_name.setText(data.newsAuthorVo.name);
                            tv_news_time.setText(data.newsAuthorVo.createTime);
                            ImageGlideLoadUtil.getInstance().displayCircleImage(LookMarketSubDetailActivity.this, data.newsAuthorVo.headPic, iv_user_head);
                        }


                        // Content blocks shown in the list; a null or empty list shows the empty
                        // view instead.
                        newContentList = productDetailsBeanHttpResult.getData().newsContentVoList;
                        if (newContentList == null || newContentList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        newsDetailListAdapter.setNewData(newContentList);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load shows the same empty view as a response with no content.
                        empty_view.showFriendView();
                        Log.e("eeee", String.valueOf(throwable.getMessage()));
                    }
                }));
    }

    /**
     * 新闻收藏
     */
    @SuppressLint("CheckResult")
    private void addNewsFollow() {
        waitDialog(4, true);
        compositeDisposable.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .addNewsFollow(String.valueOf(listBean.id))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                               @Override
                               public void accept(HttpResult<Boolean> productRecommendBean) {
                                   Log.d("tag", productRecommendBean.toString());
                                   hideDialog();
                                   if (productRecommendBean.getCode() == 200 && productRecommendBean != null) {
                                       // The returned Boolean is read as the follow state after
                                       // the call: true shows 已收藏 with the followed icon, false
                                       // shows 取消收藏 with the default icon.
                                       ToastUtil.showCustomToast(productRecommendBean.getData() ? "已收藏" : "取消收藏");
                                       iv_collection.setImageResource(productRecommendBean.getData() ? R.mipmap.icon_like_video_default : R.mipmap.iv_zy_collection);
                                   } else {
                                       // Any non-200 code shows the server's message instead of
                                       // changing the icon.
                                       toast(productRecommendBean.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   hideDialog();
                                   Log.e("product", throwable.toString());
                               }
                           }

                ));
    }

    /**
     * 资讯详情-分享
     */
    @SuppressLint("CheckResult")
    private void newsShare() {
        waitDialog(4, true);
        compositeDisposable.add(RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .newsShare(String.valueOf(listBean.id))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                               @Override
                               public void accept(HttpResult<Boolean> productRecommendBean) {
                                   Log.d("tag", productRecommendBean.toString());
                                   hideDialog();
                                   // Only a 200 code confirms the share; any other code shows the
                                   // server's message.
                                   if (productRecommendBean.getCode() == 200) {
                                       toast("已分享");
                                   } else {
                                       toast(productRecommendBean.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   hideDialog();
                                   Log.e("newsShare", throwable.toString());
                               }
                           }

                ));
    }

    /**
     * 阅读/评论 数量显示
     */
    public String getReadStr(Integer number) {
        // Integer division truncates: 25000 gives "2W", 10000 (not above 10000) gives "10k", 1500
        // gives "1k", and 1000 (not above 1000) stays "1000".
        String s = "";
        if (number > 10000) {
            s = number / 10000 + "W";
        } else if (number > 1000) {
            s = number / 1000 + "k";
        } else {
            s = "" + number;
        }
        return s;
    }

}
