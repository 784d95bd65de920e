/*
 * Adapts local download events to an AIDL listener: each event is wrapped and sent on, and the
 * remote boolean answer is returned.
 */
package unnamed;

import android.os.RemoteException;

/**
 * {@link DownloadEventListener} 的适配器，把回调转发给 {@link AidlDownloadEventListener}
 */

final class DownloadEventAdapter implements DownloadEventListener {

    final AidlDownloadEventListener delegate;

    /**
     * 构造器
     *
     * @param delegate {@link AidlDownloadEventListener} 实例
     */
    DownloadEventAdapter(AidlDownloadEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onEvent(long currentBytes, long totalBytes, DownloadEvent event) {
        try {
            // The event is wrapped by DownloadHandler.wrap before it goes to the delegate.
            return delegate.onEvent(currentBytes, totalBytes, DownloadHandler.wrap(event));
        } catch (RemoteException e) {
            // A remote failure is printed and reported as false instead of being thrown.
            e.printStackTrace();
            return false;
        }
    }
}
