/*
 * Adapts RemoteCallbackProxy to the local ForbiddenCallback interface by forwarding both checks.
 * When the remote call throws RemoteException, the stack trace is printed and false is returned. A
 * broken connection therefore means the task is neither intercepted nor ignored.
 */
package unnamed;

import android.os.RemoteException;

final class ForbiddenCallbackAdapter implements ForbiddenCallback {
    final RemoteCallbackProxy remoteCallback;

    ForbiddenCallbackAdapter(RemoteCallbackProxy callback) {
        this.remoteCallback = callback;
    }

    @Override
    public boolean shouldInterceptTask(com.ss.android.socialbase.downloader.f.c task) {
        try {
            return this.remoteCallback.shouldInterceptTask(task);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean shouldIgnoreTask(com.ss.android.socialbase.downloader.f.c task) {
        try {
            return this.remoteCallback.shouldIgnoreTask(task);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
