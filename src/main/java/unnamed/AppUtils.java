package unnamed;

import android.content.Context;

/**
 * The hooks CacheCleanupTask runs: the cleaner removes what a package left behind, the finder names
 * the next package with leftovers ("" when none). The download component sets them.
 */
class AppUtils {
    static Cleaner cleaner;
    static ResidualFinder residualFinder;

    interface Cleaner {
        boolean clean(Context context, String packageName);
    }

    interface ResidualFinder {
        String find(Context context);
    }
}
