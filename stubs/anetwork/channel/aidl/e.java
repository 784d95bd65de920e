// Stand-in for Alibaba's network library's binder body interface (anetwork.channel.aidl.e, the
// parcelable body handler) and its local binder base e.a.
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface e extends IInterface {
    String DESCRIPTOR = "anetwork.channel.aidl.ParcelableBodyHandler";

    boolean o() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    abstract class a extends Binder implements e {
        public a() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
