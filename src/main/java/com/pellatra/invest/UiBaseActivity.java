package com.pellatra.invest;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.IPresenter;

/**
 * Base of the app's own screens.
 */
public abstract class UiBaseActivity<P extends IPresenter> extends BaseActivity<P> {
}
