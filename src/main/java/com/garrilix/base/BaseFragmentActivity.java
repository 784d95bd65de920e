/*
 * Every screen built on this class calls the push agent's onAppStart and joins the shared
 * ActivityStack in onCreate, then leaves that stack in finish. It also gets a fragment swap
 * helper. Subclasses may override the empty initImmersionBar hook and set disableTouchFinish.
 */
package com.garrilix.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.umeng.message.PushAgent;

/**
 * Base of the fragment-hosting screens (splash, guide, home, trace, fence). It sets no content view,
 * so subclasses may still request window features after super.onCreate.
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * When false, a touch outside a dialog-styled window finishes the screen.
     */
    protected boolean disableTouchFinish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        // On the stack so that ActivityStack.finishAll (logout) closes these screens too.
        ActivityStack.getInstance().pushActivity(this);
        initImmersionBar();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs in onPostCreate, after the subclass's onCreate has finished, so a value the
        // subclass sets there still takes effect.
        setFinishOnTouchOutside(!disableTouchFinish);
    }

    protected void initImmersionBar() {
    }

    protected boolean replaceFragment(Fragment fragment, int containerId) {
        if (isFinishing()) {
            return false;
        }
        // commitAllowingStateLoss lets a swap made after onSaveInstanceState go through instead of
        // throwing, but the swap may be lost when the state is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        return true;
    }

    @Override
    public void finish() {
        ActivityStack.getInstance().popActivity(this);
        super.finish();
    }
}
