/*
 * Shows the user's followed experts in one vertical list, loaded from the server through
 * MineApi.expertFollowList. initViews fills the toolbar, list and empty-view fields, and
 * initEvents then uses them to install the layout manager and adapter before calling getData, so
 * initViews must run first. The response either fills the adapter and shows the list, or hides the
 * list behind the empty view. Tapping a row hands that row's expert object to the expert
 * introduction screen.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.buiness.mine.ICollectionOpView;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.MyAttentionAdapter;
import com.pellatra.invest.module.agriculturalschool.ExpertIntroductionActivity;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.MyCollection;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements ICollectionOpView {

    private AppToolbar at_my_attention;
    private RecyclerView rlv_my_attention;
    private MyAttentionAdapter adapter;
    private EmptyView ev_no_data;
    /**
     * Paging values for the request: page starts at 1, and neither value is changed in this class,
     * so each getData call asks for the same first 20 entries.
     */
    private int page = 1;
    private int size = 20;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initViews() {
        at_my_attention = findViewById(R.id.at_my_attention);
        rlv_my_attention = findViewById(R.id.rlv_my_attention);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        // The toolbar's back view gets this activity as its click listener, and onNoMistakeClick
        // matches it by id.
        at_my_attention.cancelIv().setOnClickListener(this);
        rlv_my_attention.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and takes this activity as its ICollectionOpView;
        // rows only arrive later through notifyDataSetChanged in getData.
        adapter = new MyAttentionAdapter(new ArrayList<>(), this);
        rlv_my_attention.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object t, int viewType) {
                // t is the clicked row's data object, cast to MyCollection; only its expert object
                // is forwarded, stored as a Serializable under the key "data".
                MyCollection item = (MyCollection) t;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item.getExpertVo());
                ExpertIntroductionActivity.openActivity(MyAttentionActivity.this, bundle);
            }
        });
        // Runs after the adapter is attached, so the response always has an adapter to fill.
        getData();
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .expertFollowList(page,size)//pageNum
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<MyCollection>>>() {
                               @Override
                               public void accept(HttpResult<List<MyCollection>> listHttpResult) throws Exception {
                                   // Only code 200 counts as success; in that case a null or empty
                                   // rows list shows the empty view rather than an empty list.
                                   if (listHttpResult.getCode() == 200) {
                                       if (listHttpResult.getRows() == null || listHttpResult.getRows().isEmpty()) {
                                           ev_no_data.showEmptyData();
                                           rlv_my_attention.setVisibility(View.GONE);
                                       } else {
                                           // Passes the new rows to the adapter's list-taking
                                           // notifyDataSetChanged; this is the only branch that
                                           // hides the empty view and shows the list.
                                           adapter.notifyDataSetChanged(listHttpResult.getRows());
                                           ev_no_data.hideView();
                                           rlv_my_attention.setVisibility(View.VISIBLE);
                                       }
                                   } else {
                                       // Any other code shows the server's message as a toast and
                                       // falls back to the empty view.
                                       toast(listHttpResult.getMessage());
                                       ev_no_data.showEmptyData();
                                       rlv_my_attention.setVisibility(View.GONE);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Any error from the stream shows the empty view without a
                                   // toast, so no error text reaches the user.
                                   ev_no_data.showEmptyData();
                                   rlv_my_attention.setVisibility(View.GONE);
                               }
                           }
                );
    }

    @Override
    public void onCollectionOp(int pos) {

    }
}
