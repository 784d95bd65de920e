/*
 * Opens the VIP payment screen from a TraceFragment when run.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.garrilix.mvp.view.activity.UserVipPayActivity;

/**
 * After a "not unlocked" answer (20001) the trace screen leads on to the VIP page.
 */
class LoadFailedRunnable implements Runnable {
    final TraceFragment fragment;

    LoadFailedRunnable(TraceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        // The runnable may execute well after it was posted, so the fragment may have lost its
        // activity or view by then; these checks keep startActivity off a dead host.
        if (activity == null || activity.isFinishing() || fragment.isViewDestroyed()) {
            return;
        }
        activity.startActivity(new Intent(activity, UserVipPayActivity.class));
    }
}
