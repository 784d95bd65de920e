/*
 * Turns download lifecycle callbacks into updates of a notification object. It takes that object
 * from the shared registry by info.qa(), or from the subclass's createNotification() when none is
 * registered. Each callback runs the superclass first. Started registers or refreshes a
 * notification. Paused, failed, cancelled and error pass status codes 2, -2, -3 and -1. Completed
 * acts only when info.Aa() returns 4. Every path returns early when info is null or info.x() is
 * false.
 */
package unnamed;

public abstract class DownloadNotifier extends BaseDownloadNotifier {

    /**
     * Supplies a fresh notification whenever the registry holds none for the download.
     */
    protected abstract com.ss.android.socialbase.downloader.notification.c createNotification();

    @Override 
    public void onStarted(com.ss.android.socialbase.downloader.f.c info) {
        super.onStarted(info);
        showNotification(info);
        // By now showNotification has registered or refreshed the entry, so the lookup in
        // dispatchNotification normally finds it; status 1 with inProgress true.
        dispatchNotification(1, info, null, true);
    }

    @Override 
    public void onPaused(com.ss.android.socialbase.downloader.f.c info) {
        super.onPaused(info);
        dispatchNotification(2, info, null, false);
    }

    @Override 
    public void onCompleted(com.ss.android.socialbase.downloader.f.c info) {
        super.onCompleted(info);
        updateProgressNotification(info);
    }

    @Override 
    public void onFailed(com.ss.android.socialbase.downloader.f.c info) {
        super.onFailed(info);
        dispatchNotification(-2, info, null, false);
    }

    @Override 
    public void onCancelled(com.ss.android.socialbase.downloader.f.c info) {
        super.onCancelled(info);
        dispatchNotification(-3, info, null, false);
    }

    @Override 
    public void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) {
        super.onError(info, exception);
        dispatchNotification(-1, info, exception, false);
    }

    private void dispatchNotification(int status, com.ss.android.socialbase.downloader.f.c info,
            com.ss.android.socialbase.downloader.d.a exception, boolean inProgress) {
        com.ss.android.socialbase.downloader.notification.c notification;
        if (info == null) {
            return;
        }
        // A status of 4 is skipped by this guard; none of the callbacks here passes 4.
        if (info.x() && status != 4) {
            com.ss.android.socialbase.downloader.notification.c existing = com.ss.android.socialbase.downloader.notification.d.a()
                    .e(info.qa());
            if (existing == null) {
                // Unlike showNotification, this path does not add the created notification to the
                // registry.
                notification = createNotification();
            } else {
                notification = existing;
            }
            notification.b(info.s());
            // For cancelled (-3), a(...) gets info.s(), the same value as b(...); every other
            // status passes info.q().
            if (status == -3) {
                notification.a(info.s());
            } else {
                notification.a(info.q());
            }
            notification.a(status, exception, inProgress);
        }
    }

    private void showNotification(com.ss.android.socialbase.downloader.f.c info) {
        if (info != null && info.x()) {
            com.ss.android.socialbase.downloader.notification.c existing = com.ss.android.socialbase.downloader.notification.d.a()
                    .e(info.qa());
            if (existing == null) {
                com.ss.android.socialbase.downloader.notification.c notification = createNotification();
                // A new notification is registered without a.(info); only an existing one is
                // refreshed with the download info.
                com.ss.android.socialbase.downloader.notification.d.a().a(notification);
            } else {
                existing.a(info);
            }
        }
    }

    private void updateProgressNotification(com.ss.android.socialbase.downloader.f.c info) {
        com.ss.android.socialbase.downloader.notification.c notification;
        // Completion updates the notification only when Aa() reports 4; any other value leaves it
        // as it was.
        if (info != null && info.x() && info.Aa() == 4) {
            com.ss.android.socialbase.downloader.notification.c existing = com.ss.android.socialbase.downloader.notification.d.a()
                    .e(info.qa());
            if (existing == null) {
                notification = createNotification();
            } else {
                notification = existing;
            }
            notification.a(info.q(), info.s());
        }
    }
}
