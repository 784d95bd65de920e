/*
 * Routes a fragment's lifecycle and visibility events to the hooks of that same fragment, seen as
 * an ImmersionOwner, so the page sets up its bar and loads data only when it is really shown. The
 * fragment base calls each method from the matching override. Visibility is always read back from
 * fragment.getUserVisibleHint(), never taken from the arguments. onActivityCreated has to run
 * before a hint change can reach onInitImmersionBar(), onLazyLoad() or onVisibleToUser(), while
 * onFirstVisible() can already come from onCreate or an early hint change.
 */
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Turns fragment lifecycle and visibility-hint changes into ImmersionOwner callbacks. The flags make
 * onFirstVisible() and onLazyLoad() run once per helper. After onDestroy() clears
 * fragment and owner, every method except onActivityCreated(Bundle) does nothing.
 */
public class ImmersionDelegate {
    /**
     * The same object as fragment, cast once; onDestroy clears both together, so each null check
     * on fragment also covers owner.
     */
    private ImmersionOwner owner;
    private Fragment fragment;
    // onFirstVisible() 是否已调用
    private boolean firstVisibleCalled;
    // onActivityCreated 是否已调用
    private boolean activityCreated;
    // onLazyLoad() 是否已调用
    private boolean lazyLoaded;

    public ImmersionDelegate(Fragment fragment) {
        this.fragment = fragment;
        if (fragment instanceof ImmersionOwner) {
            this.owner = (ImmersionOwner) fragment;
        } else {
            // Failing in the constructor means owner is never null while fragment is set.
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        activityCreated = true;
        // Only a visible fragment gets onInitImmersionBar() and the one-time onLazyLoad() here. If it
        // is not visible yet, onLazyLoad() waits for a later setUserVisibleHint(true), which relies
        // on activityCreated being set.
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.immersionBarEnabled()) {
                owner.onInitImmersionBar();
            }
            if (!lazyLoaded) {
                owner.onLazyLoad();
                lazyLoaded = true;
            }
        }
    }

    /**
     * onFirstVisible() can fire before onActivityCreated, but onInitImmersionBar(), onLazyLoad() and
     * onVisibleToUser() also need activityCreated. Becoming invisible only calls onInvisibleToUser()
     * once activityCreated is set.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Example: a page whose hint stays false through onCreate and onActivityCreated gets no
        // hooks there; a later setUserVisibleHint(true) then calls onFirstVisible(),
        // onInitImmersionBar(), onLazyLoad() and onVisibleToUser() in that order.
        if (fragment != null) {
            // The stored hint is read instead of the argument; ImmersionFragment calls
            // super.setUserVisibleHint first, so by this point the two agree.
            if (fragment.getUserVisibleHint()) {
                if (!firstVisibleCalled) {
                    owner.onFirstVisible();
                    firstVisibleCalled = true;
                }
                if (activityCreated && fragment.getUserVisibleHint()) {
                    if (owner.immersionBarEnabled()) {
                        owner.onInitImmersionBar();
                    }
                    if (!lazyLoaded) {
                        owner.onLazyLoad();
                        lazyLoaded = true;
                    }
                    // Unlike onLazyLoad(), this fires on every switch to visible once the activity
                    // exists.
                    owner.onVisibleToUser();
                }
            } else {
                if (activityCreated) {
                    owner.onInvisibleToUser();
                }
            }
        }
    }

    public void onPause() {
        if (fragment != null) {
            // Sent on every pause, whatever the hint, so an owner can get it after it has already
            // been told it is invisible.
            owner.onInvisibleToUser();
        }
    }

    public void onResume() {
        // Only a fragment whose hint is true reports itself visible again on resume, so a hidden
        // page stays silent.
        if (fragment != null && fragment.getUserVisibleHint()) {
            owner.onVisibleToUser();
        }
    }

    /**
     * A configuration change reapplies onInitImmersionBar() and onVisibleToUser() but never re-runs
     * onLazyLoad().
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (owner.immersionBarEnabled()) {
                owner.onInitImmersionBar();
            }
            owner.onVisibleToUser();
        }
    }

    /**
     * The fragment's setUserVisibleHint override, as in ImmersionFragment, sends this back through
     * setUserVisibleHint(boolean).
     */
    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            // hidden true becomes hint false. The delegate's own setUserVisibleHint(boolean) then
            // runs only if the fragment's override forwards it.
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public boolean isUserVisible() {
        if (fragment != null) {
            return fragment.getUserVisibleHint();
        }
        // After onDestroy this always answers false.
        return false;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fragments start with a true hint, so a page created already visible gets
        // onFirstVisible() here, before onActivityCreated.
        if (fragment != null && fragment.getUserVisibleHint()) {
            if (!firstVisibleCalled) {
                owner.onFirstVisible();
                firstVisibleCalled = true;
            }
        }
    }

    /**
     * Called from the fragment's onDestroy. It drops both references so later callbacks are ignored.
     */
    public void onDestroy() {
        fragment = null;
        owner = null;
    }

}
