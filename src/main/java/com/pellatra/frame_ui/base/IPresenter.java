package com.pellatra.frame_ui.base;

/**
 * A screen's presenter. onDestroy is called when its screen goes away, so the presenter can drop
 * its pending requests.
 */
public interface IPresenter {
    void onDestroy();
}
