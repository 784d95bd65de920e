/*
 * Shows the about screen: a white toolbar with its divider line visible and the app's version name
 * from ToolUtil. The layout id and title are supplied through the overridden setLayoutId and
 * setTitle methods.
 */
package com.garrilix.mvp.view.activity;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.location.R;
import com.garrilix.utils.ToolUtil;

import unnamed.BaseMvpActivity;

public class AboutActivity extends BaseMvpActivity {
    @Override
    protected void initView() {
        FrameLayout toolbar = findViewById(R.id.include_toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        setToolbarLineVisible(true);
        TextView versionName = findViewById(R.id.soft_versionName);
        // The version name is shown after a fixed label prefix.
        versionName.setText("版本: " + ToolUtil.versionName(this));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected String setTitle() {
        return "关于我们";
    }
}
