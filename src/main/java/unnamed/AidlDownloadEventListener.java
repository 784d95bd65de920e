/*
 * Progress is passed as byte counts; a call can fail with RemoteException.
 */
package unnamed;

import android.os.RemoteException;

/**
 * The Binder side of a {@link DownloadEventListener}.
 */
interface AidlDownloadEventListener {
    boolean onEvent(long currentBytes, long totalBytes, DownloadEvent event) throws RemoteException;
}
