/*
 * Shows a drop-down menu of four fixed rows and reports which row was tapped. Each row has a text
 * label, a marker image and a clickable container. The constructor inflates and configures the
 * popup and then binds the row views. showPopupWindow opens the popup under an anchor and
 * highlights one row, or closes it if it is already open. onClick turns a container tap into a row
 * number from 1 to 4 plus that row's trimmed label, and passes both to the listener set through
 * setmListenes.
 */
package com.pellatra.invest.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MyPopWindow extends PopupWindow {

    private Context mContext;
    /**
     * Receives row taps; it may stay null, and then taps are ignored.
     */
    private ppListenes mListenes;


    @BindView(R.id.pp_tv_yi)
    TextView ppTvYi;
    @BindView(R.id.pp_iv_yi)
    ImageView ppIvYi;
    @BindView(R.id.pp_rl_yi)
    RelativeLayout ppRlYi;
    @BindView(R.id.pp_tv_er)
    TextView ppTvEr;
    @BindView(R.id.pp_iv_er)
    ImageView ppIvEr;
    @BindView(R.id.pp_rl_er)
    RelativeLayout ppRlEr;
    @BindView(R.id.pp_tv_san)
    TextView ppTvSan;
    @BindView(R.id.pp_iv_san)
    ImageView ppIvSan;
    @BindView(R.id.pp_rl_san)
    RelativeLayout ppRlSan;
    @BindView(R.id.pp_tv_si)
    TextView ppTvSi;
    @BindView(R.id.pp_iv_si)
    ImageView ppIvSi;
    @BindView(R.id.pp_rl_si)
    RelativeLayout ppRlSi;

    public MyPopWindow(Context context, int pos) {
        mContext = context;
        // Inflated with no parent, so the popup's own width and height settings size the content.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pp_window, null);

        ScreenAdapterTools.getInstance().loadView(view);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A focusable popup takes key events, so the back key closes it instead of reaching the
        // screen below.
        setFocusable(true);

        setOutsideTouchable(true);

        update();

        // Color 0 is fully transparent, so only the inflated layout is visible around the rows.
        setBackgroundDrawable(new ColorDrawable(0));


        initdata();

        // The row fields are null until this binding runs, so any code that touches them must run
        // after it.
        ButterKnife.bind(this, view);
    }


    /**
     * Selects the label and shows the marker of row pos, and deselects and hides the other three.
     * For example, pos 3 selects ppTvSan and shows only ppIvSan. A pos outside 1 to 4 leaves every
     * row as it was.
     */
    private void initView(int pos) {
        switch (pos) {
            case 1:
                ppTvYi.setSelected(true);
                ppTvEr.setSelected(false);
                ppTvSan.setSelected(false);
                ppTvSi.setSelected(false);

                ppIvYi.setVisibility(View.VISIBLE);
                ppIvEr.setVisibility(View.GONE);
                ppIvSan.setVisibility(View.GONE);
                ppIvSi.setVisibility(View.GONE);
                break;
            case 2:
                ppTvYi.setSelected(false);
                ppTvEr.setSelected(true);
                ppTvSan.setSelected(false);
                ppTvSi.setSelected(false);

                ppIvYi.setVisibility(View.GONE);
                ppIvEr.setVisibility(View.VISIBLE);
                ppIvSan.setVisibility(View.GONE);
                ppIvSi.setVisibility(View.GONE);
                break;
            case 3:
                ppTvYi.setSelected(false);
                ppTvEr.setSelected(false);
                ppTvSan.setSelected(true);
                ppTvSi.setSelected(false);

                ppIvYi.setVisibility(View.GONE);
                ppIvEr.setVisibility(View.GONE);
                ppIvSan.setVisibility(View.VISIBLE);
                ppIvSi.setVisibility(View.GONE);
                break;
            case 4:
                ppTvYi.setSelected(false);
                ppTvEr.setSelected(false);
                ppTvSan.setSelected(false);
                ppTvSi.setSelected(true);

                ppIvYi.setVisibility(View.GONE);
                ppIvEr.setVisibility(View.GONE);
                ppIvSan.setVisibility(View.GONE);
                ppIvSi.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.pp_rl_yi, R.id.pp_rl_er, R.id.pp_rl_san, R.id.pp_rl_si})
    public void onClick(View view) {
        // Each container id maps to a fixed row number. Tapping the second row, for example, sends
        // 2 with ppTvEr's text without surrounding spaces.
        switch (view.getId()) {
            case R.id.pp_rl_yi:
                if (mListenes != null) {
                    mListenes.pp(1, ppTvYi.getText().toString().trim());
                }
                break;
            case R.id.pp_rl_er:
                if (mListenes != null) {
                    mListenes.pp(2, ppTvEr.getText().toString().trim());
                }
                break;
            case R.id.pp_rl_san:
                if (mListenes != null) {
                    mListenes.pp(3, ppTvSan.getText().toString().trim());
                }
                break;
            case R.id.pp_rl_si:
                if (mListenes != null) {
                    mListenes.pp(4, ppTvSi.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }


    private void initdata() {


    }


    /**
     * Callback for a chosen row: type is the row number from 1 to 4 and str is that row's trimmed
     * label.
     */
    public interface ppListenes {
        void pp(int type, String str);
    }

    public void setmListenes(ppListenes mListenes) {
        this.mListenes = mListenes;
    }

    /**
     * Works as a toggle, so one call opens the popup and the next call closes it. The pos value is
     * applied only when opening, after the popup is placed directly below the anchor with no
     * offset.
     */
    public void showPopupWindow(View view, int pos) {
        if (!isShowing()) {
            showAsDropDown(view, 0, 0);
            initView(pos);
        } else {
            dismiss();
        }
    }

}
