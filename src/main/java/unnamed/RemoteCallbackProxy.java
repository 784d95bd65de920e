/*
 * Two yes-or-no questions about an f.c task; each can throw RemoteException because the call
 * crosses processes.
 */
package unnamed;

import android.os.RemoteException;

/**
 * The Binder side of a {@link ForbiddenCallback}.
 */
interface RemoteCallbackProxy {
    boolean shouldInterceptTask(com.ss.android.socialbase.downloader.f.c task) throws RemoteException;

    boolean shouldIgnoreTask(com.ss.android.socialbase.downloader.f.c task) throws RemoteException;
}
