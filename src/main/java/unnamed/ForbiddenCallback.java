/*
 * Two separate checks on one task; the interface fixes no order between them.
 */
package unnamed;

/**
 * Decides whether a download task is intercepted or ignored.
 */
interface ForbiddenCallback {
    boolean shouldInterceptTask(com.ss.android.socialbase.downloader.f.c task);

    boolean shouldIgnoreTask(com.ss.android.socialbase.downloader.f.c task);
}
