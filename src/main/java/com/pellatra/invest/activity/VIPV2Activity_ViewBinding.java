/*
 * Looks up VIPV2Activity's web view, back row, title and title bar in a root view, which is the
 * window's decor view by default, and stores them in the activity's fields. Debounced clicks on
 * the back row go to the activity's onClick. unbind clears the fields and the listener and marks
 * the binding as spent.
 */
package com.pellatra.invest.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.invest.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Binds VIPV2Activity's fields to its views and sends clicks on the back row to its onClick.
 * unbind() can only be called once.
 */
public class VIPV2Activity_ViewBinding implements Unbinder {
  private VIPV2Activity target;

  private View rlBackClickView;

  @UiThread
  public VIPV2Activity_ViewBinding(VIPV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPV2Activity_ViewBinding(final VIPV2Activity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is absent from source; the quoted text names the field
    // in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    target.rlBack = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'"), R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept so that unbind can remove the listener from the same view.
    rlBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second unbind fail at the check above.
    this.target = null;

    target.webView = null;
    target.rlBack = null;
    target.title = null;
    target.rlTitle = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
  }
}
