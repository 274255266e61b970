/*
 * Lists a product's comments, with a row of filter tags, pull-down refresh and pull-up paging. The
 * tags are first built from TagBean.getCommentTags(null) and are rebuilt when
 * getProductCommentCount returns data. Picking a tag sets type, resets page to 1 and reloads.
 * getProductCommentList sends productId, type and page with a page size of 20; it replaces the
 * list on page 1 and appends to it on later pages.
 */
package com.pellatra.invest.product;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.product.TagBean;
import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.ProductComment;
import com.pellatra.invest.product.adaper.ProductCommentAdapter;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentActivity extends BaseActivity {

    private AppToolbar at_product_comment;
    private FlowLayout fl_product_comment_label;
    private EmptyView ev_product_comment;
    private RecyclerView rlv_product_comment;
    private ProductCommentAdapter commentAdapter;
    private List<ProductComment> infos = new ArrayList<>();
    /**
     * Read from the intent in initEvents and sent with both the list request and the count
     * request.
     */
    private String productId;
    /**
     * One-based page of 20 comments; it is reset to 1 on refresh and on a tag switch, and advanced
     * on pull-up.
     */
    private int page = 1;
    /**
     * Comment filter sent to the server, taken from the type of the tapped tag.
     */
    private int type = 1;
    // Advanced on every tag switch so replies to requests for an earlier tag are ignored.
    private int listRequestId;
    private SwipeRefreshPlus srp_blacklist;

    @Override
    public void initViews() {
        at_product_comment = findViewById(R.id.at_product_comment);
        fl_product_comment_label = findViewById(R.id.fl_product_comment_label);
        ev_product_comment = findViewById(R.id.ev_product_comment);
        rlv_product_comment = findViewById(R.id.rlv_product_comment);
        srp_blacklist = findViewById(R.id.srp_blacklist);
    }

    @Override
    public void initEvents() {
        productId = getIntent().getStringExtra("productId");
        at_product_comment.cancelIv().setOnClickListener(this::onNoMistakeClick);

        rlv_product_comment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new ProductCommentAdapter(infos);
        rlv_product_comment.setAdapter(commentAdapter);

        // Builds the tags before any count is known so the filter row appears at once;
        // getProductCommentCount replaces them when its reply has data.
        addView(fl_product_comment_label, TagBean.getCommentTags(null));

        // The first list request uses the initial type 1 and page 1.
        getProductCommentList();
        getProductCommentCount();

        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Page is reset inside the delayed runnable, so the request made 500 ms later
                // starts from the first page and replaces the list.
                srp_blacklist.postDelayed(() -> {
                    page = 1;
                    srp_blacklist.showNoMore(false);
                    getProductCommentList();
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.setRefresh(false);
                srp_blacklist.postDelayed(() -> {
                    // Page is advanced only when the runnable runs, just before
                    // getProductCommentList reads it.
                    page++;
                    getProductCommentList();
                }, 100);
            }
        });
    }

    /**
     * Rebuilds the flow layout from scratch with one TextView per tag, the first shown selected;
     * child index j matches tag index j, and the click handler relies on this when it clears every
     * selection.
     */
    private void addView(FlowLayout flowLayout, List<TagBean> tagBeanList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenHelper.dp2px(this, 4.0F), ScreenHelper.dp2px(this, 4.0F),
                ScreenHelper.dp2px(this, 4.0F), ScreenHelper.dp2px(this, 4.0F));
        clearView(flowLayout);
        for (int i = 0; i < tagBeanList.size(); i++) {
            TagBean tagBean = tagBeanList.get(i);
            final TextView textView = (TextView) View.inflate(this, R.layout.comment_label_item, null);
            textView.setText(tagBean.tagName);
            textView.setLayoutParams(layoutParams);
            if (i == 0) {
                textView.setSelected(true);
            }
            flowLayout.addView(textView, layoutParams);
            textView.setOnClickListener(v -> {
                // Tapping the tag that is already selected does nothing, so it does not reload.
                if (textView.isSelected()) return;
                for (int j = 0; j < tagBeanList.size(); j++) {
                    flowLayout.getChildAt(j).setSelected(false);
                    tagBeanList.get(j).select = false;
                }
                textView.setSelected(true);
                tagBean.select = true;
                type = tagBean.type;
                page = 1;
                listRequestId++;
                // Clears the no-more and load-more state left by the previous tag and shows the
                // refresh spinner, which the list callback turns off.
                srp_blacklist.showNoMore(false);
                srp_blacklist.setLoadMore(false);
                srp_blacklist.setRefresh(true);
                getProductCommentList();
            });
        }
    }

    private void clearView(FlowLayout flowLayout) {
        if (null != flowLayout) {
            flowLayout.removeAllViews();
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        if (v.getId() == R.id.rlt_back_toolbar) { // 返回
            finish();
        }
    }

    @SuppressLint("CheckResult")
    private void getProductCommentList() {
        // Captures the request id and page at call time; the callbacks use the id to drop stale
        // replies and the page to choose between replacing and appending.
        final int requestId = listRequestId;
        final int requestPage = page;
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getProductCommentList(productId, type, page, 20)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(result -> {
            if (requestId != listRequestId) return;
            Log.d("tag", result.toString());
            srp_blacklist.setRefresh(false);
            if (result.getCode() == 200) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    // Page 1 starts a new list; for example, after three full pages of one tag,
                    // switching tags fetches page 1 and the 60 older comments are dropped instead
                    // of being appended to.
                    if (requestPage == 1) {
                        infos = new ArrayList<>();
                    }
                    infos.addAll(result.getData());
                    commentAdapter.notifyDataSetChanged(infos);
                    ev_product_comment.hideView();
                    rlv_product_comment.setVisibility(View.VISIBLE);
                } else {
                    // An empty page ends paging; only on page 1 does it also mean there are no
                    // comments, which shows the empty view.
                    srp_blacklist.showNoMore(true);
                    if (requestPage == 1) {
                        ev_product_comment.showEmptyData();
                        rlv_product_comment.setVisibility(View.GONE);
                    }
                }
            } else {
                // A non-200 reply keeps the current list and only shows the server message.
                toast(result.getMessage());
            }
        }, throwable -> {
            if (requestId != listRequestId) return;
            // A failed request stops further paging and ends the spinner.
            srp_blacklist.showNoMore(true);
            srp_blacklist.setRefresh(false);
            Log.e("product", throwable.toString());
        });
    }

    @SuppressLint("CheckResult")
    private void getProductCommentCount() {
        // The dialog covers only this count request; list loading shows the swipe spinner instead.
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class).getProductCommentCount(productId)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(result -> {
            hideDialog();
            if (result.getCode() == 200) {
                if (result.getData() != null) {
                    addView(fl_product_comment_label, TagBean.getCommentTags(result.getData()));
                }
            } else {
                toast(result.getMessage());
            }
        }, throwable -> {
            hideDialog();
            Log.e("product", throwable.toString());
        });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_comment;
    }
}
