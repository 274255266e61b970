/*
 * Binds views of the MerchantSettlementActivity layout to the activity's fields, sends clicks on
 * eleven of them to the activity's one onClick method, and undoes both in unbind. The two-argument
 * constructor looks up each view by id in a source view. It throws an exception naming the field
 * when an id is missing or the view has the wrong type. Each clickable view is also kept in a
 * field here, so unbind can detach its listener after clearing the activity's references. unbind
 * may run once per binding; a second call throws because target is already null.
 */
package com.pellatra.invest.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellatra.invest.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MerchantSettlementActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private MerchantSettlementActivity target;

  /**
   * Each ...ClickView field keeps a view that got a click listener, apart from the activity's own
   * field, so unbind can still reach the view to remove the listener after the activity's field is
   * nulled.
   */
  private View rlBackClickView;

  private View btGetcodeClickView;

  private View btJyflClickView;

  private View ivZmClickView;

  private View ivFmClickView;

  private View ivYezzClickView;

  private View xiayibuClickView;

  private View ivRlYiClickView;

  private View ivRlErClickView;

  private View ivRlSanClickView;

  private View rlJyflClickView;

  /**
   * Searches the whole window through its decor view, so it only works once the activity has set
   * its content view; before that every required lookup throws.
   */
  @UiThread
  public MerchantSettlementActivity_ViewBinding(MerchantSettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the fields in the order written below; a failing lookup throws partway, leaving earlier
   * fields set and later ones untouched.
   */
  @UiThread
  public MerchantSettlementActivity_ViewBinding(final MerchantSettlementActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the raw found view lands here so it can get a listener and
    // be saved in a ...ClickView field, while castView returns the typed view for the activity.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Clickable views are found and cast in two steps; the description names both the field and
    // onClick, so a missing id reports both uses.
    target.rlBack = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'"), R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // Every listener passes on the clicked view itself, so the activity's onClick must tell the
    // eleven views apart by id. DebouncingOnClickListener drops further clicks until its reset
    // runs on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    // The fourTvName... labels and et... inputs are bound in turn for the activity to read and
    // fill; none of them gets a listener.
    target.fourTvNameYi = Utils.findRequiredViewAsType(source, R.id.four_tv_name_yi, "field 'fourTvNameYi'", TextView.class);
    target.etDpmc = Utils.findRequiredViewAsType(source, R.id.et_dpmc, "field 'etDpmc'", EditText.class);
    target.fourTvNameEr = Utils.findRequiredViewAsType(source, R.id.four_tv_name_er, "field 'fourTvNameEr'", TextView.class);
    target.etDpdz = Utils.findRequiredViewAsType(source, R.id.et_dpdz, "field 'etDpdz'", EditText.class);
    target.fourTvNameSan = Utils.findRequiredViewAsType(source, R.id.four_tv_name_san, "field 'fourTvNameSan'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.fourTvNameSi = Utils.findRequiredViewAsType(source, R.id.four_tv_name_si, "field 'fourTvNameSi'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.fourTvNameWu = Utils.findRequiredViewAsType(source, R.id.four_tv_name_wu, "field 'fourTvNameWu'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btGetcode = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_getcode, "field 'btGetcode' and method 'onClick'"), R.id.bt_getcode, "field 'btGetcode'", TextView.class);
    btGetcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fourTvNameLiu = Utils.findRequiredViewAsType(source, R.id.four_tv_name_liu, "field 'fourTvNameLiu'", TextView.class);
    target.btJyfl = Utils.castView(view = Utils.findRequiredView(source, R.id.bt_jyfl, "field 'btJyfl' and method 'onClick'"), R.id.bt_jyfl, "field 'btJyfl'", TextView.class);
    btJyflClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fourTvNameQi = Utils.findRequiredViewAsType(source, R.id.four_tv_name_qi, "field 'fourTvNameQi'", TextView.class);
    target.etDgzh = Utils.findRequiredViewAsType(source, R.id.et_dgzh, "field 'etDgzh'", EditText.class);
    target.fourTvNameBa = Utils.findRequiredViewAsType(source, R.id.four_tv_name_ba, "field 'fourTvNameBa'", TextView.class);
    target.ivZm = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_zm, "field 'ivZm' and method 'onClick'"), R.id.iv_zm, "field 'ivZm'", ImageView.class);
    ivZmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fourTvNameJiu = Utils.findRequiredViewAsType(source, R.id.four_tv_name_jiu, "field 'fourTvNameJiu'", TextView.class);
    target.ivFm = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_fm, "field 'ivFm' and method 'onClick'"), R.id.iv_fm, "field 'ivFm'", ImageView.class);
    ivFmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fourTvNameShi = Utils.findRequiredViewAsType(source, R.id.four_tv_name_shi, "field 'fourTvNameShi'", TextView.class);
    target.ivYezz = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_yezz, "field 'ivYezz' and method 'onClick'"), R.id.iv_yezz, "field 'ivYezz'", ImageView.class);
    ivYezzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llFour is bound as a ScrollView, so the view with this id must be one or a subclass; any
    // other type makes the cast throw.
    target.llFour = Utils.findRequiredViewAsType(source, R.id.ll_four, "field 'llFour'", ScrollView.class);
    target.xiayibu = Utils.castView(view = Utils.findRequiredView(source, R.id.xiayibu, "field 'xiayibu' and method 'onClick'"), R.id.xiayibu, "field 'xiayibu'", TextView.class);
    xiayibuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The BridgeWebView gets no listener here; only the field is set.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", BridgeWebView.class);
    target.ivRlYi = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_rl_yi, "field 'ivRlYi' and method 'onClick'"), R.id.iv_rl_yi, "field 'ivRlYi'", RelativeLayout.class);
    ivRlYiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRlEr = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_rl_er, "field 'ivRlEr' and method 'onClick'"), R.id.iv_rl_er, "field 'ivRlEr'", RelativeLayout.class);
    ivRlErClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRlSan = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_rl_san, "field 'ivRlSan' and method 'onClick'"), R.id.iv_rl_san, "field 'ivRlSan'", RelativeLayout.class);
    ivRlSanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable view; both rl_jyfl and rlJyflClickView are cleared in unbind.
    target.rl_jyfl = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_jyfl, "field 'rl_jyfl' and method 'onClick'"), R.id.rl_jyfl, "field 'rl_jyfl'", RelativeLayout.class);
    rlJyflClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field set on the activity, then removes all eleven click listeners; CallSuper
   * means an overriding unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MerchantSettlementActivity target = this.target;
    // A second call throws here with a clear message instead of failing later on the already-null
    // click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the work, and a local copy does the clearing, so the binding counts
    // as cleared at once.
    this.target = null;

    // After this block the activity holds no bound views, and its code reading these fields after
    // unbind gets null.
    target.title = null;
    target.rlBack = null;
    target.llOne = null;
    target.fourTvNameYi = null;
    target.etDpmc = null;
    target.fourTvNameEr = null;
    target.etDpdz = null;
    target.fourTvNameSan = null;
    target.etName = null;
    target.fourTvNameSi = null;
    target.etPhone = null;
    target.fourTvNameWu = null;
    target.etCode = null;
    target.btGetcode = null;
    target.fourTvNameLiu = null;
    target.btJyfl = null;
    target.fourTvNameQi = null;
    target.etDgzh = null;
    target.fourTvNameBa = null;
    target.ivZm = null;
    target.fourTvNameJiu = null;
    target.ivFm = null;
    target.fourTvNameShi = null;
    target.ivYezz = null;
    target.llFour = null;
    target.xiayibu = null;
    target.webView = null;
    target.ivRlYi = null;
    target.ivRlEr = null;
    target.ivRlSan = null;
    target.rl_jyfl = null;

    // Removing the listener drops the view's reference to the listener, which captures the
    // activity; nulling the field then drops this binding's reference to the view.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    btGetcodeClickView.setOnClickListener(null);
    btGetcodeClickView = null;
    btJyflClickView.setOnClickListener(null);
    btJyflClickView = null;
    ivZmClickView.setOnClickListener(null);
    ivZmClickView = null;
    ivFmClickView.setOnClickListener(null);
    ivFmClickView = null;
    ivYezzClickView.setOnClickListener(null);
    ivYezzClickView = null;
    xiayibuClickView.setOnClickListener(null);
    xiayibuClickView = null;
    ivRlYiClickView.setOnClickListener(null);
    ivRlYiClickView = null;
    ivRlErClickView.setOnClickListener(null);
    ivRlErClickView = null;
    ivRlSanClickView.setOnClickListener(null);
    ivRlSanClickView = null;
    rlJyflClickView.setOnClickListener(null);
    rlJyflClickView = null;
  }
}
