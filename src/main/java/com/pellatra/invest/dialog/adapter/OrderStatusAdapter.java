/*
 * Renders a vertical timeline of order status entries, one row per entry, each with a status name,
 * a time, a dot, and connector segments above and below the dot. BaseAdapter supplies the list and
 * asks for the row layout and a holder. The holder's setData styles each row from its position and
 * the adapter's current list size. The first row is drawn in the accent color, bold at 14; later
 * rows are drawn in the normal text color, regular at 13.
 */
package com.pellatra.invest.dialog.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.mine.OrderBean;
import com.pellatra.invest.R;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter<OrderBean> {

    public OrderStatusAdapter(List<OrderBean> data) {
        super(data);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new OrderStatusHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_dialog_order_status;
    }

    class OrderStatusHolder extends BaseHolder<OrderBean> {
        TextView tv_item_name,tv_item_datetime;
        View view_item_top,view_item_bottom,view_item_dot;

        public OrderStatusHolder(@NonNull View itemView) {
            super(itemView);
            view_item_top = itemView.findViewById(R.id.view_item_top);
            view_item_bottom = itemView.findViewById(R.id.view_item_bottom);
            view_item_dot = itemView.findViewById(R.id.view_item_dot);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_datetime = itemView.findViewById(R.id.tv_item_datetime);
        }

        @Override
        public void setData(OrderBean data, int position) {
            tv_item_name.setText(data.statusName);
            tv_item_datetime.setText(data.datetime);
            // With two or more entries, row 0 is highlighted and hides its top connector, and
            // later rows are greyed and show it. For three entries, row 0 has only a bottom
            // connector, row 1 has both, and row 2 has only a top connector.
            if (OrderStatusAdapter.this.getData().size()>1) {
                if (position == 0) {
                    view_item_dot.setBackgroundResource(R.drawable.bg_oval_accent);
                    view_item_top.setVisibility(View.INVISIBLE);
                    view_item_bottom.setVisibility(View.VISIBLE);

                    tv_item_name.setTextColor(tv_item_name.getResources().getColor(R.color.colorAccent));
                    tv_item_name.setTextSize(14.0F);
                    // Every branch sets color, size and bold explicitly, so a recycled holder that
                    // last showed another row carries no stale style.
                    tv_item_name.getPaint().setFakeBoldText(true);

                    tv_item_datetime.setTextColor(tv_item_name.getResources().getColor(R.color.colorAccent));
                    tv_item_datetime.setTextSize(14.0F);
                    tv_item_datetime.getPaint().setFakeBoldText(true);
                } else {
                    view_item_dot.setBackgroundResource(R.drawable.bg_oval_cc);
                    view_item_top.setVisibility(View.VISIBLE);
                    // The last row hides its bottom connector so the line stops at the final dot:
                    // for size 3, position 2 equals 3 - 1.
                    view_item_bottom.setVisibility(position == OrderStatusAdapter.this.getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);

                    tv_item_name.setTextColor(tv_item_name.getResources().getColor(R.color.colorTxtNormal));
                    tv_item_name.setTextSize(13.0F);
                    tv_item_name.getPaint().setFakeBoldText(false);

                    tv_item_datetime.setTextColor(tv_item_name.getResources().getColor(R.color.colorTxtNormal));
                    tv_item_datetime.setTextSize(13.0F);
                    tv_item_datetime.getPaint().setFakeBoldText(false);
                }
            }else {
                view_item_dot.setBackgroundResource(R.drawable.bg_oval_accent);
                view_item_top.setVisibility(View.INVISIBLE);
                view_item_bottom.setVisibility(View.INVISIBLE);

                tv_item_name.setTextColor(tv_item_name.getResources().getColor(R.color.colorAccent));
                tv_item_name.setTextSize(14.0F);
                tv_item_name.getPaint().setFakeBoldText(true);

                tv_item_datetime.setTextColor(tv_item_name.getResources().getColor(R.color.colorAccent));
                tv_item_datetime.setTextSize(14.0F);
                tv_item_datetime.getPaint().setFakeBoldText(true);
            }
        }

        @Override
        public void onRelease() {

        }
    }
}
