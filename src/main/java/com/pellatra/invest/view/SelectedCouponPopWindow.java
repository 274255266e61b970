/*
 * Bottom sheet that lists order coupons for selection and reports back when the user taps submit.
 * The list and its selection state belong to SelectedCouponAdapter; this window only hosts it and,
 * on submit, calls the listener and then closes.
 */
package com.pellatra.invest.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 下单界面的优惠券筛选弹窗
 */
public class SelectedCouponPopWindow extends SlidePopupWindow {

    private SelectedCouponAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    public OnSelectedListener listener;

    public SelectedCouponPopWindow(Context mContext, List<PlaceOrderBean.CouponBean> couponList) {
        super(mContext);
        context = mContext;
        adapter = new SelectedCouponAdapter(mContext, couponList);
        // recyclerView is already set here because the superclass constructor calls onCreateView
        // before this body runs; giving the field an initializer would reset it to null after that
        // call.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(Context context, ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_select_coupon_pop_window, container, false);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        inflate.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be set, through setListener or the public field, before submit
                // is tapped; it is called before the window closes.
                listener.onSubmit();
                dismiss();
            }
        });
        return inflate;
    }

    public interface OnSelectedListener {
        void onSubmit();
    }
}
