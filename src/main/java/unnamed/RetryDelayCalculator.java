/*
 * Binder interface for a remote retry-delay calculation. Stub.asInterface returns the local object
 * when caller and service share a process, otherwise a Proxy. The Proxy writes the interface token
 * and the two ints into a Parcel and makes a blocking call with transaction code 1. On the service
 * side, Stub.onTransact checks the token, reads the ints in the same order, calls computeDelay and
 * writes back an exception header and the long result.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RetryDelayCalculator extends IInterface {

    /**
     * 计算重试间隔对应的时间
     */
    long computeDelay(int errorCode, int currentRetryCount) throws RemoteException;

    abstract class Stub extends Binder implements RetryDelayCalculator {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IRetryDelayTimeAidlCalculator";
        static final int TRANSACTION_COMPUTE_DELAY = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object for callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static RetryDelayCalculator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A non-null result means the object lives in this process, so calls skip the
                // Parcel round trip.
                IInterface iinterface = binder.queryLocalInterface(DESCRIPTOR);
                if (iinterface != null && iinterface instanceof RetryDelayCalculator) {
                    return (RetryDelayCalculator) iinterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query, used to check which interface a
                    // binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_COMPUTE_DELAY: {
                    // Rejects a Parcel whose token differs from this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first int read becomes the
                    // first parameter, matching the Proxy's write order.
                    long delay = computeDelay(data.readInt(), data.readInt());
                    // The caller's readException needs this header before the long.
                    reply.writeNoException();
                    reply.writeLong(delay);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements RetryDelayCalculator {
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long computeDelay(int currentStatus, int retryCount) throws RemoteException {
                 Parcel data = Parcel.obtain();
                 Parcel reply = Parcel.obtain();

                try {
                    // The header must come first, because the stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(currentStatus);
                    data.writeInt(retryCount);
                    // Flags 0 make the call synchronous: it blocks until the reply Parcel is
                    // filled.
                    remote.transact(TRANSACTION_COMPUTE_DELAY, data, reply, 0);
                    // Rethrows on this side any exception written by the remote end, before the
                    // result is read.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    // Both Parcels go back to the pool on every path, including when a
                    // RemoteException is thrown.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
