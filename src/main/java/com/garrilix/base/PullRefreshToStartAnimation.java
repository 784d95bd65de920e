/*
 * Returns the pull-refresh target to its start position; the animation holds no position state and
 * leaves each frame's movement to PullRefreshLayout.animateOffsetToStart.
 */
package com.garrilix.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PullRefreshToStartAnimation extends Animation {

     final PullRefreshLayout layout;

    PullRefreshToStartAnimation(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Each frame forwards the interpolated time, from 0 to 1, to the layout.
        layout.animateOffsetToStart(interpolatedTime);
    }
}
