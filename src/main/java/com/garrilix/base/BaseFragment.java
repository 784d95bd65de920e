package com.garrilix.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.gyf.immersionbar.components.ImmersionFragment;

public class BaseFragment extends ImmersionFragment {

    /**
     * 当前是否可见
     **/
    protected boolean visible;

    protected boolean replaceFragment(Fragment fragment, int container) {
        try {
            // A missing or finishing host activity returns false before touching the child
            // FragmentManager.
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(container, fragment);
            // Allows commit after state save without IllegalStateException, but the replace can be
            // lost if state is restored.
            transaction.commitAllowingStateLoss();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /***
     * 同步更新
     */
    protected boolean replaceFragmentNow(Fragment fragment, int container) {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return false;
            }
            // Pending transactions run only after a successful commit, so the new fragment is
            // attached before return; a failed replace returns false.
            if (replaceFragment(fragment, container)) {
                getChildFragmentManager().executePendingTransactions();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets visible from the hint first. onVisibleToUser() runs when visible, onInvisibleToUser()
        // when hidden, so subclasses can read visible inside them.
        if (getUserVisibleHint()) {
            visible = true;
            onVisibleToUser();
        } else {
            visible = false;
            onInvisibleToUser();
        }
    }

    /**
     * 默认返回false，子类可重写
     */
    public boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * 当前Fragment可见
     **/
    @Override
    public void onVisibleToUser() {
    }

    /**
     * 当前Fragment不可见
     **/
    @Override
    public void onInvisibleToUser() {
    }

    @Override
    public void onInitImmersionBar() {
    }
}
