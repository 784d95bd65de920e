/*
 * Hosts the VIP payment screen as a single UserVipPayFragment placed into the content container of
 * a generic fragment layout, with no title and disableTouchFinish set before the fragment is
 * added.
 */
package com.garrilix.mvp.view.activity;

import com.umeng.umverify.R;

import unnamed.UserVipPayFragment;
import unnamed.BaseActivity;

public class UserVipPayActivity extends BaseActivity {

    private UserVipPayFragment mUserVipPayFragment;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return com.garrilix.location.R.layout.activity_fragment;
    }

    @Override
    protected void initView() {
        disableTouchFinish = true;
        initFragment();
    }

    private void initFragment() {
        // Reuses the existing fragment if initView runs again instead of creating a second one.
        if (null == mUserVipPayFragment) {
            mUserVipPayFragment = new UserVipPayFragment();
        }
        // R here is the umverify R class, while the layout id comes from com.garrilix.location.R.
        replaceFragment(mUserVipPayFragment, R.id.content);
    }
}
