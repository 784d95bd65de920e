/*
 * Supplies one animator that fades a view's alpha from a start value up to fully opaque; the
 * no-argument constructor starts from 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimator implements AnimatorProvider {
   private static final float defaultAlpha = 0.0F;
   private final float startAlpha;
   
   public FadeAnimator() {
      this(defaultAlpha);
   }

   @Override
   public Animator[] getAnimators(View view) {
      return new Animator[]{ObjectAnimator.ofFloat(view,"alpha", startAlpha, 1.0F)};
   }
   
   public FadeAnimator(float startAlpha) {
      this.startAlpha = startAlpha;
   }
}
