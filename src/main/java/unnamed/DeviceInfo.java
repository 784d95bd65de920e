/*
 * Keeps the application context rather than the caller's, so holding it does not keep an activity
 * alive; getCdidSource returns that context.
 */
package unnamed;

import android.content.Context;

/**
 * The analytics device state; the cdid is kept by the device register, which reads it through the
 * application context.
 */
class DeviceInfo {
    private final Context context;

    DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    Context getCdidSource() {
        return context;
    }
}
