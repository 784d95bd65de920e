/*
 * Every override calls the Fragment superclass first and the delegate second, so when the delegate
 * reads getUserVisibleHint() the new hint is already stored. The delegate is built in the
 * constructor with this as both fragment and owner, so it exists before the first lifecycle call.
 * Subclasses override only the hooks they need.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment base that forwards each lifecycle and visibility callback to an ImmersionDelegate.
 * Subclasses still implement onInitImmersionBar(); the other ImmersionOwner hooks default to doing
 * nothing here.
 */
public abstract class ImmersionFragment extends Fragment implements ImmersionOwner {

    /**
     * One delegate per fragment instance holds the once-only flags, so a new instance of the page
     * starts them over.
     */
    private ImmersionDelegate delegate;

    public ImmersionFragment() {
        // ImmersionDelegate's constructor throws unless the fragment implements ImmersionOwner,
        // which this class always does.
        delegate = new ImmersionDelegate(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the delegate has dropped both references and ignores every later event,
        // including hint changes.
        delegate.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment is treated as not visible, so hide and show changes go through
        // setUserVisibleHint and ImmersionDelegate.setUserVisibleHint(boolean).
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets ImmersionDelegate call onInitImmersionBar() each time the fragment
        // becomes visible.
        return true;
    }

    /**
     * Called at most once per instance, the first time the page is visible after its activity is
     * created.
     */
    @Override
    public void onLazyLoad() {

    }

    /**
     * Besides hint changes to false, ImmersionDelegate also sends this on every onPause.
     */
    @Override
    public void onInvisibleToUser() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint must be stored before the delegate runs, since the delegate reads it back
        // instead of using the argument.
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onVisibleToUser() {

    }
}
