/*
 * Each static field stays null until assigned, and assigning one replaces that hook for every
 * caller.
 */
package unnamed;

import android.content.Context;

/**
 * The hooks CacheCleanupTask runs: the cleaner removes what a package left behind, the finder names
 * the next package with leftovers ("" when none). Whoever starts a CacheCleanupTask sets them first.
 */
class AppUtils {
    static Cleaner cleaner;
    static ResidualFinder residualFinder;

    interface Cleaner {
        /**
         * Answers with a boolean for the given package.
         */
        boolean clean(Context context, String packageName);
    }

    interface ResidualFinder {
        String find(Context context);
    }
}
