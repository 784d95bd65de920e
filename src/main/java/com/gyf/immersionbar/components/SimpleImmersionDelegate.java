package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SimpleImmersionDelegate {

    private SimpleImmersionOwner b;
    private Fragment a;
    // onActivityCreated 是否已调用
    private boolean c;

    public SimpleImmersionDelegate(Fragment fragment) {
        this.a = fragment;
        if (fragment instanceof SimpleImmersionOwner) {
            this.b = (SimpleImmersionOwner) fragment;
        } else {
            throw new IllegalArgumentException("Fragment请实现SimpleImmersionOwner接口");
        }
    }

    /**
     * onInitImmersionBar() runs only when onActivityCreated has set c, the helper still holds the
     * fragment, the fragment is visible, and immersionBarEnabled() allows it.
     */
    private void c() {
        if (a != null && c && a.getUserVisibleHint() && b.immersionBarEnabled()) {
            b.onInitImmersionBar();
        }
    }

    public void a(@Nullable Bundle savedInstanceState) {
        c = true;
        c();
    }

    public void b(boolean isVisibleToUser) {
        c();
    }

    public void b() {
        a = null;
        b = null;
    }

    public void a(Configuration newConfig) {
        c();
    }

    /**
     * Inverts hidden into the visibility hint. With SimpleImmersionFragment this re-enters
     * b(boolean) and then c().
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
}
