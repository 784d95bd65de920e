/*
 * Holds a listener and an s<Bitmap> value; run calls onResponse on the listener's owner with the
 * listener's key and that value.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Passes a loaded bitmap to the ImageLoader under the listener's cache key.
 */
class ResponseSuccessTask implements Runnable {
    final ImageResponseListener owner;
    final com.bytedance.sdk.adnet.core.s<Bitmap> response;

    ResponseSuccessTask(ImageResponseListener owner, com.bytedance.sdk.adnet.core.s<Bitmap> response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.owner.onResponse(owner.key, response);
    }
}
