/*
 * Defines a Binder IPC interface with two calls: one sends a list of URL strings and the other
 * returns a boolean. Stub is the receiving side; onTransact checks the interface token, unpacks
 * the arguments and calls the implementation. Proxy is the calling side; it writes the same token
 * and arguments into a Parcel and sends them through transact with the matching code. Both sides
 * must keep the descriptor string and the codes 1 and 2 in step, or a call is rejected or reaches
 * the wrong method.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface DownloadForbiddenCallback extends IInterface {
  void onForbiddenUrls(List<String> forbiddenUrls) throws RemoteException;

  boolean isForbidden() throws RemoteException;

  abstract class Stub extends Binder implements DownloadForbiddenCallback {

    public Stub() {
      // Registers this object under the descriptor, so queryLocalInterface in asInterface finds it
      // when caller and implementation share a process.
      this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
    }

    public static DownloadForbiddenCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        IInterface iface = binder.queryLocalInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
        // A binder from the same process yields the implementation itself, and its calls run
        // directly. Any other binder is wrapped in a Proxy, so its calls go across the process
        // boundary.
        return (iface != null && iface instanceof DownloadForbiddenCallback) ? (DownloadForbiddenCallback) iface : new Stub.Proxy(binder);
      }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case 1:
          // enforceInterface rejects a Parcel whose token does not match the descriptor that Proxy
          // writes.
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          this.onForbiddenUrls(data.createStringArrayList());
          reply.writeNoException();
          return true;
        case 2:
          data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          boolean isForbidden = this.isForbidden();
          reply.writeNoException();
          // The boolean travels as an int, 1 for true and 0 for false, and Proxy reads any
          // non-zero value as true.
          reply.writeInt(isForbidden ? 1 : 0);
          return true;
        // The reply names the interface descriptor.
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          return true;
        default:
          // Codes other than 1, 2 and the interface query fall through to Binder's default
          // handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    private static class Proxy implements DownloadForbiddenCallback {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }

      @Override
      public void onForbiddenUrls(List<String> urls) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          data.writeStringList(urls);
          // Flag 0 makes this a blocking call that waits for the reply, and readException rethrows
          // any exception the remote side reported.
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        } finally {
          // The finally block returns both Parcels to the pool even when transact or readException
          // throws.
          reply.recycle();
          data.recycle();
        }

      }

      @Override
      public boolean isForbidden() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
          data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadForbiddenAidlCallback");
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }

        return result;
      }
    }
  }
}
