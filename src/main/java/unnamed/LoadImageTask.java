/*
 * Holds the arguments of one image request so ImageLoader.requestImage can run later, on whatever
 * thread executes this Runnable.
 */
package unnamed;

import android.widget.ImageView;

class LoadImageTask implements Runnable {
    final ImageLoader owner;
    final String url;
    final ImageLoader.ImageListener callback;
    final int width;
    final int height;
    final ImageView.ScaleType scaleType;

    LoadImageTask(ImageLoader imageLoader, String url, ImageLoader.ImageListener imageListener, int width, int height, ImageView.ScaleType scaleType) {
        owner = imageLoader;
        this.url = url;
        callback = imageListener;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }

    @Override
    public void run() {
        // All arguments are fixed at construction, so a later run uses the values captured then.
        owner.requestImage(url, callback, width, height, scaleType);
    }
}
