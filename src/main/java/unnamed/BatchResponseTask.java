/*
 * Takes the holder for cacheKey out of owner.batchedResponses, then notifies each waiting
 * container under the lock on the container list.
 */
package unnamed;

/**
 * Delivers one answered request to every container that waited on its cache key: the bitmap, or
 * onError when the request failed.
 */
class BatchResponseTask implements Runnable {
    final ImageLoader owner;
    final String cacheKey;

    BatchResponseTask(ImageLoader owner, String cacheKey) {
        this.owner = owner;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // Removing rather than reading makes delivery happen at most once: a second run for the
        // same key finds nothing and returns.
        ImageLoader.RequestHolder holder = owner.batchedResponses.remove(cacheKey);
        if (holder == null) {
            return;
        }
        // Holds the list's lock while iterating, so other code that locks the same list cannot
        // change it meanwhile.
        synchronized (holder.containers) {
            for (ImageLoader.ImageContainer container : holder.containers) {
                // Containers without a listener get nothing, not even their bitmap.
                if (container.listener == null) {
                    continue;
                }
                if (holder.getError() == null) {
                    container.bitmap = holder.bitmap;
                    container.listener.onResponse(container, false);
                } else {
                    container.listener.onError();
                }
            }
        }
    }
}
