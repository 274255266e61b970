/*
 * Lists notices of one type fetched from the server and lets the user clear all of them at once.
 * initData reads typeId from the intent, and initEvents builds the list and requests it. The
 * result of getData decides whether the list or the empty view is visible. The toolbar's submit
 * text, drawn with a delete icon on its right, sends every loaded notice id to the delete endpoint
 * and, on success, reloads the list through getData.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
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

public class ActivityNoticeActivity extends BaseActivity {

    private AppToolbar at_activity_notice;
    private RecyclerView rlv_activity_notice;
    private EmptyView ev_no_data;
    private OrderNoticeListAdapter adapter;
    /**
     * page and size are never reassigned in this class, so each request asks for page 1 with 20
     * items; typeId is 0 when the intent has no "typeId" extra.
     */
    private int page = 1, size = 20, typeId;

    @Override
    public void initData() {
        super.initData();
        // getData sends typeId, so it relies on this value being read before initEvents requests
        // the list.
        typeId = getIntent().getIntExtra("typeId",0);
    }

    @Override
    public void initViews() {
        at_activity_notice = findViewById(R.id.at_activity_notice);
        rlv_activity_notice = findViewById(R.id.rlv_activity_notice);
        ev_no_data = findViewById(R.id.ev_no_data);

        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_delete_white);
        at_activity_notice.submitTxt().setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);// 设置图片在文字的右边
        at_activity_notice.submitTxt().setCompoundDrawablePadding(ScreenHelper.dp2px(this, 5));//设置图片和文字的间距
    }

    @Override
    public void initEvents() {
        at_activity_notice.cancelIv().setOnClickListener(this);
        at_activity_notice.submitTxt().setOnClickListener(this);


        rlv_activity_notice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is set before getData runs, so the success callback always
        // has an adapter to feed.
        adapter = new OrderNoticeListAdapter(new ArrayList<>());
        rlv_activity_notice.setAdapter(adapter);
        getData();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_activity_notice;
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_submit_action_toolbar:
                // With no loaded notices there is nothing to delete, so no request is sent.
                if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
                    return;
                }
                delData();
                break;
        }
    }

    /**
     * The list is shown only when the code is 200 and the data list is non-null and non-empty; any
     * other code, a null or empty list, or a thrown error hides the list and shows the empty view.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(this).getApiService(MineApi.class).noticeList(page, size, typeId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<OrderNoticeBean>>>() {
                    @Override
                    public void accept(HttpResult<List<OrderNoticeBean>> result) {
                        if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                            rlv_activity_notice.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged(result.getData());
                            ev_no_data.hideView();
                        } else {
                            rlv_activity_notice.setVisibility(View.GONE);
                            ev_no_data.showEmptyData();
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        rlv_activity_notice.setVisibility(View.GONE);
                        ev_no_data.showEmptyData();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void delData() {
        // Builds a form-style id list from every loaded notice: for ids 7 and 9 the loop yields
        // "&ids[0]=7&ids[1]=9", and substring(1) then drops the leading '&' to send
        // "ids[0]=7&ids[1]=9".
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < adapter.getData().size(); index++) {
            builder.append("&");
            builder.append("ids").append("[").append(index).append("]").append("=").append(adapter.getData().get(index).id);
        }
        // An empty builder means no items, and returning here keeps substring(1) from throwing
        // StringIndexOutOfBoundsException on an empty string.
        if (builder.length() == 0) {

            return;
        }
        RetrofitManager.getInstance(this).getApiService(MineApi.class).delNotice(builder.substring(1))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) {
                        // A 200 reply reloads through getData, which shows the empty view if the
                        // server returns no notices; any other code or an error only shows a toast
                        // and leaves the list as it was.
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

}
