/*
 * Keeps one flag and reruns the owner's onInitImmersionBar() whenever activity creation, a hint
 * change or a configuration change happens while the fragment is showing. All three entry points
 * end in initImmersionBarIfReady(), so the check reads the fragment's stored hint, never an
 * argument. Nothing is counted: the bar is set up again on each event that passes.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SimpleImmersionDelegate {

    private SimpleImmersionOwner owner;
    private Fragment fragment;
    // onActivityCreated 是否已调用
    private boolean activityCreated;

    /**
     * Throwing here means owner is never null while fragment is set.
     */
    public SimpleImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof SimpleImmersionOwner) {
            this.owner = (SimpleImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
    }

    /**
     * onInitImmersionBar() runs only when onActivityCreated has set activityCreated, the
     * helper still holds the fragment, the fragment is visible, and immersionBarEnabled() allows it.
     */
    private void initImmersionBarIfReady() {
        if (fragment != null && activityCreated && fragment.getUserVisibleHint() && owner.immersionBarEnabled()) {
            owner.onInitImmersionBar();
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        activityCreated = true;
        initImmersionBarIfReady();
    }

    /**
     * The argument is ignored; the readiness check reads the fragment's own hint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        initImmersionBarIfReady();
    }

    /**
     * Every method tests fragment != null first, so after this all calls do nothing and
     * isUserVisible() returns false.
     */
    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        initImmersionBarIfReady();
    }

    /**
     * Inverts hidden into the visibility hint. With SimpleImmersionFragment this re-enters
     * setUserVisibleHint(boolean) and then initImmersionBarIfReady().
     */
    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public boolean isUserVisible() {
        if (fragment != null) {
            return fragment.getUserVisibleHint();
        }
        return false;
    }
}
