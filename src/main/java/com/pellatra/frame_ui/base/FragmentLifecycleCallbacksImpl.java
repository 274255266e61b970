package com.pellatra.frame_ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Sets up every IFragment of an activity (AppLifecycleCallback registers one shared instance,
 * recursively, on each FragmentActivity). BaseFragment only builds its view; this does the rest:
 * the presenter once per fragment instance when it is created, then initData, initViews and
 * initEvents once per view, after onCreateView, so they can read the arguments, find views
 * through getParentView() and use getPresenter(). A fragment whose view is destroyed and built
 * again (a ViewPager page coming back) is wired again for the new view. The presenter is destroyed
 * with the fragment.
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        if (!(f instanceof IFragment)) {
            return;
        }
        IFragment fragment = (IFragment) f;
        IFragmentDelegate delegate = delegateOf(fragment);
        if (!delegate.isPresenterCreated()) {
            delegate.setPresenterCreated();
            fragment.setPresenter(fragment.createPresenter());
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        if (!(f instanceof IFragment)) {
            return;
        }
        IFragment fragment = (IFragment) f;
        IFragmentDelegate delegate = delegateOf(fragment);
        if (delegate.isViewInitialized()) {
            return;
        }
        delegate.setViewInitialized(true);
        fragment.initData(savedInstanceState);
        fragment.initViews();
        fragment.initEvents();
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f instanceof IFragment) {
            delegateOf((IFragment) f).setViewInitialized(false);
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        if (f instanceof BaseFragment) {
            IPresenter presenter = ((BaseFragment) f).getPresenter();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

    private static IFragmentDelegate delegateOf(IFragment fragment) {
        IFragmentDelegate delegate = fragment.getIDelegate();
        if (delegate == null) {
            delegate = new FragmentDelegate();
            fragment.setIDelegate(delegate);
        }
        return delegate;
    }

    /**
     * What has been done for one fragment instance.
     */
    private static class FragmentDelegate implements IFragmentDelegate {
        private boolean mPresenterCreated;
        private boolean mViewInitialized;

        @Override
        public boolean isPresenterCreated() {
            return mPresenterCreated;
        }

        @Override
        public void setPresenterCreated() {
            mPresenterCreated = true;
        }

        @Override
        public boolean isViewInitialized() {
            return mViewInitialized;
        }

        @Override
        public void setViewInitialized(boolean initialized) {
            mViewInitialized = initialized;
        }
    }
}
