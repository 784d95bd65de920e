/*
 * Reduces the update check's outcomes to one boolean for the presenter's listener. The overload
 * that receives an UpdateAppBean reports true and the one receiving a message reports false. The
 * two no-argument callbacks do nothing.
 */
package unnamed;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.h;

/**
 * Check without any dialog or toast: only tells the presenter's listener whether a new version is
 * there.
 */
class SilentCheckCallback extends AppUpdateCallback {

    SilentCheckCallback(AppUpdatePresenter presenter) {
        super(presenter);
    }

    @Override
    protected void a(UpdateAppBean updateApp, h manager) {
        report(true);
    }

    @Override
    public void a(String message) {
        report(false);
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    private void report(boolean hasNewVersion) {
        // With no listener set, the result is discarded.
        if (updatePresenter.listener != null) {
            updatePresenter.listener.onStateChanged(hasNewVersion);
        }
    }
}
