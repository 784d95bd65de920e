/*
 * Receives exceptions through the update library's ExceptionHandler hook and only logs them under
 * the AppUpdatePresenter tag. Nothing is rethrown or shown to the user.
 */
package unnamed;

import com.garrilix.utils.LogUtil;
import com.vector.update_app.ExceptionHandler;

/**
 * Logs failures of the update manager (answer parsing, download).
 */
class UpdateErrorHandler implements ExceptionHandler {
    final AppUpdatePresenter presenter;

    UpdateErrorHandler(AppUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onException(Exception e) {
        LogUtil.logError("AppUpdatePresenter", "update error: " + e);
    }
}
