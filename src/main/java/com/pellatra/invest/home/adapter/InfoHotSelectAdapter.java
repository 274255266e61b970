/*
 * Fills a grid with hot cities. Each cell is a single-line, centred TextView built in code, with a
 * white, thin light-grey framed, rounded background, showing the HotListBean's name.
 */
package com.pellatra.invest.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellatra.invest.network.bean.HotListBean;

import java.util.List;

/**
 * Grid of the hot cities on the city picker: one framed city name per cell.
 */
public class InfoHotSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<HotListBean> hotList;

    public InfoHotSelectAdapter(Context context, List<HotListBean> hotList) {
        this.context = context;
        this.hotList = hotList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells.
        return hotList == null ? 0 : hotList.size();
    }

    @Override
    public HotListBean getItem(int position) {
        // Throws if hotList is null; getView calls it only for positions below getCount.
        return hotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every convertView comes from this method, so the cast holds. A recycled view keeps its
        // styling and only gets new text.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            // Sizes are in dp scaled by density. At density 3, the 8 dp padding is 24 px, the
            // frame is 3 px wide and the corner radius is 12 px.
            float dp = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.DKGRAY);
            textView.setSingleLine();
            textView.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke((int) dp, Color.LTGRAY);
            frame.setCornerRadius(4 * dp);
            textView.setBackground(frame);
        }
        textView.setText(getItem(position).name);
        return textView;
    }
}
