/*
 * Holds a listener and an s<Bitmap> value; run calls onError on the listener's owner with the
 * listener's key and that value.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Passes a failed image request to the ImageLoader under the listener's cache key.
 */
class ResponseErrorTask implements Runnable {
    final ImageResponseListener owner;
    final com.bytedance.sdk.adnet.core.s<Bitmap> response;

    ResponseErrorTask(ImageResponseListener owner, com.bytedance.sdk.adnet.core.s<Bitmap> response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.owner.onError(owner.key, response);
    }
}
