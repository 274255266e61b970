/*
 * Lists notices of one type fetched from MineApi.noticeList and lets the user delete every loaded
 * notice at once. initData reads typeId from the intent, initViews binds views and puts a delete
 * icon on the toolbar's submit text, and initEvents attaches an empty OrderNoticeListAdapter
 * before the first getData call. A successful delNotice triggers getData again, so after a
 * deletion the list and empty view reflect the server's latest answer.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.OrderNoticeListAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.OrderNoticeBean;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReplyForMeActivity extends BaseActivity {

    private AppToolbar at_reply_for_me;
    private RecyclerView rlv_reply_for_me;
    /**
     * This is the notice type sent to the server; it is 0 when the launching intent has no typeId
     * extra.
     */
    private int typeId;
    /**
     * page and size are never changed here, so each request asks for page 1 with up to 20 items
     * and no further pages are loaded.
     */
    private int page = 1;
    private int size = 20;
    private OrderNoticeListAdapter adapter;
    private EmptyView ev_no_data;

    @Override
    public void initData() {
        super.initData();
        typeId = getIntent().getIntExtra("typeId", 0);
    }

    @Override
    public void initViews() {
        at_reply_for_me = findViewById(R.id.at_reply_for_me);
        rlv_reply_for_me = findViewById(R.id.rlv_reply_for_me);
        ev_no_data = findViewById(R.id.ev_no_data);
        // The icon goes in the right-hand drawable slot after the submit text, with 5 dp between
        // them converted to pixels by ScreenHelper.
        at_reply_for_me.submitTxt().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_delete_white), null);
        at_reply_for_me.submitTxt().setCompoundDrawablePadding(ScreenHelper.dp2px(this, 5));
    }

    @Override
    public void initEvents() {
        at_reply_for_me.cancelIv().setOnClickListener(this);
        at_reply_for_me.submitTxt().setOnClickListener(this);
        rlv_reply_for_me.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderNoticeListAdapter(new ArrayList<OrderNoticeBean>());
        rlv_reply_for_me.setAdapter(adapter);
        getData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit_action_toolbar:
                // Tapping delete with no loaded notices does nothing, so no empty delete request
                // is sent.
                if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
                    return;
                }
                delData();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(this).getApiService(MineApi.class).noticeList(page, size, typeId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<OrderNoticeBean>>>() {
                    @Override
                    public void accept(HttpResult<List<OrderNoticeBean>> result) {
                        // The list is shown only for code 200 with a non-empty body. A non-200
                        // code, null data or an empty list all hide the list and show the empty
                        // view.
                        if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                            rlv_reply_for_me.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged(result.getData());
                            ev_no_data.hideView();
                        } else {
                            rlv_reply_for_me.setVisibility(View.GONE);
                            ev_no_data.showEmptyData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parsing failure is shown the same way as an empty result,
                        // with no separate error message.
                        rlv_reply_for_me.setVisibility(View.GONE);
                        ev_no_data.showEmptyData();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void delData() {
        // Builds a form-style string of indexed ids. For example, notices with ids 7 and 9 give
        // "&ids[0]=7&ids[1]=9", and substring(1) below drops the leading ampersand to send
        // "ids[0]=7&ids[1]=9".
        StringBuilder param = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            param.append("&");
            param.append("ids[");
            param.append(i);
            param.append("]=");
            param.append(adapter.getData().get(i).id);
        }
        if (param.length() == 0){
            return;
        }
        RetrofitManager.getInstance(this).getApiService(MineApi.class).delNotice(param.substring(1))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        // On success the list is fetched again rather than cleared locally, so
                        // what is shown comes from the server.
                        if (result.getCode() == 200) {
                            getData();
                        } else {
                            toast("数据错误");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toast("数据错误");
                    }
                });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_reply_for_me;
    }
}
