/*
 * Shows a trace in TraceFragment, for a friend or, with the MYSELF flag, for the user. onCreate
 * reads TITLE, FID, PIC and MYSELF from the launching intent and copies them under the same keys
 * into the fragment's arguments. It then places the fragment in R.id.content and reports a
 * count_into_trace event.
 */
package com.garrilix.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garrilix.base.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.utils.EventTracker;
import com.garrilix.location.R;

import unnamed.TraceFragment;

/**
 * @discription 好友轨迹
 */
public class TraceActivity extends BaseFragmentActivity {

    private TraceFragment mTraceFragment;
    private String mFriendId;
    private String mHeaderUrl;
    private String mTitle;
    private String TAG = "JLTraceActivity";
    private boolean isMySelf;

    private void getArguments() {
        Intent intent = getIntent();
        // With no intent the fields keep their defaults: null strings and false.
        if (intent == null) return;
        mTitle = intent.getStringExtra("TITLE");
        mFriendId = intent.getStringExtra("FID");
        mHeaderUrl = intent.getStringExtra("PIC");
        isMySelf = intent.getBooleanExtra("MYSELF", false);
    }

    private void initFragment() {
        if (mTraceFragment == null) {
            mTraceFragment = new TraceFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", mTitle);
        bundle.putString("FID", mFriendId);
        bundle.putString("PIC", mHeaderUrl);
        bundle.putBoolean("MYSELF", isMySelf);

        // Arguments are set before replaceFragment so the fragment already has them when it is
        // attached.
        mTraceFragment.setArguments(bundle);
        replaceFragment(mTraceFragment, R.id.content);
    }

    @Override
    public void onBackPressed() {
        // Calls finish() directly instead of super, so back closes the activity without popping
        // any fragment first.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        disableTouchFinish = true;
        // Must run before initFragment, which reads the fields this call fills.
        getArguments();
        initFragment();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_trace");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
