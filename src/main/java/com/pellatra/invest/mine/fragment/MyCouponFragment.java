/*
 * Lists the user's coupons of one type, read from the "type" argument, in a single request of up
 * to 10 items. The type goes both to MyCouponAdapter and, as a string, to couponMyList. The
 * adapter reports coupon actions to this fragment as its ICouponOpView, and each action opens
 * ProductClassifyActivity. The empty view is shown from the start and hidden only when a non-empty
 * list arrives.
 */
package com.pellatra.invest.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.invest.R;
import com.pellatra.invest.inter.ICouponOpView;
import com.pellatra.invest.mine.adapter.MyCouponAdapter;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.CouponBean;
import com.pellatra.invest.product.ProductClassifyActivity;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends BaseFragment implements ICouponOpView {

    private RecyclerView rlv_my_coupon;
    private EmptyView ev_no_data;
    private MyCouponAdapter adapter;

    /**
     * Nothing in this class changes page, so only the first 10 coupons are requested.
     */
    private int page = 1;
    private int size = 10;

    private int type;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_coupon, container, false);
    }

    @Override
    public void initData(Bundle bundle) {
        // getArguments() is read without a null check, so the fragment has to be created with a
        // Bundle holding an int "type".
        type = getArguments().getInt("type");
    }

    @Override
    public void initViews() {
        rlv_my_coupon = getParentView().findViewById(R.id.rlv_my_coupon);
        ev_no_data = getParentView().findViewById(R.id.ev_no_data);
        // The empty state is shown before loading, so a failed request or a non-200 code leaves it
        // in place.
        ev_no_data.showEmptyData();
    }

    @Override
    public void initEvents() {
        rlv_my_coupon.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes 1, the coupon type, and this fragment as the receiver of coupon actions.
        adapter = new MyCouponAdapter(new ArrayList<CouponBean>(), 1, type, this);
        rlv_my_coupon.setAdapter(adapter);

        getData();
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * Every coupon action opens the classify screen with argument 1. The coupon and its id are not
     * used.
     */
    @Override
    public void onCouponOp(CouponBean couponBean, int couponId) {
        ProductClassifyActivity.openActivity(getContext(), 1);
    }

    /**
     * On code 200, a non-empty list replaces the adapter data and an empty one shows the empty
     * view. Other codes toast getMsg(), and errors are only logged.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .couponMyList(page, size, String.valueOf(type))
                .compose(RxUtil.<HttpResult<List<CouponBean>>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CouponBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CouponBean>> result) {
                        if (result.getCode() == 200) {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                ev_no_data.hideView();
                                adapter.notifyDataSetChanged(result.getData());
                            } else {
                                ev_no_data.showEmptyData();
                            }
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("couponMyList", throwable.toString());
                    }
                });
    }
}
