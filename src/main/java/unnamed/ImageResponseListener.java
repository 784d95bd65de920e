/*
 * Receives callbacks for a Bitmap request and moves their handling onto the owning ImageLoader's
 * thread pool. a() queues a ResponseSuccessTask and b() queues a ResponseErrorTask, each carrying
 * this listener, and with it the key, plus the response.
 */
package unnamed;

import android.graphics.Bitmap;

class ImageResponseListener implements com.bytedance.sdk.adnet.core.s.a<Bitmap> {
    final ImageLoader owner;
    final String key;

    ImageResponseListener(ImageLoader imageLoader, String key) {
        this.owner = imageLoader;
        this.key = key;
    }

    @Override
    public void a(com.bytedance.sdk.adnet.core.s<Bitmap> response) {
        this.owner.threadPool.execute(new ResponseSuccessTask(this, response));
    }

    @Override
    public void b(com.bytedance.sdk.adnet.core.s<Bitmap> response) {
        this.owner.threadPool.execute(new ResponseErrorTask(this, response));
    }
}
