/*
 * Draws a Lottie stroke whose paint uses a linear or radial gradient. The base stroke content
 * handles the path, width, dash and opacity; this class only sets the paint's shader and then
 * hands off to the base draw. The colour, start-point and end-point animations are created from
 * the stroke model, added to the layer and listened to. On each draw the bounds are measured, and
 * a hash of the three animations' quantised progress picks a cached shader; a new shader is built
 * only on a cache miss. Neither cache is ever cleared here, so each holds one entry per distinct
 * hash seen.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Gradient stroke content that caches shaders under a hash of the quantised progress of its three
 * animations.
 */
public class GradientStrokeContent extends BaseStrokeContent {

    /**
     * Cache granularity: one progress bucket per 32 ms of composition duration. A smaller step
     * gives more distinct shaders and more memory.
     */
    private static final int CACHE_STEP_MS = 32;

    /**
     * One cache per gradient type, both keyed by getGradientHash; the int hash is widened to the
     * long key.
     */
    private final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    /**
     * Reused on every draw instead of allocating; getBounds fills it before any shader is built.
     */
    private final RectF boundsRect = new RectF();
    private final GradientType gradientType;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    private final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    private final String name;
    /**
     * Number of progress buckets per animation. It is fixed at construction from the composition
     * then attached.
     */
    private final int cacheSteps;

    public GradientStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer,
                                 GradientStroke stroke) {
        // Cap, join, miter limit, opacity, width and dash settings go to the base stroke content.
        super(lottieDrawable, layer, stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(),
                stroke.getDashOffset());


        name = stroke.getName();
        gradientType = stroke.getGradientType();

        // Truncated division, e.g. 100 / 32 gives 3 steps. Any value below 32 gives 0 steps, so
        // every hash is 17 and one shader serves the whole animation.
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / CACHE_STEP_MS);

        colorAnimation = stroke.getGradientColor().createAnimation();
        // Each animation notifies this content on update and is added to the layer, so the layer
        // advances it.
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

        startPointAnimation = stroke.getStartPoint().createAnimation();
        startPointAnimation.addUpdateListener(this);
        layer.addAnimation(startPointAnimation);

        endPointAnimation = stroke.getEndPoint().createAnimation();
        endPointAnimation.addUpdateListener(this);
        layer.addAnimation(endPointAnimation);
    }

    private int getGradientHash() {
        // Progress is quantised into cacheSteps buckets, e.g. with 3 steps a progress of 0.4
        // rounds to 1.
        int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSteps);
        int colorProgress = Math.round(colorAnimation.getProgress() * cacheSteps);

        // Worked example with 3 steps: start 1, end 3 and colour 0 give 17 * 31 * 1 = 527, then
        // 527 * 31 * 3 = 49011, and the colour term is skipped.
        int hash = 17;
        // Zero terms are skipped so that a single zero does not turn the hash into 0. Order is
        // lost, e.g. start 1 / end 2 and start 2 / end 1 both give 32674 and share a shader. Large
        // products wrap around in int.
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    private LinearGradient getLinearGradient() {
        int gradientHash = getGradientHash();
        // The key ignores boundsRect, so a shader built for earlier bounds is reused whenever the
        // hash matches.
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        // On a miss the current animated values are read, so the shader reflects the first draw
        // that lands in this bucket and is reused for the rest of it.
        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();
        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        // Points are offsets from the centre of the bounds, e.g. bounds 0,0,100,100 with start
        // (-50, 0) give (0, 50).
        gradient =
                new LinearGradient(
                        (int) (boundsRect.left + boundsRect.width() / 2 + startPoint.x),
                        (int) (boundsRect.top + boundsRect.height() / 2 + startPoint.y),
                        (int) (boundsRect.left + boundsRect.width() / 2 + endPoint.x),
                        (int) (boundsRect.top + boundsRect.height() / 2 + endPoint.y),
                        colors,
                        positions,
                        Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    private RadialGradient getRadialGradient() {
        int gradientHash = getGradientHash();
        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.getValue();
        PointF endPoint = endPointAnimation.getValue();

        GradientColor gradientColor = colorAnimation.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();
        // Same centre-offset mapping as the linear case, truncated to int. Example: bounds
        // 0,0,100,100 with start (0, 0) and end (30, 40) give centre (50, 50), end (80, 90) and
        // radius hypot(-30, -40) = 50.
        int startX = (int) (boundsRect.left + boundsRect.width() / 2 + startPoint.x);
        int startY = (int) (boundsRect.top + boundsRect.height() / 2 + startPoint.y);
        int endX = (int) (boundsRect.left + boundsRect.width() / 2 + endPoint.x);
        int endY = (int) (boundsRect.top + boundsRect.height() / 2 + endPoint.y);
        // The radius is the distance from start to end after int truncation; the circle is centred
        // on the start point.
        double x = startX - endX;
        double y = startY - endY;
        float r = (float) Math.hypot(x, y);
        gradient = new RadialGradient(startX, startY, r, colors, positions, Shader.TileMode.CLAMP);

        radialGradientCache.put(gradientHash, gradient);
        return gradient;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Bounds must be filled before the lookup, because a newly built shader reads boundsRect.
        getBounds(boundsRect, parentMatrix);

        // Any type other than Linear, including null, takes the radial branch.
        if (gradientType == GradientType.Linear) {
            paint.setShader(getLinearGradient());
        } else {
            paint.setShader(getRadialGradient());
        }
        // The base draw strokes with this paint, so the shader has to be set before this call.
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }
}
