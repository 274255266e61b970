package com.pellatra.frame_ui.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view and the subscriptions of the requests it starts; onDestroy disposes them all, so
 * no result reaches a screen that is gone.
 */
public class BasePresenter<V extends IView> implements IPresenter {

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        mCompositeDisposable.clear();
    }
}
