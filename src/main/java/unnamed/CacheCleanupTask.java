/*
 * Runs a cleanup pass. A non-empty package name is cleaned first, and if that clean fails the task
 * stops. It then asks the residual finder for up to four more packages and cleans each in turn.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

final class CacheCleanupTask implements Runnable {

    final String packageName;
    final Context context;

    CacheCleanupTask(String packageName, Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void run() {
        String residualPackage;
        if (!TextUtils.isEmpty(packageName)) {
            boolean isClean = AppUtils.cleaner.clean(context, packageName);
            if (!isClean) {
                return;
            }
        }
        // At most four further rounds.
        for (int i = 0; i < 4; i++) {
            // The loop ends early when the finder returns null or an empty name, or when a clean
            // fails.
            residualPackage = AppUtils.residualFinder.find(context);
            if (TextUtils.isEmpty(residualPackage)) {
                return;
            }
            if (!AppUtils.cleaner.clean(context, residualPackage)) {
                return;
            }
        }
    }
}
