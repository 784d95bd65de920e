/*
 * Binder-side twin of DownloadListener. It has the same eleven callbacks, each able to throw
 * RemoteException, plus getIdentity, whose int tells listener instances apart. Stub is the
 * in-process base class: its constructor registers the object with Binder under the interface's
 * name, and asBinder returns the object itself, so the Binder and the listener are one instance.
 * Stub stays abstract and leaves every callback and getIdentity to subclasses.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Binder form of a download listener, identified by getIdentity.
 */
interface DownloadAidlListener extends IInterface {
    int getIdentity() throws RemoteException;

    void onStart(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onPause(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onResume(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onCancel(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onSuccess(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onRetry(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onFailure(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onPrepare(com.ss.android.socialbase.downloader.f.c info) throws RemoteException;

    void onProgress(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) throws RemoteException;

    void onError(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) throws RemoteException;

    void onWarning(com.ss.android.socialbase.downloader.f.c info, com.ss.android.socialbase.downloader.d.a exception) throws RemoteException;

    /**
     * The local side: a Binder that answers queryLocalInterface with itself.
     */
    abstract class Stub extends Binder implements DownloadAidlListener {
        public Stub() {
            // Registration happens in the constructor, before the Binder can be handed out.
            // queryLocalInterface answers with this object only for this exact descriptor string.
            attachInterface(this, DownloadAidlListener.class.getName());
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
