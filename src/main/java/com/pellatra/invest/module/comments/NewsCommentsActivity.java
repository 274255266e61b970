/*
 * Shows the comment list for one news item, loads it from the server twenty rows per page, and
 * lets the user post a comment or like one. initData works out the news id and title from the
 * launching extras and starts the first load. initViews wires the list, the swipe refresh and the
 * tab headers, and initEvents wires closing, the keyboard and the text field. The page counter and
 * the comment list are shared by refresh, load-more and posting. The list is the same instance the
 * adapter shows, so each load changes it in place and then notifies the adapter. Likes come back
 * from the adapter through onCommentPraise and go on to evaluateUp.
 */
package com.pellatra.invest.module.comments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.news.CommentModel;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.buiness.mine.ICommentReplyView;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.comments.adapter.NewsCommentsAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AddNewsCommentReq;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.SoftKeyBoardListener;
import com.pellatra.invest.widget.AppToolbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentsActivity extends BaseActivity implements ICommentReplyView {
    private AppToolbar at_ppublicize;
    private RecyclerView rlv_news_comments_list;
    private SwipeRefreshPlus srp_blacklist;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter in initViews. Loads clear and refill this instance rather than
     * replacing it, so the adapter keeps showing the current rows.
     */
    private List<CommentModel> newCommentsList = new ArrayList<>();
    private NewsCommentsAdapter newsCommentsAdapter;
    private TextView textView;
    private EditText ev_comments;
    private LinearLayout commentView;
    private View view_hot, view_latest;
    private NewsModel model;
    private String newsDetailId;
    private String name;
    /**
     * One-based page index sent to evaluateList. Pull-down and a successful post reset it to 1,
     * pull-up increments it, and a failed load-more decrements it back.
     */
    private Integer page = 1;


    /**
     * Passes the news item under the "model" key, which initData reads first.
     */
    public static void openActivity(Context context, NewsModel model) {
        Intent intent = new Intent(context, NewsCommentsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * For callers without a NewsModel: initData then falls back to the "newsDetailId" and "name"
     * string extras in this bundle.
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, NewsCommentsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // A serialized model takes precedence, and the separate id and name extras are used only
        // when it is absent. With a model whose id is 42, newsDetailId becomes "42".
        model = (NewsModel) getIntent().getExtras().getSerializable("model");
        if (model != null) {
            newsDetailId = String.valueOf(model.getId());
            name = model.getName();
        } else {
            newsDetailId = getIntent().getExtras().getString("newsDetailId");
            name = getIntent().getExtras().getString("name");
        }
        // true makes the load clear the list before the first page is added.
        loadComments(true);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);
        at_ppublicize = (AppToolbar) findViewById(R.id.at_ppublicize);
        commentView = (LinearLayout) findViewById(R.id.comment_view);
        srp_blacklist = (SwipeRefreshPlus) findViewById(R.id.srp_blacklist);
        rlv_news_comments_list = (RecyclerView) findViewById(R.id.rlv_news_comments_list);
        view_hot = findViewById(R.id.view_hot);
        view_latest = findViewById(R.id.view_latest);
        ev_comments = (EditText) findViewById(R.id.ev_comments);
        findViewById(R.id.frame_hots_layout).setOnClickListener(this);
        findViewById(R.id.frame_latest_layout).setOnClickListener(this);
        findViewById(R.id.tv_comments).setOnClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        rlv_news_comments_list.setLayoutManager(layoutManager);
        newsCommentsAdapter = new NewsCommentsAdapter(R.layout.item_news_comments_layout, newCommentsList, this);
        rlv_news_comments_list.setAdapter(newsCommentsAdapter);
        textView = (TextView) findViewById(R.id.tv_news_comments_title);
        textView.setText(name);

        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Restarting at page 1 with isRefresh true replaces the list instead of appending
                // to it.
                page = 1;
                loadComments(true);
            }

            @Override
            public void onPullUpToRefresh() {
                // Incremented before the request so the next page is fetched; loadComments undoes
                // this if the request fails.
                page++;
                loadComments(false);
            }
        });

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_news_comments_layout;
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener((v) -> {
            if (JayCommonUtil.isFastClick()) {
                return;
            }
            finish();
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Moves the input bar up by the keyboard height. keyBoardHide adds the same height
                // back, so the two calls must stay paired for the bar to return to where it
                // started.
                commentView.setY(commentView.getY() - height);
            }

            @Override
            public void keyBoardHide(int height) {
                commentView.setY(commentView.getY() + height);
            }
        });

        ev_comments.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action 4 posts. Empty text returns true, consuming the action
                // without posting, while every other path returns false.
                if (actionId == 4) {
                    if (TextUtils.isEmpty(v.getText())) {
                        return true;
                    }
                    String content = v.getText().toString();
                    postComment(content);
                }
                return false;
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            // The two tab headers only swap which indicator view is visible; neither one starts a
            // new request.
            case R.id.frame_hots_layout:
                view_hot.setVisibility(View.VISIBLE);
                view_latest.setVisibility(View.GONE);
                break;
            case R.id.frame_latest_layout:
                view_hot.setVisibility(View.GONE);
                view_latest.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_comments:
                // The send button shows a prompt and skips posting when the field is empty.
                String content = ev_comments.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入您要评论的内容");
                    break;
                }
                postComment(content);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void loadComments(boolean isRefresh) {
        // Requests the current page with a page size of 20 for this news id; the fixed last
        // argument is passed unchanged.
        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .evaluateList(page, 20, newsDetailId, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CommentModel>>>() {
                    @Override
                    public void accept(HttpResult<List<CommentModel>> listHttpResult) throws Exception {
                        srp_blacklist.stopLoading();
                        // On refresh the old rows are dropped and the no-more footer is reset
                        // before the new rows are added.
                        if (isRefresh) {
                            newCommentsList.clear();
                            srp_blacklist.showNoMore(false);
                        }
                        // A short page marks the end. If page 3 returns 7 rows, 7 < 20, so no-more
                        // is shown; a full page of 20 leaves load-more enabled.
                        if (listHttpResult.getRows().size() < 20) {
                            srp_blacklist.showNoMore(true);
                        }
                        newCommentsList.addAll(listHttpResult.getRows());
                        newsCommentsAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        srp_blacklist.stopLoading();
                        // A failed load-more rolls page back, so the next pull-up asks for the
                        // same page again. A failed refresh leaves page at 1.
                        if (!isRefresh) {
                            page--;
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void postComment(String content) {
        // Reads the stored user id. Without one, the method returns silently and nothing is sent.
        String userId = (String) SPUtils.getUserParams(this, "userId", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        AddNewsCommentReq req = new AddNewsCommentReq();
        req.content = content;
        req.memberId = userId;
        req.newsId = "" + newsDetailId;

        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .addComment(req)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<String>>>() {
                    @Override
                    public void accept(HttpResult<List<String>> ret) throws Exception {
                        // Any code other than 200 shows the server message and leaves the text
                        // field and the list as they are.
                        if (ret.getCode() != 200) {
                            toast(ret.getMsg());
                            return;
                        }
                        toast("评论成功");
                        // After success the list reloads from page 1 so the new comment can
                        // appear. Then the field is cleared and the keyboard is hidden.
                        page = 1;
                        loadComments(true);
                        ev_comments.setText("");
                        ev_comments.clearFocus();
                        hideKeyboard();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        toast("评论失败");
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is sent only when the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(ev_comments.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCommentReply(CommentModel model) {

    }

    @Override
    public void onCommentPraise(CommentModel model) {
        // Called by the adapter after it has already toggled the like state and count on this
        // model.
        evaluateUp(model.id);
    }

    @SuppressLint("CheckResult")
    private void evaluateUp(int commentId) {
        // A wait dialog covers the request, and both callbacks hide it.
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .evaluateUp(newsDetailId, commentId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        // Only a non-200 code shows a message; otherwise the result is just
                        // logged.
                        if (result.getCode() != 200) {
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
}
