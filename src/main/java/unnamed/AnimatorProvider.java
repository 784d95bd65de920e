/*
 * Returns, for a given view, an array of Animators built for it.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Gives the animators that play on a view (e.g. as it appears).
 */
public interface AnimatorProvider {
    Animator[] getAnimators(View view);
}
