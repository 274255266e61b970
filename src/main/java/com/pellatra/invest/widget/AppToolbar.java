/*
 * Builds a title bar by inflating widget_toolbar_view into this RelativeLayout, finding its back
 * area, cancel, title and submit texts, back and more icons and background container, and padding
 * that container down by the status bar height so the bar clears a transparent status bar. When a
 * layout passes attributes, initAttrs reads the AppToolbar styleable set and turns each text
 * resource and flag into a visibility, text or background colour on those views. Callers then
 * reach the views through the accessor methods to add listeners or change text. initViews must run
 * before initAttrs, because initAttrs writes to the fields that initViews fills.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.invest.R;

import java.lang.reflect.Field;

public class AppToolbar extends RelativeLayout {

    private RelativeLayout rlt_back_toolbar;
    private TextView tv_cancel_toolbar;
    private TextView tv_center_title_toolbar;
    private TextView tv_submit_action_toolbar;

    private ImageView iv_back_toolbar;
    private ImageView iv_more_action_toolbar;

    private RelativeLayout rlt_bg_toolbar;

    /**
     * Resource ids and flags copied out of the layout attributes. An id of zero means the
     * attribute was absent or was not a resource reference, and initAttrs treats zero as "not
     * set".
     */
    private int mBgColor, mCancelTxt, mSubmitTxt, mCenterTitleTxt, mSubTitleTxt;
    private boolean mShowAvatarImage, mShowBackIcon, mShowMoreIcon;

    /**
     * Code-only construction inflates the views and applies the status bar padding but reads no
     * attributes, so every child keeps the visibility and text given in the inflated layout.
     */
    public AppToolbar(Context context) {
        super(context);
        initViews();
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Views must be looked up before initAttrs applies attribute values to them, or those
        // writes would hit null fields.
        initViews();

        initAttrs(attrs);
    }

    public AppToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

        initAttrs(attrs);
    }

    public void initViews() {
        // Inflating with this view as the parent attaches the layout's children directly to the
        // toolbar, so the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_toolbar_view, this);

        rlt_back_toolbar = (RelativeLayout) findViewById(R.id.rlt_back_toolbar);
        tv_cancel_toolbar = (TextView) findViewById(R.id.tv_cancel_toolbar);
        tv_center_title_toolbar = (TextView) findViewById(R.id.tv_center_title_toolbar);
        tv_submit_action_toolbar = (TextView) findViewById(R.id.tv_submit_action_toolbar);

        iv_back_toolbar = (ImageView) findViewById(R.id.iv_back_toolbar);
        iv_more_action_toolbar = (ImageView) findViewById(R.id.iv_more_action_toolbar);

        rlt_bg_toolbar = (RelativeLayout) findViewById(R.id.rlt_bg_toolbar);

        setMargins(rlt_bg_toolbar);

    }

    /**
     * 设置PaddingTop
     * 透明状态栏适配
     */

    public void setMargins(View view) {
        // Top padding equals the status bar height. If that lookup fails, the padding is zero and
        // the content starts at the top edge. requestLayout makes the new padding take effect on
        // the next layout pass.
        view.setPadding(0, getStatusBarHeight(), 0, 0);
        view.requestLayout();

    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels for this device. Any failure, such as the class or field not being found, is
     * printed, and the method returns 0.
     */
    private int getStatusBarHeight() {
        int firstResult = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(obj);
            firstResult = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();

        }

        return firstResult;
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AppToolbar);
        if (a == null) {
            return;
        }

        final int N = a.getIndexCount();

        // getIndex visits only the attributes that are actually present in the layout, so fields
        // for absent ones keep their Java defaults. For example, without showBackIcon the field
        // stays false and the back icon is hidden, even though the getBoolean fallback is true.
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.AppToolbar_bgColor:
                    mBgColor = a.getResourceId(attr, 0);
                    break;
                case R.styleable.AppToolbar_cancelTxt:
                    mCancelTxt = a.getResourceId(attr, 0);
                    break;
                case R.styleable.AppToolbar_submitTxt:
                    mSubmitTxt = a.getResourceId(attr, 0);
                    break;
                case R.styleable.AppToolbar_centerTitleTxt:
                    mCenterTitleTxt = a.getResourceId(attr, 0);
                    break;
                case R.styleable.AppToolbar_showAvatarImage:
                    mShowAvatarImage = a.getBoolean(attr, false);
                    break;
                case R.styleable.AppToolbar_showBackIcon:
                    mShowBackIcon = a.getBoolean(attr, true);
                    break;
                case R.styleable.AppToolbar_showMoreIcon:
                    mShowMoreIcon = a.getBoolean(attr, false);
                    break;
                case R.styleable.AppToolbar_subTitleTxt:
                    mSubTitleTxt = a.getResourceId(attr, 0);
                    break;

            }
        }
        // Recycled before any view is touched, because every needed value has already been copied
        // into fields.
        a.recycle();

        iv_back_toolbar.setVisibility(mShowBackIcon ? VISIBLE : GONE);


        // A text id above zero shows the cancel text with that string, and zero hides the view.
        // The title and submit texts below follow the same rule.
        if (mCancelTxt > 0) {
            tv_cancel_toolbar.setVisibility(VISIBLE);
            tv_cancel_toolbar.setText(mCancelTxt);
        } else {
            tv_cancel_toolbar.setVisibility(View.GONE);

        }

        if (mCenterTitleTxt > 0) {
            tv_center_title_toolbar.setVisibility(VISIBLE);
            tv_center_title_toolbar.setText(mCenterTitleTxt);
        } else {
            tv_center_title_toolbar.setVisibility(GONE);
        }

        if (mSubmitTxt > 0) {
            tv_submit_action_toolbar.setVisibility(VISIBLE);
            tv_submit_action_toolbar.setText(mSubmitTxt);
        } else {
            tv_submit_action_toolbar.setVisibility(GONE);
        }

        iv_more_action_toolbar.setVisibility(mShowMoreIcon ? VISIBLE : GONE);

        // bgColor must reference a colour resource. A literal such as #ffffff gives getResourceId
        // its default of 0, which, like a missing attribute, falls back to colorAccent.
        if (mBgColor > 0) {
            rlt_bg_toolbar.setBackgroundColor(getResources().getColor(mBgColor));
        } else {
            rlt_bg_toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        }
    }


    /**
     * Accessors return the inflated child views themselves, so callers can attach listeners or
     * change content after construction.
     */
    public TextView cancelTxt() {
        return tv_cancel_toolbar;
    }

    public TextView submitTxt() {
        return tv_submit_action_toolbar;
    }

    public TextView centerTitleTxt() {
        return tv_center_title_toolbar;
    }

    public ImageView moreIcon() {
        return iv_more_action_toolbar;
    }

    /**
     * Returns the container around the back icon, not the cancel text.
     */
    public RelativeLayout cancelIv() {
        return rlt_back_toolbar;
    }

    public RelativeLayout rltBgToolbar() {
        return rlt_bg_toolbar;
    }


}
