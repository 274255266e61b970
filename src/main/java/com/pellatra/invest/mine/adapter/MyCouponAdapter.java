/*
 * Renders coupon cards whose text, colours and button depend on two adapter-wide codes and on
 * fields of each CouponBean. type picks the button label, status above 1 greys the card, and
 * status 3 also marks it expired. useType, validityType and pattern choose the scope name,
 * validity text and value display. Button clicks go to ICouponOpView with the coupon and its
 * position.
 */
package com.pellatra.invest.mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.utils.DateUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.inter.ICouponOpView;
import com.pellatra.invest.network.bean.CouponBean;

import java.util.List;

/**
 * 我的优惠券适配器
 */

public class MyCouponAdapter extends BaseAdapter<CouponBean> {


    private ICouponOpView mICouponOpView;
    private int type;
    /**
     * Card state code shared by all rows. It stays 0 with the three-argument constructor, so those
     * cards get normal colours and, with type 1, no button.
     */
    private int status;

    public MyCouponAdapter(List<CouponBean> datas, int type, ICouponOpView mICouponOpView) {
        super(datas);
        this.type = type;
        this.mICouponOpView = mICouponOpView;

    }

    public MyCouponAdapter(List<CouponBean> datas, int type, int status, ICouponOpView mICouponOpView) {
        super(datas);
        this.type = type;
        this.status = status;
        this.mICouponOpView = mICouponOpView;

    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new MyCouponHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_my_coupon;
    }

    class MyCouponHolder extends BaseHolder<CouponBean> {
        TextView tv_item_get;
        TextView tv_item_price;
        TextView tv_item_name;
        TextView tv_item_discount;
        TextView tv_item_duration;
        ImageView bg;
        TextView tv_item_price_unit;
        ImageView expire;

        public MyCouponHolder(View itemView) {
            super(itemView);
            tv_item_get = itemView.findViewById(R.id.tv_item_get);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_discount = itemView.findViewById(R.id.tv_item_discount);
            tv_item_duration = itemView.findViewById(R.id.tv_item_duration);
            bg = itemView.findViewById(R.id.bg);
            tv_item_price_unit = itemView.findViewById(R.id.tv_item_price_unit);
            expire = itemView.findViewById(R.id.expire);

        }

        @Override
        public void setData(CouponBean data, final int position) {

            // With type 1 the button reads 去使用 (go use) and is shown only when status is 1. With
            // type 0 it reads 立即领取 (claim now), and its visibility is not set here.
            if (type == 1) {
                tv_item_get.setText("去使用");
                tv_item_get.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            } else if (type == 0) {
                tv_item_get.setText("立即领取");
            }
//            1.商品分类优惠，0.通用优惠
            tv_item_name.setText("");
            // The name was cleared just above, so a useType other than 0 or 1 leaves it empty
            // rather than showing the previous coupon's text. A category coupon with no category
            // name falls back to 优惠券 (coupon).
            if ("0".equals(data.useType)) {
                tv_item_name.setText("全场通用");
            } else if ("1".equals(data.useType)) {
                if (!TextUtils.isEmpty(data.productCategoryName)) {
                    tv_item_name.setText(data.productCategoryName);
                } else {
                    tv_item_name.setText("优惠券");
                }
            }
            tv_item_duration.setText("");
            // Duration was also cleared first. validityType 1 gives relative validity: validityDay
            // 7 produces 领取后7天内有效 (valid 7 days after claiming). Otherwise start and end must both
            // be non-empty; they are parsed as yyyy-MM-dd HH:mm:ss and shown as month and day. If
            // either is empty, the text stays empty.
            if ("1".equals(data.validityType)) {
                tv_item_duration.setText(String.format("领取后%s天内有效", data.validityDay));
            } else {
//             有效期
                if (!TextUtils.isEmpty(data.startTime) && !TextUtils.isEmpty(data.endTime)) {
                    String startTine = DateUtil.getDateFormat(DateUtil.getStringToDate(data.startTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd号");
                    String endTime = DateUtil.getDateFormat(DateUtil.getStringToDate(data.endTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd号");
                    tv_item_duration.setText(String.format("有效期 %s - %s", startTine, endTime));
                }
            }
//            1.满减，其他为折扣
            if ("1".equals(data.pattern)) {
                tv_item_price_unit.setVisibility(View.VISIBLE);
                tv_item_price.setText(String.format("%s", data.amount));
                tv_item_discount.setText(String.format("%s减%s", data.minAmount, data.amount));

            } else {
                // A discount coupon hides the unit and adds 折 to discount in both views. For
                // example, 8.5 becomes 8.5折.
                tv_item_price_unit.setVisibility(View.GONE);
                tv_item_price.setText(String.format("%s折", data.discount));
                tv_item_discount.setText(String.format("%s折", data.discount));
            }
            // Both branches set the background and text colours because holders are recycled. Any
            // status above 1 gets the grey background and #999999 text.
            if (status > 1) {
                bg.setImageDrawable(bg.getContext().getResources().getDrawable(R.mipmap.juan_g_bg));
                tv_item_discount.setTextColor(Color.parseColor("#999999"));
                tv_item_duration.setTextColor(Color.parseColor("#999999"));
            } else {
                tv_item_discount.setTextColor(Color.parseColor("#333333"));
                tv_item_duration.setTextColor(Color.parseColor("#333333"));
                bg.setImageDrawable(bg.getContext().getResources().getDrawable(R.mipmap.juan));
            }

            // Reset before the check so only status 3 shows the expired marker. That case also
            // replaces the duration text built above with 已过期 (expired).
            expire.setVisibility(View.GONE);
            if (status == 3) {
                tv_item_duration.setText("已过期");
                expire.setVisibility(View.VISIBLE);
            }
            // Captures this bind's data and position, so the callback gets the coupon now shown.
            // The listener is set even when the button is GONE.
            tv_item_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mICouponOpView.onCouponOp(data, position);
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
