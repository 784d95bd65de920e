/*
 * A memory cache for decoded bitmaps: an LruCache sized in bytes evicts the least recently used
 * entries once the total byte count passes its limit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * ImageLoader's cache when none is given: bitmaps in memory up to an eighth of the heap, under the
 * loader's own cache keys.
 */
class DefaultImageCache implements ImageLoader.ImageCache {
    /**
     * With a 256 MB heap limit, the cache holds up to 32 MB of pixels.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public String getCacheKey(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        return null;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        // Null bitmaps are ignored, since LruCache rejects null values.
        if (bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
