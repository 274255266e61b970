/*
 * Binds a list of order-page coupons to rows that show a check icon, the coupon's scope, validity
 * and amount or discount. Selection is single choice and lives in each coupon's selected flag:
 * tapping a row clears the flag on every coupon, sets it on the tapped one and redraws all rows.
 * Because the adapter keeps and changes the list it was given, a caller holding the same list can
 * read which coupon was chosen.
 */
package com.pellatra.invest.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.frame_ui.utils.DateUtil;
import com.pellatra.invest.R;

import java.util.List;

/**
 * 下单界面的选择优惠券界面的 adapter
 */
public class SelectedCouponAdapter extends RecyclerView.Adapter<SelectedCouponAdapter.ViewHolder> {
    private Context context;
    private List<PlaceOrderBean.CouponBean> couponList;

    /**
     * Stores the given list itself, so changes to it or its coupons show on the next bind or
     * notify.
     */
    public SelectedCouponAdapter(Context mContext, List<PlaceOrderBean.CouponBean> couponList) {
        context = mContext;
        this.couponList = couponList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_coupon, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PlaceOrderBean.CouponBean couponBean = couponList.get(position);
        // Set on every bind because holders are reused; the icon always mirrors the coupon's
        // selected flag.
        holder.checkBox.setImageResource(couponBean.selected?R.mipmap.icon_rb_selected:R.mipmap.icon_rb_default);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one coupon selected.
                for (PlaceOrderBean.CouponBean bean : couponList) {
                    bean.selected = false;
                }
                couponList.get(position).selected = true;
                // A full refresh is needed because the previously selected row, wherever it is,
                // must also redraw its icon.
                notifyDataSetChanged();
            }
        });
        // Cleared first because a recycled holder may still show another coupon's text; a useType
        // other than "0" or "1" leaves it empty.
        holder.tv_item_name.setText("");
        if ("0".equals(couponBean.useType)) {
            holder.tv_item_name.setText("全场通用");
        } else if ("1".equals(couponBean.useType)) {
            if (!TextUtils.isEmpty(couponBean.productCategoryName)) {
                holder.tv_item_name.setText(couponBean.productCategoryName);
            } else {
                holder.tv_item_name.setText("优惠券");
            }
        }
        // Also cleared for recycled holders; a fixed-date coupon missing either time ends up with
        // no validity text.
        holder.tv_item_duration.setText("");
        if ("1".equals(couponBean.validityType)) {
            // validityType "1" means a relative period, e.g. validityDay 7 gives "领取后7天内有效".
            holder.tv_item_duration.setText(String.format("领取后%s天内有效", couponBean.validityDay));
        } else {
            if (!TextUtils.isEmpty(couponBean.startTime) && !TextUtils.isEmpty(couponBean.endTime)) {
                // Both times are parsed with the pattern "yyyy-MM-dd HH:mm:ss" and reformatted to
                // show only month and day.
                String start = DateUtil.getDateFormat(DateUtil.getStringToDate(couponBean.startTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd号");
                String end = DateUtil.getDateFormat(DateUtil.getStringToDate(couponBean.endTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd号");
                holder.tv_item_duration.setText(String.format("有效期 %s - %s", start, end));
            }
        }
        // Pattern "1" is an amount-off coupon: minAmount 100 and amount 20 show price "20" with
        // its unit and rule "100减20"; any other pattern shows a discount, e.g. discount 8 gives
        // "8折" in both fields and hides the unit.
        if ("1".equals(couponBean.pattern)) {
            holder.tv_item_price_unit.setVisibility(View.VISIBLE);
            holder.tv_item_price.setText(String.format("%s", couponBean.amount));
            holder.tv_item_discount.setText(String.format("%s减%s", couponBean.minAmount, couponBean.amount));
        } else {
            holder.tv_item_price_unit.setVisibility(View.GONE);
            holder.tv_item_price.setText(String.format("%s折", couponBean.discount));
            holder.tv_item_discount.setText(String.format("%s折", couponBean.discount));
        }
        // Colors, background and the expiry mark are reset on every bind so recycled rows look the
        // same.
        holder.tv_item_discount.setTextColor(Color.parseColor("#333333"));
        holder.tv_item_duration.setTextColor(Color.parseColor("#333333"));
        holder.bg.setImageDrawable(context.getResources().getDrawable(R.mipmap.juan));
        holder.expire.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * Looks up the item layout's views once per holder; for this picker the claim button is hidden
     * and the check icon shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_price_unit;
        TextView tv_item_price;
        TextView tv_item_name, tv_item_discount, tv_item_duration, tv_item_get;
        ImageView bg, expire,checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_get = itemView.findViewById(R.id.tv_item_get);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_discount = itemView.findViewById(R.id.tv_item_discount);
            tv_item_duration = itemView.findViewById(R.id.tv_item_duration);
            bg = itemView.findViewById(R.id.bg);
            tv_item_price_unit = itemView.findViewById(R.id.tv_item_price_unit);
            expire = itemView.findViewById(R.id.expire);
            checkBox = itemView.findViewById(R.id.checkbox);
            tv_item_get.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }
    }
}
