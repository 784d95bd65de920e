/*
 * Delivers a cache hit: when run, it hands the container it was built with to the listener,
 * passing true as the second argument.
 */
package unnamed;

/**
 * Hands an image listener the bitmap found in the cache.
 */
class CachedResponseTask implements Runnable {
    final ImageLoader owner;
    final ImageLoader.ImageListener listener;
    final ImageLoader.ImageContainer container;

    CachedResponseTask(ImageLoader owner, ImageLoader.ImageListener listener, ImageLoader.ImageContainer container) {
        this.owner = owner;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void run() {
        listener.onResponse(container, true);
    }
}
