/*
 * Shows followed courses as rows with a picture, name, prices, follow count and a checkbox that
 * appears only in edit mode. A tick is stored in that course bean's selected flag, so whoever owns
 * the list reads the selection straight from the beans. setEdit redraws every row to show or hide
 * the checkboxes.
 */
package com.pellatra.invest.activity;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.home.CourseListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.util.StringManagerUtil;

import java.util.List;

public class MineCollectionCourseAdapter extends BaseAdapter<CourseListBean> {
    private Context context;
    private List<CourseListBean> dataSource;
    /**
     * Read by every row when it binds, since ViewHolder is an inner class of the adapter.
     */
    private Boolean isEdit=false;


    public MineCollectionCourseAdapter(List<CourseListBean> data) {
        super(data);
    }

    /**
     * notifyDataSetChanged rebinds all rows, and that rebind applies the new value to checkboxes
     * already on screen.
     */
    public void setEdit(Boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_expert_course_list_layout;
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new MineCollectionCourseAdapter.ViewHolder(v);
    }

    public class ViewHolder extends BaseHolder<CourseListBean> {
        private ImageView imageView;
        private TextView name;
        private TextView tv_unit;
        private TextView tv_market_price;
        private TextView tv_price;
        private TextView tv_number;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_course_pic);
            name = itemView.findViewById(R.id.tv_title);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_market_price = itemView.findViewById(R.id.tv_market_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_number = itemView.findViewById(R.id.tv_number);
            checkBox = itemView.findViewById(R.id.cb_item);
        }

        @Override
        public void setData(CourseListBean data, int position) {
            ImageGlideLoadUtil.getInstance().loadRoundImg2(imageView.getContext(), data.photo, imageView, 5);
            name.setText(data.name);
           // A null or zero actualPrice both give the label 免费 with the unit and struck price
           // hidden; any other value shows actualPrice as the main price and officalPrice beside
           // it struck through.
           if(data.actualPrice!=null){
               if (data.actualPrice == 0) {
                   tv_unit.setVisibility(View.GONE);
                   tv_market_price.setText("免费");
                   tv_price.setVisibility(View.GONE);
               } else {
                   tv_unit.setVisibility(View.VISIBLE);
                   tv_market_price.setText(data.actualPrice + "");
                   tv_price.setVisibility(View.VISIBLE);
                   tv_price.setText(data.officalPrice + "");
               }
           }else{
               tv_unit.setVisibility(View.GONE);
               tv_market_price.setText("免费");
               tv_price.setVisibility(View.GONE);
           }

            // collectCount is passed with #FA0000 through StringManagerUtil, and the result is
            // parsed by Html.fromHtml, so any markup the helper returns is rendered between 共 and
            // 件.
            tv_number.setText(Html.fromHtml("共" + StringManagerUtil.setTextViewColor2(data.collectCount + "", "#FA0000") + "件"));
            // Resets the paint flags on every bind, even while tv_price is hidden, so a recycled
            // row keeps the strike-through.
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            checkBox.setVisibility(isEdit?View.VISIBLE:View.GONE);
            // The look follows the bean's selected flag, not the CheckBox's own checked state, so
            // a recycled row shows the selection of the course now bound to it.
            checkBox.setBackgroundResource(data.selected?R.mipmap.icon_rb_selected:R.mipmap.icon_rb_default);
            // Each bind replaces the previous listener with one that captures this row's bean, so
            // a toggle always changes the course currently shown.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.selected = !data.selected;
                    checkBox.setBackgroundResource(data.selected?R.mipmap.icon_rb_selected:R.mipmap.icon_rb_default);
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
