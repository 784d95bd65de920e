/*
 * When the animation ends, hides the refresh view of a PullRefreshLayout and syncs currentOffset
 * to the target view's top.
 */
package com.garrilix.base;

import android.view.View;
import android.view.animation.Animation;

class PullRefreshResetListener implements Animation.AnimationListener {

     final PullRefreshLayout layout;

    PullRefreshResetListener(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.refreshView.setVisibility(View.GONE);
        // The top is read after the animation ends, so the stored offset matches the final
        // position.
        layout.currentOffset = layout.targetView.getTop();
    }
}
