/*
 * Builds a title bar by inflating widget_toolbar_view into this RelativeLayout and configuring it
 * from the AppToolbar attribute set, without adding any top padding for the status bar. The
 * constructors first inflate and look up the child views. Then, when attributes are given,
 * initAttrs maps each text resource id and flag onto visibility, text and background colour. The
 * accessor methods expose the child views so callers can set listeners or change content later.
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

public class AppToolbar_New extends RelativeLayout {

    private RelativeLayout rlt_back_toolbar;
    private TextView tv_cancel_toolbar;
    private TextView tv_center_title_toolbar;
    private TextView tv_submit_action_toolbar;

    private ImageView iv_back_toolbar;
    private ImageView iv_more_action_toolbar;

    private RelativeLayout rlt_bg_toolbar;

    private int mBgColor, mCancelTxt, mSubmitTxt, mCenterTitleTxt, mSubTitleTxt;
    private boolean mShowAvatarImage, mShowBackIcon, mShowMoreIcon;

    /**
     * Without attributes, the children keep whatever visibility and text the inflated layout
     * declares, because no attribute defaults are applied.
     */
    public AppToolbar_New(Context context) {
        super(context);
        initViews();
    }

    public AppToolbar_New(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Child views must be found before initAttrs writes to them, or those calls would hit null
        // fields.
        initViews();

        initAttrs(attrs);
    }

    public AppToolbar_New(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

        initAttrs(attrs);
    }

    public void initViews() {
        // Inflating with this view as the parent attaches the layout's children directly to the
        // toolbar. The background container gets no extra padding here.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_toolbar_view, this);

        rlt_back_toolbar = (RelativeLayout) findViewById(R.id.rlt_back_toolbar);
        tv_cancel_toolbar = (TextView) findViewById(R.id.tv_cancel_toolbar);
        tv_center_title_toolbar = (TextView) findViewById(R.id.tv_center_title_toolbar);
        tv_submit_action_toolbar = (TextView) findViewById(R.id.tv_submit_action_toolbar);

        iv_back_toolbar = (ImageView) findViewById(R.id.iv_back_toolbar);
        iv_more_action_toolbar = (ImageView) findViewById(R.id.iv_more_action_toolbar);

        rlt_bg_toolbar = (RelativeLayout) findViewById(R.id.rlt_bg_toolbar);

    }


    private void initAttrs(AttributeSet attrs) {
        // Reads the AppToolbar styleable, so layouts use the same attribute names for this class.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AppToolbar);
        if (a == null) {
            return;
        }

        final int N = a.getIndexCount();

        // Only attributes present in the layout are visited, so the fields for absent ones keep
        // their Java defaults of 0 or false.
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
        // Recycled before the views are updated, because all needed values now live in fields.
        a.recycle();

        // The back icon shows only when showBackIcon is true in the layout. The more icon below
        // follows showMoreIcon the same way.
        iv_back_toolbar.setVisibility(mShowBackIcon ? VISIBLE : GONE);


        // A text id above zero shows the view with that string, and zero hides it. The title and
        // submit texts use the same rule.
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

        // A missing bgColor, or a literal colour that is not a resource reference, leaves the id
        // at 0 and falls back to colorAccent.
        if (mBgColor > 0) {
            rlt_bg_toolbar.setBackgroundColor(getResources().getColor(mBgColor));
        } else {
            rlt_bg_toolbar.setBackgroundColor(getResources().getColor(R.color.colorAccent));

        }
    }


    /**
     * Accessors hand out the live child views for listeners and later text changes.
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
