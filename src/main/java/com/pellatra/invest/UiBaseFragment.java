package com.pellatra.invest;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;

/**
 * Base of the app's own fragments.
 */
public abstract class UiBaseFragment<P extends IPresenter> extends BaseFragment<P> {
}
