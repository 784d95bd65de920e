/*
 * Adapts a BodyHandler to the inherited binder-side interface, forwarding reads and the finished
 * check, and treats a null handler as an empty body that is already finished.
 */
package unnamed;

import android.os.RemoteException;

public class BodyHandlerWrapper extends anetwork.channel.aidl.e.a {

    private static final String TAG = "anet.ParcelableBodyHandlerWrapper";

    private BodyHandler handler;

    public BodyHandlerWrapper(BodyHandler handle) {
        this.handler = handle;
    }

    @Override
    public boolean o() throws RemoteException {
        // A null handler counts as finished.
        return handler != null ? handler.isFinished() : true;
    }

    @Override
    public int read(byte[] buffer) throws RemoteException {
        int readByte = 0;
        // With no handler, 0 bytes are reported and the buffer is left untouched.
        if (handler != null) {
            readByte = handler.read(buffer);
        }
        return readByte;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(" handle:");
        builder.append(handler);
        return builder.toString();
    }
}
