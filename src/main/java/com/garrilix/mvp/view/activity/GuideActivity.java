/*
 * Shows a swipeable guide built from GuidePagerAdapter, which receives the "KEY_FID" extra, with a
 * circle indicator bound to the pager. It also reports a "count_into_guide" event each time the
 * screen is created.
 */
package com.garrilix.mvp.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.garrilix.base.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.location.R;
import com.garrilix.mvp.view.adapter.GuidePagerAdapter;
import com.garrilix.utils.EventTracker;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import unnamed.CircleIndicatorNavigator;

public class GuideActivity extends BaseFragmentActivity {

    private GuidePagerAdapter mGuidePagerAdapter;
    private ViewPager mViewPager;

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        final CircleIndicatorNavigator circleNavigator = new CircleIndicatorNavigator(this);
        // onCreate builds the adapter before calling this method, so the circle count comes from
        // the adapter; 3 is used only when the adapter is null.
        circleNavigator.setCircleCount(mGuidePagerAdapter != null ? mGuidePagerAdapter.getCount() : 3);
        circleNavigator.setCircleColor(0xFF5385F7);
        magicIndicator.setNavigator(circleNavigator);
        // Binding keeps the highlighted circle in step with the page the user swipes to.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        String fid = getIntent().getStringExtra("KEY_FID");
        disableTouchFinish = true;
        mGuidePagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fid);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mGuidePagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so swiping back does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        initMagicIndicator();
        EventTracker.getInstance().reportEvent(AppApplication.getAppContext(), "count_into_guide");
    }
}
