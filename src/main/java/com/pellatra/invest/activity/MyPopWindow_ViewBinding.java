/*
 * Performs the ButterKnife binding for MyPopWindow. It looks up the text, image and container of
 * each of the four rows in the inflated view and stores them in the popup's fields. It also sends
 * container taps to the popup's onClick. unbind clears those fields and removes the listeners, and
 * it may run only once.
 */
package com.pellatra.invest.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.invest.R;

public class MyPopWindow_ViewBinding implements Unbinder {
  /**
   * Popup being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private MyPopWindow target;

  /**
   * The four container views are kept here only so unbind can remove their click listeners later.
   */
  private View ppRlYiClick;
  private View ppRlErClick;
  private View ppRlSanClick;
  private View ppRlSiClick;

  @UiThread
  public MyPopWindow_ViewBinding(MyPopWindow target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if the layout lacks the id or the view has another type, so a
    // layout change that renames a row shows up during construction.
    target.ppTvYi = Utils.findRequiredViewAsType(source, R.id.pp_tv_yi, "field 'ppTvYi'", TextView.class);
    target.ppIvYi = Utils.findRequiredViewAsType(source, R.id.pp_iv_yi, "field 'ppIvYi'", ImageView.class);
    // The container is fetched once as a plain View so the same object can be cast into the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.pp_rl_yi, "field 'ppRlYi' and method 'onClick'");
    target.ppRlYi = Utils.castView(view, R.id.pp_rl_yi, "field 'ppRlYi'", RelativeLayout.class);
    ppRlYiClick = view;
    // The debouncing listener drops rapid repeat taps before calling onClick, so a double tap does
    // not report the row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ppTvEr = Utils.findRequiredViewAsType(source, R.id.pp_tv_er, "field 'ppTvEr'", TextView.class);
    target.ppIvEr = Utils.findRequiredViewAsType(source, R.id.pp_iv_er, "field 'ppIvEr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pp_rl_er, "field 'ppRlEr' and method 'onClick'");
    target.ppRlEr = Utils.castView(view, R.id.pp_rl_er, "field 'ppRlEr'", RelativeLayout.class);
    ppRlErClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ppTvSan = Utils.findRequiredViewAsType(source, R.id.pp_tv_san, "field 'ppTvSan'", TextView.class);
    target.ppIvSan = Utils.findRequiredViewAsType(source, R.id.pp_iv_san, "field 'ppIvSan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pp_rl_san, "field 'ppRlSan' and method 'onClick'");
    target.ppRlSan = Utils.castView(view, R.id.pp_rl_san, "field 'ppRlSan'", RelativeLayout.class);
    ppRlSanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ppTvSi = Utils.findRequiredViewAsType(source, R.id.pp_tv_si, "field 'ppTvSi'", TextView.class);
    target.ppIvSi = Utils.findRequiredViewAsType(source, R.id.pp_iv_si, "field 'ppIvSi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pp_rl_si, "field 'ppRlSi' and method 'onClick'");
    target.ppRlSi = Utils.castView(view, R.id.pp_rl_si, "field 'ppRlSi'", RelativeLayout.class);
    ppRlSiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Order matters: target is read and cleared first, so a second call hits the null check and
   * throws instead of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ppTvYi = null;
    target.ppIvYi = null;
    target.ppRlYi = null;
    target.ppTvEr = null;
    target.ppIvEr = null;
    target.ppRlEr = null;
    target.ppTvSan = null;
    target.ppIvSan = null;
    target.ppRlSan = null;
    target.ppTvSi = null;
    target.ppIvSi = null;
    target.ppRlSi = null;

    // Detaching the listeners breaks the link from the container views back to the popup, so the
    // views no longer hold it.
    ppRlYiClick.setOnClickListener(null);
    ppRlYiClick = null;
    ppRlErClick.setOnClickListener(null);
    ppRlErClick = null;
    ppRlSanClick.setOnClickListener(null);
    ppRlSanClick = null;
    ppRlSiClick.setOnClickListener(null);
    ppRlSiClick = null;
  }
}
