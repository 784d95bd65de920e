/*
 * Forwards activity creation, configuration changes, hide and show, hint changes and destroy to a
 * SimpleImmersionDelegate built with this fragment. Each override runs the superclass handler
 * first so the stored hint is current when the delegate reads it. Subclasses supply
 * onInitImmersionBar() and can override immersionBarEnabled() to turn it off.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Lighter base than ImmersionFragment. Only onInitImmersionBar() is driven, through
 * SimpleImmersionDelegate, and there are no pause, resume or lazy-load hooks.
 */
public abstract class SimpleImmersionFragment extends Fragment implements SimpleImmersionOwner {

    private SimpleImmersionDelegate delegate;

    public SimpleImmersionFragment() {
        // This class implements SimpleImmersionOwner, so the delegate's constructor check never
        // throws here.
        delegate = new SimpleImmersionDelegate(this);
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
    public void onDestroy() {
        super.onDestroy();
        // Clears SimpleImmersionDelegate's references; visibility changes after destroy no longer
        // reach onInitImmersionBar().
        delegate.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning false in a subclass stops every onInitImmersionBar() call, whatever the
        // visibility.
        return true;
    }

}
