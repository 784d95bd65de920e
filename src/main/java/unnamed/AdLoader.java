package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 广告加载器
 */
public interface AdLoader {

    /**
     * 加载广告
     */
    void loadAd(@Nullable Context context, @NonNull AdRequest adRequest,
                @Nullable CustomEventExtras customEventExtras, @Nullable AdLoadListener listener);

    /**
     * 加载指定tag的广告
     */
    void loadAdWithTag(@Nullable Context context, @NonNull AdRequest adRequest,
                       @Nullable CustomEventExtras customEventExtras, @Nullable AdLoadListener listener, String tag);
}
