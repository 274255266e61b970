/*
 * Lists the articles of one encyclopedia category. The caller passes the category id as the int
 * extra "agriculturalCategoryId". initEvents reads the id and requests the category info. On
 * success, the category name becomes the toolbar title and its content list fills the adapter. The
 * EmptyView shows loading during the request, hides when articles arrive, and shows its empty
 * state for no articles, an error code or a failure. The request relies on the views and adapter
 * created in initViews.
 */
package com.pellatra.invest.module.encyclopedia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.home.EncyclopedicDetailBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.home.adapter.NewsDetailListAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.List;

/***************************************************************************
 * 描述：百科文章详情
 ***************************************************************************/
public class EncyclopedicDetailActivity extends BaseActivity {
    private int  agriculturalCategoryId;
    private AppToolbar at_ppublicize;
    private EmptyView ev_product_comment;
    private RecyclerView rlv_content_list;
    private NewsDetailListAdapter newsDetailListAdapter;
    /**
     * This is null until the first successful response, and it is replaced with the server's list
     * each time.
     */
    private List<NewsModel.NewContent> newContentList;
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EncyclopedicDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int onLayoutResId() {
        return R.layout.activity_encyclopedic_detail_layout;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusTextColor(true, this);
        at_ppublicize = findViewById(R.id.at_ppublicize);
        ev_product_comment= findViewById(R.id.ev_product_comment);
        rlv_content_list=findViewById(R.id.rlv_content_list);
        rlv_content_list.setLayoutManager(new LinearLayoutManager(this));
        // BaseQuickAdapter treats the null list as empty, so the list starts with no rows.
        newsDetailListAdapter = new NewsDetailListAdapter(R.layout.item_news_detail_list_layout, newContentList);
        rlv_content_list.setAdapter(newsDetailListAdapter);
    }

    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(v -> {
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });
        // Without extras no request is made, and the screen keeps only the close button working.
        if(getIntent().getExtras()==null){
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, so a bundle without the id requests
        // category 0.
        agriculturalCategoryId=getIntent().getExtras().getInt("agriculturalCategoryId");
        getAgriculturalList();
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @SuppressLint("CheckResult")
    private void getAgriculturalList() {
        ev_product_comment.showLoadingView();
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getAgriculturalInfo(agriculturalCategoryId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<EncyclopedicDetailBean>>() {
                    @Override
                    public void accept(HttpResult<EncyclopedicDetailBean> productBeanPageHttpResult) throws Exception {
                        Log.d("tag",productBeanPageHttpResult.toString());
                        if (productBeanPageHttpResult.getCode() == 200&& productBeanPageHttpResult != null) {
                          // The title is set only on a 200 response: the category name followed by
                          // the "百科" suffix.
                          at_ppublicize.centerTitleTxt().setText(productBeanPageHttpResult.getData().name+"百科");
                          newContentList= productBeanPageHttpResult.getData().agriculturalContentVoList;
                          if(newContentList==null||newContentList.size()==0){
                              ev_product_comment.showFriendView();
                          }else{
                              ev_product_comment.hideView();
                          }
                          // This runs even for an empty list, so setNewData clears any earlier
                          // rows as well as showing new ones.
                          newsDetailListAdapter.setNewData(newContentList);

                        }else{
                            // An error code shows the empty state and toasts the server message,
                            // leaving the title unchanged.
                            ev_product_comment.showFriendView();
                            toast(productBeanPageHttpResult.getMessage());

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ev_product_comment.showFriendView();
                        Log.e("product", throwable.toString());
                    }
                });

    }
}
