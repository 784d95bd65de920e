/*
 * Hosts an EnclosureFragment in the shared fragment container and hands it the TITLE, FID, PIC and
 * MYSELF intent extras as fragment arguments under the same keys. onCreate sets the layout before
 * initFragment replaces into R.id.content, then reports a tracking event on each creation.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrilix.base.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.utils.EventTracker;
import com.garrilix.location.R;

import unnamed.EnclosureFragment;

/**
 *
 * 围栏界面
 */

public class EnclosureActivity extends BaseFragmentActivity {

    private String TAG = "JLEnclosureActivity";

    private EnclosureFragment mEnclosureFragment;

    private String mTitle;
    /**
     * 关注者
     */
    private String mFriendId;
    private String mHeaderUrl;
    private boolean isMySelf;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        disableTouchFinish = true;
        getArguments();
        initFragment();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_trace");
    }

    private void getArguments(){
        Intent intent = getIntent();
        // Without an intent the fields keep their defaults, null strings and false, and are passed
        // on as such.
        if(intent == null){
            return;
        }
        mTitle = intent.getStringExtra("TITLE");
        mFriendId = intent.getStringExtra("FID");
        mHeaderUrl = intent.getStringExtra("PIC");
        isMySelf = intent.getBooleanExtra("MYSELF", false);
    }

    private void initFragment(){
        // The fragment is created once, but it is given a freshly built argument bundle on every
        // call.
        if(mEnclosureFragment == null){
            mEnclosureFragment = new EnclosureFragment();
        }
       Bundle args = new Bundle();
       args.putString("TITLE",mTitle);
       args.putString("FID",mFriendId);
       args.putString("PIC",mHeaderUrl);
       args.putBoolean("MYSELF",isMySelf);
       mEnclosureFragment.setArguments(args);
       replaceFragment(mEnclosureFragment,R.id.content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity, bypassing the superclass's own back handling.
        finish();
    }
}
