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

    private ImmersionDelegate a_4;

    public ImmersionFragment() {
        // ImmersionDelegate's constructor throws unless the fragment implements ImmersionOwner,
        // which this class always does.
        a_4 = new ImmersionDelegate(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a_4.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        a_4.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_4.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a_4.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment is treated as not visible, so hide and show changes go through
        // setUserVisibleHint and ImmersionDelegate.setUserVisibleHint(boolean).
        a_4.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        a_4.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        a_4.onResume();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true lets ImmersionDelegate call onInitImmersionBar() each time the fragment
        // becomes visible.
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onInvisibleToUser() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        a_4.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void onVisibleToUser() {

    }
}
