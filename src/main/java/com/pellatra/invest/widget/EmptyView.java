/*
 * Shows one of two states over the same area: an empty state (icon, tip text and an optional
 * action text in a vertical column) or a loading state (a small spinner beside a loading label in
 * a horizontal row). init builds both rows once, and each show method first makes the whole view
 * visible, then shows one row and hides the other. The show methods only change visibility, image
 * and text on those same child views. hideView hides the whole view but leaves the children's own
 * visibility as it was, so the next show call decides what appears.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.AppManager;
import com.pellatra.invest.R;

/**
 * 视图为空时显示的空比View。
 *
 */

public class EmptyView extends RelativeLayout {

    private ImageView mIvIcon;
    /**
     * mTvAction starts GONE. Only showEmptyDataWithLoginAction makes it visible, and no method
     * sets it back to GONE, so it stays shown through later empty-state calls.
     */
    private TextView mTvTipInfo, mTvAction, mTvProgress;
    private LinearLayout mLlEmptyView;
    private ProgressBar mProgressBar;
    private LinearLayout mPbView;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the children exist before any show method can run. Padding,
     * margins and the spinner size are raw pixels, while setTextSize(float) is in sp.
     */
    private void init() {
        mLlEmptyView = new LinearLayout(getContext());
        mLlEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLlEmptyView.setOrientation(LinearLayout.VERTICAL);
        mLlEmptyView.setGravity(Gravity.CENTER);

        // This one params object is shared by the icon and the tip text, so changing it affects
        // both.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER;

        this.setGravity(Gravity.CENTER);

        mIvIcon = new ImageView(getContext());
        mIvIcon.setLayoutParams(layoutParam);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        mTvTipInfo = new TextView(getContext());
        mTvTipInfo.setTextSize(14);
        mTvTipInfo.setTextColor(getResources().getColor(R.color.colorTxtHint));
        mTvTipInfo.setLayoutParams(layoutParam);

        LinearLayout.LayoutParams actionParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParam.gravity = Gravity.CENTER;

        mTvAction = new TextView(getContext());
        mTvAction.setTextSize(18);
        mTvAction.setTextColor(getResources().getColor(R.color.colorAccent));
        mTvAction.setBackgroundResource(R.drawable.txt_color_accent_stroke_shape);
        mTvAction.setPadding(48, 20, 48, 20);
        actionParam.setMargins(0, 48, 0, 0);
        mTvAction.setLayoutParams(actionParam);
        mTvAction.setVisibility(GONE);

        mLlEmptyView.addView(mIvIcon);
        mLlEmptyView.addView(mTvTipInfo);
        mLlEmptyView.addView(mTvAction);

        mPbView = new LinearLayout(getContext());
        mPbView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPbView.setOrientation(LinearLayout.HORIZONTAL);
        mPbView.setGravity(Gravity.CENTER);

        // A fixed 30 by 30 pixel box, so the spinner's size on screen changes with screen density.
        LinearLayout.LayoutParams pbParam = new LinearLayout.LayoutParams(30, 30);
        pbParam.gravity = Gravity.CENTER;

        mProgressBar = new ProgressBar(getContext());
        // The indeterminate tint setters exist only from API 21. Older devices keep the default
        // spinner color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.colorTxtHint));
            mProgressBar.setIndeterminateTintList(colorStateList);
            mProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }
        mProgressBar.setLayoutParams(pbParam);

        LinearLayout.LayoutParams pbTxtParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pbTxtParam.gravity = Gravity.CENTER;

        mTvProgress = new TextView(getContext());
        mTvProgress.setTextSize(14);
        mTvProgress.setText("正在加载...");
        mTvProgress.setTextColor(getResources().getColor(R.color.colorTxtHint));
        mTvProgress.setLayoutParams(pbTxtParam);

        mPbView.addView(mProgressBar);
        mPbView.addView(mTvProgress);

        // The loading row starts hidden, so a fresh view shows the empty column with no image and
        // no text until a show method fills it.
        mPbView.setVisibility(GONE);

        // Both children fill the parent and overlap. Visibility alone decides which one shows.
        this.addView(mLlEmptyView);
        this.addView(mPbView);

    }

    /**
     * 显示空视图
     *
     * @param info
     */
    public void showEmptyDataView(int info) {
        // info is a string resource id passed to setText(int). The icon is always the default
        // empty image.
        this.setVisibility(VISIBLE);
        mPbView.setVisibility(GONE);
        mLlEmptyView.setVisibility(VISIBLE);
        mIvIcon.setVisibility(VISIBLE);
        mIvIcon.setImageResource(R.mipmap.no_updates_yet);
        mTvTipInfo.setText(info);
    }


    /**
     * 显示空视图
     *
     * @param img
     * @param tipInfo
     */
    public void showEmptyDataView(int img, int tipInfo) {
        this.setVisibility(VISIBLE);
        mPbView.setVisibility(GONE);
        mLlEmptyView.setVisibility(VISIBLE);
        // -1 means no icon. Any other value shows the icon with that image.
        if (img == -1) {
            mIvIcon.setVisibility(GONE);
        } else {
            mIvIcon.setVisibility(VISIBLE);
            mIvIcon.setImageResource(img);
        }
        // tipInfo must be a string resource id. It is shown even when the icon is hidden.
        mTvTipInfo.setText(tipInfo);
    }

    /**
     * 显示加载视图
     */
    public void showLoadingView() {
        this.setVisibility(VISIBLE);
        // This hides the empty column. The empty-state show methods make it visible again.
        mLlEmptyView.setVisibility(GONE);
        mPbView.setVisibility(VISIBLE);
    }

    /**
     * 显示好友空视图
     */
    public void showFriendView() {
        this.setVisibility(VISIBLE);
        mPbView.setVisibility(GONE);
        mLlEmptyView.setVisibility(VISIBLE);
        mIvIcon.setVisibility(VISIBLE);
        mIvIcon.setImageResource(R.mipmap.no_updates_yet);
        // Same result as showEmptyData, but the text is read through this view's own resources.
        mTvTipInfo.setText(getResources().getString(R.string.data_get_empty));
    }

    /**
     * 显示数据为空
     */
    public void showEmptyData() {
        this.setVisibility(VISIBLE);
        mLlEmptyView.setVisibility(VISIBLE);
        mIvIcon.setVisibility(VISIBLE);
        mIvIcon.setImageResource(R.mipmap.no_updates_yet);
        // The text is read through the application resources from AppManager, not this view's
        // context, so a context with a different configuration does not affect it.
        mTvTipInfo.setText(AppManager.get().getApplication().getResources().getString(R.string.data_get_empty));
        mPbView.setVisibility(GONE);
    }

    /**
     * 显示数据为空，可附带登录按钮
     *
     * @param isLogin
     */
    public void showEmptyDataWithLoginAction(boolean isLogin) {
        this.setVisibility(VISIBLE);
        mPbView.setVisibility(GONE);
        mLlEmptyView.setVisibility(VISIBLE);
        mIvIcon.setVisibility(VISIBLE);
        mIvIcon.setImageResource(R.mipmap.no_updates_yet);
        mTvTipInfo.setText(getResources().getString(R.string.data_get_empty));

        // When false, only the empty state is shown, and the action text keeps whatever visibility
        // it had before.
        if (!isLogin)
            return;
        mTvAction.setVisibility(VISIBLE);
        mTvAction.setText("点击登录");
        mTvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void hideView() {
        this.setVisibility(GONE);
    }
}
