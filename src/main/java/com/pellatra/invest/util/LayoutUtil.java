/*
 * Builds tappable search tag views and tests whether a touch point lies inside a view's on-screen
 * rectangle.
 */
package com.pellatra.invest.util;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.invest.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LayoutUtil {

    /**
     * 创建搜索标签
     */
    public static ViewGroup getSearchLable(Context context, String name, FlowLayoutViewListener flowLayoutViewListener, int position) {

        // Each tag is a 24 dp tall, wrap-width LinearLayout that centres a 13 sp TextView with 15
        // dp side padding. A click reports the shown text and the position given at creation, and
        // does nothing when the listener is null.
        LinearLayout layout = new LinearLayout(context);

        TextView tv = new TextView(context);
        tv.setText(name);
        tv.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
        tv.setTextSize(13);
        tv.setTextColor(context.getResources().getColor(R.color.color_FF666666));
        layout.setGravity(Gravity.CENTER);
        layout.addView(tv);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 24)));
        layout.setOnClickListener(v -> {
            if (flowLayoutViewListener != null) {
                flowLayoutViewListener.onClickListener(tv.getText().toString(), position);
            }

        });
        layout.setBackgroundResource(R.drawable.bg_shape_radius9);
        return layout;
    }

    public interface FlowLayoutViewListener {
        void onClickListener(String name, int position);
    }

    /**
     * 点击区域判断
     *
     * @param x
     * @param y
     * @param view
     * @return
     */
    public static boolean isTouchNsv(float x, float y, RecyclerView view) {
        int location[] = new int[2];
        // The point is compared with the view's screen position plus its measured size, edges
        // included, so x and y must be screen coordinates. A view at (100, 200) that is 300 wide
        // accepts x from 100 to 400.
        view.getLocationOnScreen(location);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        if (x >= location[0]
                && x <= location[0] + width
                && y >= location[1]
                && y <= location[1] + height) {

            return true;
        }
        return false;
    }

    // Return whether touched position is inside the view
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Bounds come from getLocationOnScreen plus the current width and height, edges included.
        // The event's getX and getY are compared against them unchanged.
        if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }
}
