package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieCompositionCache {

    // cache size in compositions
    private static final int CACHE_SIZE = 20;
    /**
     * One shared instance; the constructor is visible for tests only.
     */
    private static final LottieCompositionCache INSTANCE = new LottieCompositionCache();

    /**
     * The limit is 20 LruCache size units; with no sizeOf override, each entry counts as one, so
     * the least recently used composition is dropped beyond 20.
     */
    private final LruCache<String, com.airbnb.lottie.LottieComposition> cache =
            new LruCache<>(CACHE_SIZE);

    @VisibleForTesting
    LottieCompositionCache() {}

    public static LottieCompositionCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null key is never cached: get returns null and put does nothing.
     */
    @Nullable public com.airbnb.lottie.LottieComposition get(@Nullable String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return cache.get(cacheKey);
    }

    public void put(@Nullable String cacheKey, com.airbnb.lottie.LottieComposition composition) {
        if (cacheKey == null) {
            return;
        }
        cache.put(cacheKey, composition);
    }

}
