package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.support.annotation.Nullable;

import com.airbnb.lottie.model.content.ShapeStroke;

/**
 * Draws a stroke whose paint color comes from an animated value, with an optional animated color
 * filter on top.
 */
public class StrokeContent
  extends BaseStrokeContent
{
  @Nullable
  private KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
  private final KeyframeAnimation<Integer, Integer> colorAnimation;
  private final com.airbnb.lottie.model.layer.c layer;
  private final String name;
  
  public StrokeContent(com.airbnb.lottie.J drawable, com.airbnb.lottie.model.layer.c layer, ShapeStroke stroke)
  {
    super(drawable, layer, stroke.a().toPaintCap(), stroke.d().toPaintJoin(), stroke.f(), stroke.h(), stroke.i(), stroke.e(), stroke.c());
    this.layer = layer;
    this.name = stroke.g();
    this.colorAnimation = stroke.b().a();
    // Registers this content as an update listener so color keyframe changes reach it.
    this.colorAnimation.addUpdateListener(this);
    layer.a(this.colorAnimation);
  }
  
  @Override
  public void draw(Canvas canvas, Matrix matrix, int alpha)
  {
    // The color is read on every draw so the paint uses the animation's current value.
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
    // The base class sees every property first; only the two cases below are handled here.
    super.addValueCallback(property, callback);
    if (property == com.airbnb.lottie.N.b)
    {
      this.colorAnimation.setValueCallback((ValueCallback<Integer>) callback);
      return;
    }
    if (property == com.airbnb.lottie.N.x)
    {
      // A null callback drops the filter animation, so draw stops setting a filter on the paint.
      if (callback == null)
      {
        this.colorFilterAnimation = null;
        return;
      }
      this.colorFilterAnimation = new ValueCallbackKeyframeAnimation(callback);
      this.colorFilterAnimation.addUpdateListener(this);
      this.layer.a(this.colorAnimation);
    }
  }
}
