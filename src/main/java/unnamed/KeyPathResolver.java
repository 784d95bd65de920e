package unnamed;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.airbnb.lottie.model.KeyPath;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathResolver {
    /**
     * Nothing is returned, so callers pass in the accumulator list and read the results from it.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                        KeyPath currentPartialKeyPath);

    /**
     * Add an action to be called back on a key path.
     */
    <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback);
}
