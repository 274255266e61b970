/*
 * Shows the notices for one typeId and lets the user delete them all. The typeId read in initData
 * is sent with the list request that initEvents starts through getData. That request fetches a
 * single page, and the result either fills the adapter or swaps in the empty view. The toolbar
 * action calls delData only while the adapter holds items; delData joins every loaded id into one
 * comma-separated string and reloads the list after a 200 response.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.util.Log;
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

/**
 * 订单物流消息
 */

public class OrderNoticeActivity extends BaseActivity {

    private AppToolbar at_order_notice;
    private RecyclerView rlv_order_notice;
    private EmptyView ev_no_data;
    private OrderNoticeListAdapter adapter;
    /**
     * Defaults to 0 when the intent has no "typeId" extra.
     */
    private int typeId;
    /**
     * Page and size are not changed anywhere in this class, so only the first 20 notices are
     * loaded.
     */
    private int page = 1;
    private int size = 20;

    @Override
    public void initData() {
        super.initData();
        typeId = getIntent().getIntExtra("typeId", 0);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_order_notice;
    }

    @Override
    public void initViews() {
        at_order_notice = findViewById(R.id.at_order_notice);
        rlv_order_notice = findViewById(R.id.rlv_order_notice);
        ev_no_data = findViewById(R.id.ev_no_data);
        // Puts a delete icon to the right of the toolbar action text with a 5dp gap; that action
        // triggers delData.
        at_order_notice.submitTxt().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_delete_white), null);
        at_order_notice.submitTxt().setCompoundDrawablePadding(ScreenHelper.dp2px(this, 5));
    }

    @Override
    public void initEvents() {
        // Both toolbar views route to onNoMistakeClick, which tells them apart by id.
        at_order_notice.cancelIv().setOnClickListener(this);
        at_order_notice.submitTxt().setOnClickListener(this);

        rlv_order_notice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, so the delete action is ignored until a list has arrived.
        adapter = new OrderNoticeListAdapter(new ArrayList<OrderNoticeBean>());
        rlv_order_notice.setAdapter(adapter);
        getData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit_action_toolbar:
                // Guards delData so an empty or missing list sends no request.
                if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                    delData();
                }

                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {

        RetrofitManager.getInstance(this)
                .getApiService(MineApi.class)
                .noticeList(page, size,typeId)
                .compose(RxUtil.<HttpResult<List<OrderNoticeBean>>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<OrderNoticeBean>>>() {
                    @Override
                    public void accept(HttpResult<List<OrderNoticeBean>> result) {
                        // The list is shown only for code 200 with a non-empty list. Any other
                        // code, null or empty data, and network errors all hide the list and show
                        // the empty view.
                        if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                            rlv_order_notice.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged(result.getData());
                            ev_no_data.hideView();
                        } else {
                            rlv_order_notice.setVisibility(View.GONE);
                            ev_no_data.showEmptyData();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        rlv_order_notice.setVisibility(View.GONE);
                        ev_no_data.showEmptyData();
                    }
                });

    }

    @SuppressLint("CheckResult")
    private void delData() {

        // Every id is prefixed with a comma, and substring(1) later drops the first one: ids 3 and
        // 7 give ",3,7", which is sent as "3,7".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            sb.append(",");
            sb.append(adapter.getData().get(i).id);
        }
        // The builder is empty only when the adapter list is empty.
        if (sb.length() == 0) {
            return;
        }
        Log.e("ids=", sb.substring(1));
        RetrofitManager.getInstance(this)
                .getApiService(MineApi.class)
                .delNotice(sb.substring(1))
                .compose(RxUtil.<HttpResult>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        if (result.getCode() == 200) {
                            // Refetches so the screen matches the server; if everything was
                            // deleted, getData shows the empty view.
                            getData();
                        } else {
                            // Non-200 codes and network errors show the same toast, and the list
                            // is left unchanged.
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


}
