package com.pellatra.frame_ui.buiness.auth;

import com.pellatra.frame_ui.base.IView;

/**
 * The login screens' side of AuthPresenter.
 */
public interface ILoginView extends IView {
    void onSendSmsSuccess();

    void onSendSmsFailed();

    void onLoginSuccess();

    void onLoginFailed();
}
