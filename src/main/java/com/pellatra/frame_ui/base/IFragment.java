package com.pellatra.frame_ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The setup steps of a fragment. BaseFragment builds the view in onCreateView through
 * onLayoutView; FragmentLifecycleCallbacksImpl calls the rest: createPresenter/setPresenter when
 * the fragment is created, then initData, initViews and initEvents once its view exists.
 */
public interface IFragment<P extends IPresenter> {

    View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    IPresenter createPresenter();

    void setPresenter(P presenter);

    void initData(Bundle savedInstanceState);

    void initViews();

    void initEvents();

    View getParentView();

    void setIDelegate(IFragmentDelegate iDelegate);

    IFragmentDelegate getIDelegate();
}
