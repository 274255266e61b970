/*
 * Shows the coupons the server offers and lets the user either claim one or act on one whose
 * receiveStatus is already true. initEvents builds the list with an empty MyCouponAdapter that
 * reports taps back through onCouponOp, shows the empty view, then loads data with getData. A
 * claim goes through couponGet. A successful claim reloads the whole list instead of changing a
 * single row.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.invest.R;
import com.pellatra.invest.inter.ICouponOpView;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.adapter.MyCouponAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.CouponBean;
import com.pellatra.invest.network.bean.FootPrint;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券中心
 *
 */
public class CouponCenterActivity extends BaseActivity implements ICouponOpView {

    private AppToolbar at_coupon_center;
    private RecyclerView rlv_coupon_center;
    private EmptyView ev_no_data;
    /**
     * Created in initEvents with this activity as its ICouponOpView, so coupon buttons call
     * onCouponOp.
     */
    private MyCouponAdapter adapter;

    @Override
    public void initViews() {
        at_coupon_center = findViewById(R.id.at_coupon_center);
        rlv_coupon_center = findViewById(R.id.rlv_coupon_center);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        at_coupon_center.cancelIv().setOnClickListener(this);
        rlv_coupon_center.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponAdapter(new ArrayList<CouponBean>(), 0, this);
        rlv_coupon_center.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int type, Object item, int position) {

            }
        });
        // The empty view stays up until getData receives a non-empty list.
        ev_no_data.showEmptyData();
        getData();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_coupon_center;
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;

        }
    }


    @Override
    public void onCouponOp(CouponBean data, int position) {
        // When receiveStatus is true, the main screen is opened and a MainTabSwitchEvent with
        // index 1 is posted on the default EventBus. Otherwise a claim request is sent with the
        // coupon's id.
        if (data.receiveStatus) {
            startActivity(new Intent(this, MainActivity.class));
            EventBus.getDefault().post(new MainTabSwitchEvent(1));
        } else {
            couponGet(data.id, position);
        }
    }


    @SuppressLint("CheckResult")
    private void getData() {
        // Fetches the list with the fixed argument "3". A 200 with a non-empty list hides the
        // empty view and passes a copy to the adapter. A 200 with null or empty data shows the
        // empty view. Other codes only toast and leave the current list and view as they were, and
        // network errors are only logged.
        RetrofitManager.getInstance(getApplicationContext()).getApiService(MineApi.class)
                .couponCenter("3")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CouponBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CouponBean>> httpResult) {
                        if (httpResult.getCode() == 200) {
                            if (httpResult.getData() != null && !httpResult.getData().isEmpty()) {
                                List<CouponBean> datas = new ArrayList<>();
                                datas.addAll(httpResult.getData());
                                if (datas.size() > 0) {
                                    ev_no_data.hideView();
                                    adapter.notifyDataSetChanged(datas);
                                } else {
                                    ev_no_data.showEmptyData();
                                }
                            } else {
                                ev_no_data.showEmptyData();
                            }
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("couponCenter", throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void couponGet(final long id, final int position) {
        // Sends the claim with a new FootPrint body. Success reloads the list from the server so
        // the tapped coupon shows its new state. Other codes toast the server message.
        RetrofitManager.getInstance(this).getApiService(MineApi.class)
                .couponGet(id,new FootPrint())
                .compose(RxUtil.<HttpResult>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) {
                        if (httpResult.getCode() == 200) {
                            toast("领取成功！");
                            getData();
                        } else {
                            toast(httpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("couponGet", throwable.toString());
                        toast("领取失败，请稍后重试");
                    }
                });
    }
}
