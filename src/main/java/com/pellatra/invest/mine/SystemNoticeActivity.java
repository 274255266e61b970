/*
 * Shows one type of notice, picked by the "typeId" extra, as a list, and can delete every notice
 * currently listed. getData fetches a single page and switches between the list and an empty view;
 * delData sends all listed ids in one request and calls getData again on success. The toolbar
 * action text carries a delete icon and starts the delete, which is skipped while the adapter
 * holds nothing.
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
 * 系统消息
 */
public class SystemNoticeActivity extends BaseActivity {
    private AppToolbar at_system_notice;
    private RecyclerView rlv_system_notice;
    private OrderNoticeListAdapter adapter;
    /**
     * page and size are not changed anywhere here, so only the first 20 notices are requested and
     * shown.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Notice type sent to the list API; 0 when the extra is missing.
     */
    private int typeId;
    private EmptyView ev_no_data;


    @Override
    public void initData() {
        super.initData();
        typeId = getIntent().getIntExtra("typeId", 0);
    }

    @Override
    public void initViews() {
        at_system_notice = findViewById(R.id.at_system_notice);
        rlv_system_notice = findViewById(R.id.rlv_system_notice);
        ev_no_data = findViewById(R.id.ev_no_data);
        // Puts the delete icon to the right of the toolbar action text, 5 dp away from it.
        at_system_notice.submitTxt().setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                getResources().getDrawable(R.mipmap.icon_delete_white),
                null);
        at_system_notice.submitTxt().setCompoundDrawablePadding(ScreenHelper.dp2px(this, 5));
    }

    @Override
    public void initEvents() {
        at_system_notice.cancelIv().setOnClickListener(this);
        at_system_notice.submitTxt().setOnClickListener(this);
        rlv_system_notice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list until getData fills it.
        adapter = new OrderNoticeListAdapter(new ArrayList<>());
        rlv_system_notice.setAdapter(adapter);
        getData();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_system_notice;
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit_action_toolbar:
                // Nothing to delete while the adapter has no data, so no request is sent.
                if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
                    return;
                }
                delData();
                break;
        }
    }

    /**
     * 消息列表
     */
    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(this).getApiService(MineApi.class)
                .noticeList(page, size, typeId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<OrderNoticeBean>>>() {
                    @Override
                    public void accept(HttpResult<List<OrderNoticeBean>> data) throws Exception {
                        // The list is shown only for code 200 with a non-empty list; any other
                        // code, a null or empty list, or an error shows the empty view.
                        if (data.getCode() == 200 && data.getData() != null && !data.getData().isEmpty()) {
                            rlv_system_notice.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged(data.getData());
                            ev_no_data.hideView();
                        } else {
                            rlv_system_notice.setVisibility(View.GONE);
                            ev_no_data.showEmptyData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        rlv_system_notice.setVisibility(View.GONE);
                        ev_no_data.showEmptyData();
                    }
                });
    }

    /**
     * 删除当前列表中的全部消息
     */
    @SuppressLint("CheckResult")
    private void delData() {
        // Builds indexed parameters from every listed id. Example: ids 7 and 9 give
        // "&ids[0]=7&ids[1]=9", and substring(1) drops the leading "&" to send
        // "ids[0]=7&ids[1]=9".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            stringBuilder.append("&");
            stringBuilder.append("ids[");
            stringBuilder.append(i);
            stringBuilder.append("]=");
            stringBuilder.append(adapter.getData().get(i).id);
        }
        // With no items the builder stays empty and substring(1) would throw, so the method
        // returns first.
        if (stringBuilder.length() == 0) {
            return;
        }
        Log.e("ids=", stringBuilder.substring(1));
        RetrofitManager.getInstance(this).getApiService(MineApi.class)
                .delNotice(stringBuilder.substring(1))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult data) throws Exception {
                        if (data.getCode() == 200) {
                            // Reloading page 1 refreshes the view; if nothing is left, it falls
                            // back to the empty view.
                            getData();//重新请求刷新页面
                        } else {
                            toast("数据错误");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed delete only shows a toast; the list stays as it is.
                        toast("数据错误");
                    }
                });
    }
}
