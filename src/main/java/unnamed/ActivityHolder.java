/*
 * Keeps one reference, fixed at construction, to the activity.
 */
package unnamed;

import android.app.Activity;

/**
 * Holds the activity that hosts a page, for work that has to close it later (ActivityFinisher).
 */
class ActivityHolder {
    final Activity hostActivity;

    ActivityHolder(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }
}
