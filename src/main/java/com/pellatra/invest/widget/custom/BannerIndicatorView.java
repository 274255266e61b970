/*
 * Draws a horizontal row of pill-shaped page indicators for a banner. bind rebuilds the row with
 * one button-less RadioButton per page, and selectPosition restyles the existing row when the page
 * changes. Both paths store the index in the selectPosition field and then call setIndicatorStyle,
 * which gives the selected child a wider 21dp pill and its own background and narrows the rest to
 * 13dp. bind has to run first, since selectPosition only restyles children that already exist.
 */
package com.pellatra.invest.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellatra.invest.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class BannerIndicatorView extends LinearLayout {

    /**
     * Index of the highlighted dot; a value outside 0 to childCount-1 matches no child, so every
     * dot gets the unselected style.
     */
    private int selectPosition;

    public BannerIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public BannerIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bind(int size, int selectPosition) {
        // Clearing first lets bind be called again with a new page count without stacking extra
        // dots onto the old row.
        removeAllViews();
        this.selectPosition = selectPosition;
        for (int i = 0; i < size; i++) {
            addView(getIndicatorView());
        }
        setIndicatorStyle();
    }

    private void setIndicatorStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) getChildAt(i);
            if (i == selectPosition) {
                radioButton.setBackgroundResource(R.drawable.bg_shape_radius13);
            } else {
                radioButton.setBackgroundResource(R.drawable.bg_shape_radius14);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (i == selectPosition) {
                // Every child's width is reset on each pass, so the previously selected dot
                // shrinks back to 13dp while all dots keep their 4dp height.
                layoutParams.width = UIUtil.dip2px(getContext(), 21);
            } else {
                layoutParams.width = UIUtil.dip2px(getContext(), 13);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    private RadioButton getIndicatorView() {
        RadioButton indicator = new RadioButton(getContext());
        // With the button drawable removed, only the background set in setIndicatorStyle is
        // visible.
        indicator.setButtonDrawable(null);
        // New dots start at the selected size of 21dp by 4dp, with 4dp margins on each side;
        // setIndicatorStyle narrows the unselected ones afterwards.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(UIUtil.dip2px(getContext(), 21),
                UIUtil.dip2px(getContext(), 4));
        layoutParams.setMargins(UIUtil.dip2px(getContext(), 4), 0, UIUtil.dip2px(getContext(), 4), 0);
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    public void selectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        setIndicatorStyle();
    }
}
