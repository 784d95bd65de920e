package unnamed;

import anet.channel.request.Cancelable;

/**
 * A Runnable that can be canceled.
 */
public interface CancelableRunnable extends Cancelable, Runnable {
}
