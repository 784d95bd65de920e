/*
 * Keeps an owner and a listener. When run, it only calls listener.onStart.
 */
package unnamed;

/**
 * Tells an image listener on the main looper that its request has started.
 */
class StartNotifyTask implements Runnable {
    final ImageLoader owner;
    final ImageLoader.ImageListener listener;

    StartNotifyTask(ImageLoader owner, ImageLoader.ImageListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
    }
}
