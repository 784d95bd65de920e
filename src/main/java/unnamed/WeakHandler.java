/*
 * Messages always run on the main looper, whatever thread created the handler. If the callback has
 * been garbage collected, handleMessage drops the message silently. The owner must therefore keep
 * its own strong reference, or the callback can be collected before any message arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its callback weakly, so a pending message does not keep a closed
 * screen alive.
 */
public class WeakHandler extends Handler {
    private final WeakReference<HandleMsgCallback> callback;

    public WeakHandler(HandleMsgCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleMsgCallback cb = callback.get();
        if (cb != null) {
            cb.handleMsg(msg);
        }
    }

    public interface HandleMsgCallback {
        void handleMsg(Message msg);
    }
}
