package com.garrilix.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PullRefreshOffsetAnimation extends Animation {

     final PullRefreshLayout layout;

    PullRefreshOffsetAnimation(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Each frame forwards the interpolated time, from 0 to 1, to the layout.
        layout.animateOffsetToScale(interpolatedTime);
    }
}
