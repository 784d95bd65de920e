/*
 * Listener for a PullRefreshLayout animation. It shows the refresh view when the animation starts.
 * When the animation ends, it either fires the refresh callback or hides the view and animates
 * back to the start.
 */
package com.garrilix.base;

import android.view.View;
import android.view.animation.Animation;

class PullRefreshEndListener implements Animation.AnimationListener {

     final PullRefreshLayout layout;

    PullRefreshEndListener(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.refreshView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // While still refreshing, the listener is notified only if notifyOnFinish is set and a
        // listener exists. Otherwise the view is hidden and the layout returns to its start.
        if (layout.isRefreshing) {
            if (layout.notifyOnFinish && layout.refreshListener != null) {
                layout.refreshListener.onRefresh();
            }
        } else {
            layout.refreshView.setVisibility(View.GONE);
            layout.animateToStart();
        }
        // Both branches re-sync currentOffset with the target view's final top.
        layout.currentOffset = layout.targetView.getTop();
    }
}
