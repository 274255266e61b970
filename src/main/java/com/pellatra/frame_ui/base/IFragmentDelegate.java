package com.pellatra.frame_ui.base;

/**
 * Set on each IFragment by FragmentLifecycleCallbacksImpl; it keeps what the callbacks have already
 * done for that fragment, so each step runs once.
 */
public interface IFragmentDelegate {

    /**
     * @return true if the presenter has been created for this fragment instance
     */
    boolean isPresenterCreated();

    void setPresenterCreated();

    /**
     * @return true if initData, initViews and initEvents have run for the current view
     */
    boolean isViewInitialized();

    void setViewInitialized(boolean initialized);
}
