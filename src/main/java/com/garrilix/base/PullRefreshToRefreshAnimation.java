/*
 * Moves PullRefreshLayout's target view toward the refreshing position. On each frame it reads
 * fromOffset, finalOffset and the view's current top from the layout, then moves the view by the
 * difference, so the layout must set both offsets before starting it.
 */
package com.garrilix.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PullRefreshToRefreshAnimation extends Animation {
     final PullRefreshLayout layout;

    PullRefreshToRefreshAnimation(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear from fromOffset at time 0 to finalOffset at 1. With 0 and 200 at 0.25, the top is
        // 50.
        int targetTop = layout.fromOffset + (int) ((layout.finalOffset - layout.fromOffset) * interpolatedTime);
        // setTargetOffsetTop takes a delta, hence the subtraction of the current top.
        int offset = targetTop - layout.targetView.getTop();
        layout.setTargetOffsetTop(offset, false /* requires update */);
    }
}
