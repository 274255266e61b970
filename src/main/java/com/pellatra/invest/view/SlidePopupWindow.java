/*
 * Base for full-screen popup windows whose content comes from subclasses through onCreateView and
 * sits inside a shared container layout. A transparent mask area in the container closes the popup
 * on tap, and the back key closes it too. Dimming behind it is done by animating the host Activity
 * window's alpha from 1 to 0.5 on show and back to 1 on dismiss, each over 500 ms, so the context
 * passed in must be an Activity.
 */
package com.pellatra.invest.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pellatra.invest.R;

/**
 * 抽象类 用于创建一个滑窗弹出效果的弹窗
 */
public abstract class SlidePopupWindow extends PopupWindow {
    private View maskLayout;
    private Context context;
    public View rootView;
    private LinearLayout mContainer;

    public SlidePopupWindow(Context context) {
        super(context);
        this.context = context;
        // 设置窗口动画
        setAnimationStyle(R.style.pop_anim);

        // 关闭弹窗时恢复背景透明度
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after any way of closing, whether mask tap, back key or a
                // subclass calling dismiss.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1f).setDuration(500);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        float alpha = (float) animator.getAnimatedValue();
                        setBackgroundAlpha(alpha);
                    }
                });
                valueAnimator.start();
            }
        });

        // 绑定布局
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.window_slide_popup, null);
        // onCreateView is called from this constructor, before any subclass constructor body or
        // field initializer runs, so implementations may only rely on the context and container
        // passed in.
        View view = onCreateView(context, mContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        mContainer.addView(view, params);
        setContentView(mContainer);

        // 设置参数
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen size lets the mask area inside the container receive taps outside the
        // content.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(null);

        // Must come after mContainer is inflated, since it sets up focus and the key listener on
        // it.
        setBackCancel();

        // The window_slide_popup layout must contain mask_layout, or the next line fails with a
        // null view.
        maskLayout = mContainer.findViewById(R.id.mask_layout);
        maskLayout.setBackgroundColor(Color.TRANSPARENT);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setBackCancel() {
        // Focus is needed for the container to receive key events, including back.
        setFocusable(true);
        setOutsideTouchable(true);
        mContainer.setFocusable(true);
        mContainer.setFocusableInTouchMode(true);
        mContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    // Returning true consumes the back key so it does not also reach the Activity.
                    return true;
                }
                return false;
            }
        });
    }

    // 绑定滑窗布局
    public abstract View onCreateView(Context context, ViewGroup container);

    public void show(View anchor) {
        // The anchor only supplies the window to attach to; the popup is placed at the bottom with
        // no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        // 赋予半透明效果
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.5f).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float alpha = (float) animator.getAnimatedValue();
                setBackgroundAlpha(alpha);
            }
        });
        valueAnimator.start();
    }

    private void setBackgroundAlpha(float alpha) {
        // The cast throws ClassCastException if the context given to the constructor is not an
        // Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
