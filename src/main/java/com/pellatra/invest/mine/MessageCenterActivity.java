/*
 * Lists message categories from the server and opens the matching notice screen when one is
 * tapped. getData fills messageItems, the same list the adapter was built on, so the click handler
 * can index it by position. Activity-notice entries are dropped when the stored "message_notice"
 * user setting is false. An empty list, a non-200 code, null data or a request error each switch
 * to the empty view.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.mine.MessageBean;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.MessageCenterListAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity {
    private AppToolbar at_message_center;
    private RecyclerView rlv_message_center;
    private MessageCenterListAdapter adapter;
    private EmptyView ev_no_data;

    /**
     * Shared with the adapter by reference; getData only appends to it, and the click handler
     * reads it by position.
     */
    private List<MessageBean> messageItems=new ArrayList<>();

    @Override
    public int onLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViews() {
        at_message_center=findViewById(R.id.at_message_center);
        rlv_message_center = findViewById(R.id.rlv_message_center);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        at_message_center.cancelIv().setOnClickListener(this);

        rlv_message_center.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageCenterListAdapter(messageItems);
        rlv_message_center.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, Object data, int position) {
                // Reads the shared list instead of data; positions match because the adapter holds
                // this same list.
                MessageBean model = messageItems.get(position);
                // The unread count and dot are cleared only on this screen before the next one
                // opens; nothing here informs the server.
                model.count = 0;
                view.findViewById(R.id.view_dot).setVisibility(View.GONE);
                // Routing is by display name, and each target gets the category id as "typeId".
                // "问答" and "问答通知" both open ReplyForMeActivity, and a name with no case opens
                // nothing.
                switch (model.name) {
                    case "系统通知":
                        startActivity(new Intent(MessageCenterActivity.this, SystemNoticeActivity.class).putExtra("typeId", model.id));
                        break;
                    case "问答":
                    case "问答通知":
                        startActivity(new Intent(MessageCenterActivity.this, ReplyForMeActivity.class).putExtra("typeId", model.id));
                        break;
                    case "订单通知":
                        startActivity(new Intent(MessageCenterActivity.this, OrderNoticeActivity.class).putExtra("typeId", model.id));
                        break;
                    case "活动通知":
                        startActivity(new Intent(MessageCenterActivity.this, ActivityNoticeActivity.class).putExtra("typeId", model.id));

                        break;
                }
            }
        });
        getData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(this).getApiService(MineApi.class)
                .noticeTypeList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<MessageBean>>>() {
                    @Override
                    public void accept(HttpResult<List<MessageBean>> httpResult) throws Exception {
                        // A 200 reply with a non-empty list fills the screen; an empty list, a
                        // non-200 code or null data shows the empty view.
                        if (httpResult.getCode() == 200 && httpResult.getData() != null) {
                            if (httpResult.getData().isEmpty()) {
                                ev_no_data.showEmptyData();
                                rlv_message_center.setVisibility(View.GONE);
                            } else {
                                // The setting defaults to true, as Settings' 消息通知 switch shows it, so
                                // 活动通知 is hidden only once the user has turned it off.
                                Boolean notify = (Boolean) SPUtils.getUserParams(MessageCenterActivity.this, "message_notice", true);
                                // For example, if the reply holds 系统通知, 活动通知 and 订单通知 and the
                                // setting is false, messageItems ends with 系统通知 at position 0 and
                                // 订单通知 at position 1.
                                for (MessageBean datum : httpResult.getData()) {
                                    // 如果是“活动通知” 则判断当前是否开启了消息推送， 没有开启 则不显示
                                    if (datum.name.equals("活动通知")) {
                                        if (notify) {
                                            messageItems.add(datum);
                                        }
                                    } else {
                                        messageItems.add(datum);
                                    }
                                }
                                // The no-argument refresh is enough because the adapter already
                                // holds messageItems.
                                adapter.notifyDataSetChanged();

                                ev_no_data.hideView();
                                rlv_message_center.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ev_no_data.showEmptyData();
                            rlv_message_center.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors get the same empty view as a failed reply.
                        ev_no_data.showEmptyData();
                        rlv_message_center.setVisibility(View.GONE);
                    }
                });
    }
}
