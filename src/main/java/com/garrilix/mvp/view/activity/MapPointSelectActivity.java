/*
 * Hosts MapPointSelectFragment in R.id.content of the shared activity_fragment layout. initView
 * sets the base class's disableTouchFinish flag, then creates the fragment once and puts it in
 * place with replaceFragment.
 */
package com.garrilix.mvp.view.activity;

import com.garrilix.location.R;

import unnamed.BaseActivity;
import unnamed.MapPointSelectFragment;

public class MapPointSelectActivity extends BaseActivity {

    private MapPointSelectFragment mMapPointSelectFragment;

    private void initFragment() {
        if (mMapPointSelectFragment == null) {
            mMapPointSelectFragment = new MapPointSelectFragment();
        }
        replaceFragment(mMapPointSelectFragment, R.id.content);
    }

    @Override
    protected void initView() {
        disableTouchFinish = true;
        initFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }
}
