/*
 * Performs the ButterKnife binding for PopWindowList. It looks up the required RecyclerView and
 * stores it in the popup. unbind clears that field and throws if it is called a second time.
 */
package com.pellatra.invest.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellatra.invest.R;

public class PopWindowList_ViewBinding implements Unbinder {
  private PopWindowList target;

  @UiThread
  public PopWindowList_ViewBinding(PopWindowList target, View source) {
    this.target = target;

    // Fails right away if the layout has no view with this id or it is not a RecyclerView.
    target.ppRlv = Utils.findRequiredViewAsType(source, R.id.pp_rlv, "field 'ppRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopWindowList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ppRlv = null;
  }
}
