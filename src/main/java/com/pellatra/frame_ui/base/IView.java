package com.pellatra.frame_ui.base;

/**
 * What a presenter may ask of its screen.
 */
public interface IView {

    /**
     * Shows the loading dialog; type picks its text (see BaseActivity.waitDialog).
     */
    void waitDialog(int type, boolean isCancel);

    void hideDialog();

    boolean authLimit();

    void toLoginActivity();

    void onSuccess();

    void onFailed();
}
