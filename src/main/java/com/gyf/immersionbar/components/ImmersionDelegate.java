package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Turns fragment lifecycle and visibility-hint changes into ImmersionOwner callbacks. The flags make
 * onFirstVisible() and onLazyLoad() run once per helper. After b() clears a and b, every method
 * except a(Bundle) does nothing.
 */
public class ImmersionDelegate {
    private ImmersionOwner b;
    private Fragment a;
    // onFirstVisible() 是否已调用
    private boolean e;
    // onActivityCreated 是否已调用
    private boolean c;
    // onLazyLoad() 是否已调用
    private boolean d;

    public ImmersionDelegate(Fragment fragment) {
        this.a = fragment;
        if (fragment instanceof ImmersionOwner) {
            this.b = (ImmersionOwner) fragment;
        } else {
            // Failing in the constructor means b is never null while a is set.
            throw new IllegalArgumentException("Fragment请实现ImmersionOwner接口");
        }
    }

    public void a(@Nullable Bundle savedInstanceState) {
        c = true;
        // Only a visible fragment gets onInitImmersionBar() and the one-time onLazyLoad() here. If it
        // is not visible yet, onLazyLoad() waits for a later b(true), which relies on c being set.
        if (a != null && a.getUserVisibleHint()) {
            if (b.immersionBarEnabled()) {
                b.onInitImmersionBar();
            }
            if (!d) {
                b.onLazyLoad();
                d = true;
            }
        }
    }

    /**
     * onFirstVisible() can fire before onActivityCreated, but onInitImmersionBar(), onLazyLoad() and
     * onVisibleToUser() also need c. Becoming invisible only calls onInvisibleToUser() once c is set.
     */
    public void b(boolean isVisibleToUser) {
        if (a != null) {
            if (a.getUserVisibleHint()) {
                if (!e) {
                    b.onFirstVisible();
                    e = true;
                }
                if (c && a.getUserVisibleHint()) {
                    if (b.immersionBarEnabled()) {
                        b.onInitImmersionBar();
                    }
                    if (!d) {
                        b.onLazyLoad();
                        d = true;
                    }
                    b.onVisibleToUser();
                }
            } else {
                if (c) {
                    b.onInvisibleToUser();
                }
            }
        }
    }

    public void c() {
        if (a != null) {
            b.onInvisibleToUser();
        }
    }

    public void d() {
        if (a != null && a.getUserVisibleHint()) {
            b.onVisibleToUser();
        }
    }

    /**
     * A configuration change reapplies onInitImmersionBar() and onVisibleToUser() but never re-runs
     * onLazyLoad().
     */
    public void a(Configuration newConfig) {
        if (a != null && a.getUserVisibleHint()) {
            if (b.immersionBarEnabled()) {
                b.onInitImmersionBar();
            }
            b.onVisibleToUser();
        }
    }

    /**
     * The fragment's setUserVisibleHint override, as in ImmersionFragment, sends this back through
     * b(boolean).
     */
    public void a(boolean hidden) {
        if (a != null) {
            a.setUserVisibleHint(!hidden);
        }
    }

    public boolean a() {
        if (a != null) {
            return a.getUserVisibleHint();
        }
        return false;
    }

    public void b(@Nullable Bundle savedInstanceState) {
        if (a != null && a.getUserVisibleHint()) {
            if (!e) {
                b.onFirstVisible();
                e = true;
            }
        }
    }

    /**
     * Called from onDestroy. It drops both references so later callbacks are ignored.
     */
    public void b() {
        a = null;
        b = null;
    }

}
