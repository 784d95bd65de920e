/*
 * Shows the help fragment in the activity's content container, with disableTouchFinish set to true
 * before the fragment is attached.
 */
package com.garrilix.mvp.view.activity;

import com.garrilix.location.R;

import unnamed.BaseActivity;
import unnamed.UserHelperFragment;

/**
 * 使用帮助
 */
public class UserHelperActivity extends BaseActivity {

    private UserHelperFragment mUserHelperFragment;

    @Override
    protected int setLayoutId() {
        // The container id used by initFragment must exist in this layout.
        return R.layout.activity_fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initView() {
        disableTouchFinish = true;

        initFragment();
    }


    private void initFragment() {
        // The fragment is created once and reused if initFragment runs again.
        if (mUserHelperFragment == null) {
            mUserHelperFragment = new UserHelperFragment();
        }
        replaceFragment(mUserHelperFragment, R.id.content);
    }

}
