/*
 * Lottie stroke content that paints with an animated stroke color and an optional animated color
 * filter, leaving path, width and dash drawing to the base class. Value callbacks can override the
 * color, or attach, replace or drop the filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

public class StrokeContent
  extends BaseStrokeContent
{
  @Nullable
  private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
  private final BaseLayer layer;
  private final String name;
  
  public StrokeContent(LottieDrawable drawable, BaseLayer layer, ShapeStroke stroke)
  {
    super(drawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
    this.layer = layer;
    this.name = stroke.getName();
    // Listening lets this content hear each color change, and adding the animation to the layer
    // lets the layer drive its progress.
    this.colorAnimation = stroke.getColor().createAnimation();
    this.colorAnimation.addUpdateListener(this);
    layer.addAnimation(this.colorAnimation);
  }
  
  @Override
  public void draw(Canvas canvas, Matrix matrix, int alpha)
  {
    // The color is read from the animation on every draw, so keyframe and callback changes show on
    // the next frame.
    this.paint.setColor(this.colorAnimation.getValue().intValue());
    if (this.colorFilterAnimation != null) {
      this.paint.setColorFilter(this.colorFilterAnimation.getValue());
    }
    super.draw(canvas, matrix, alpha);
  }
  
  @Override
  public String getName()
  {
    return this.name;
  }
  
  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback)
  {
    // The base class handles its own properties first; stroke color and color filter are then
    // handled here.
    super.addValueCallback(property, callback);
    if (property == LottieProperty.STROKE_COLOR)
    {
      this.colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
      return;
    }
    if (property == LottieProperty.COLOR_FILTER)
    {
      if (callback == null)
      {
        this.colorFilterAnimation = null;
        return;
      }
      // Each non-null callback builds a new filter animation and registers it with the layer in
      // the same way as the color animation.
      this.colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback);
      this.colorFilterAnimation.addUpdateListener(this);
      this.layer.addAnimation(this.colorFilterAnimation);
    }
  }
}
