/*
 * The constructor sets up a stroke Paint and turns the opacity, width, dash and offset values into
 * keyframe animations. Each is added to the layer with this as its update listener, so any change
 * invalidates the drawable. setContents records the last trim path before this content and the
 * path-bearing contents after it. draw sets alpha, scaled width and dash effect from the current
 * values and strokes every collected path through the parent matrix; getBounds unions those paths
 * and pads them by half the width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ContentGroup;
import com.airbnb.lottie.animation.content.DrawingContent;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.animation.content.MergePathsContent;
import com.airbnb.lottie.animation.content.PolystarContent;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths of the contents after it (trimmed by a trim path before it) with an animated
 * width, opacity and dash pattern; subclasses set the paint's colour or shader.
 */
abstract class BaseStrokeContent implements BaseKeyframeAnimation.AnimationListener, DrawingContent, KeyPathResolver {
    /**
     * Shared by every path drawn; draw overwrites its alpha, width and path effect on each frame.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LottieDrawable lottieDrawable;
    private final BaseKeyframeAnimation<?, Integer> opacityAnimation;
    private final BaseKeyframeAnimation<?, Float> widthAnimation;
    /**
     * One animation per dash or gap length, in the given order; an empty list means a solid line.
     */
    private final List<BaseKeyframeAnimation<?, Float>> dashPatternAnimations = new ArrayList<>();
    @Nullable private final BaseKeyframeAnimation<?, Float> dashOffsetAnimation;
    /**
     * Holds only contents from which pathOf can extract a path.
     */
    private final List<Content> pathContents = new ArrayList<>();
    @Nullable private TrimPathContent trimPath;
    /**
     * Scratch objects reused by draw and getBounds, which overwrite them on every call, so no Path
     * or RectF is allocated per frame.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();

    BaseStrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
                      float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width,
                      List<AnimatableFloatValue> dashPattern, @Nullable AnimatableFloatValue dashOffset) {
        this.lottieDrawable = lottieDrawable;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);
        opacityAnimation = opacity.createAnimation();
        widthAnimation = width.createAnimation();
        dashOffsetAnimation = dashOffset == null ? null : dashOffset.createAnimation();
        for (AnimatableFloatValue dash : dashPattern) {
            dashPatternAnimations.add(dash.createAnimation());
        }
        // Gathered into one list so that every animation gets the same two registrations; the dash
        // offset joins only when it is present.
        List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>(dashPatternAnimations);
        animations.add(opacityAnimation);
        animations.add(widthAnimation);
        if (dashOffsetAnimation != null) {
            animations.add(dashOffsetAnimation);
        }
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            // The layer holds the animation, and this listener is told when its value changes.
            layer.addAnimation(animation);
            animation.addUpdateListener(this);
        }
    }

    @Override
    public void onValueChanged() {
        // Any animated change redraws the whole drawable.
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // If several trim paths come before this stroke, the last one wins.
        for (Content content : contentsBefore) {
            if (content instanceof TrimPathContent) {
                trimPath = (TrimPathContent) content;
            }
        }
        for (Content content : contentsAfter) {
            // Contents that pathOf does not recognise are skipped.
            if (pathOf(content) != null) {
                pathContents.add(content);
            }
        }
    }

    @Nullable
    private static Path pathOf(Content content) {
        // Recognises six path-bearing content types; any other type yields null.
        if (content instanceof ShapeContent) {
            return ((ShapeContent) content).getPath();
        } else if (content instanceof EllipseContent) {
            return ((EllipseContent) content).getPath();
        } else if (content instanceof RectangleContent) {
            return ((RectangleContent) content).getPath();
        } else if (content instanceof PolystarContent) {
            return ((PolystarContent) content).getPath();
        } else if (content instanceof MergePathsContent) {
            return ((MergePathsContent) content).getPath();
        } else if (content instanceof ContentGroup) {
            return ((ContentGroup) content).getPath();
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Opacity runs from 0 to 100 and parentAlpha from 0 to 255. Example: parentAlpha 255 and
        // opacity 50 give 1 × 50 / 100 × 255 = 127.5, truncated to 127.
        int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
        // Clamped in case the opacity value falls outside 0–100.
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        // The scale of the parent matrix converts layer units into pixels for the width, dash
        // lengths and offset.
        float scale = Utils.getScale(parentMatrix);
        paint.setStrokeWidth(widthAnimation.getValue() * scale);
        // Stops here at width 0, because Android strokes width 0 as a hairline rather than
        // nothing.
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        if (!dashPatternAnimations.isEmpty()) {
            float[] intervals = new float[dashPatternAnimations.size()];
            for (int i = 0; i < intervals.length; i++) {
                // The 0.1 floor keeps every interval positive; for example, a 0 gap at scale 2
                // becomes 0.1.
                intervals[i] = Math.max(0.1f, dashPatternAnimations.get(i).getValue() * scale);
            }
            float offset = dashOffsetAnimation == null ? 0f : dashOffsetAnimation.getValue() * scale;
            paint.setPathEffect(new DashPathEffect(intervals, offset));
        }
        for (Content content : pathContents) {
            // The content's path is copied into the scratch path before the transform, so the
            // content's own path stays unchanged.
            path.set(pathOf(content));
            path.transform(parentMatrix);
            if (trimPath != null) {
                // Trimming is applied after the transform, in the transformed coordinates.
                Utils.applyTrimPathIfNeeded(path, trimPath);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // Reset first because addPath accumulates into the path.
        path.reset();
        for (Content content : pathContents) {
            path.addPath(pathOf(content), parentMatrix);
        }
        path.computeBounds(rect, false);
        // Half the width plus one extra unit on each side covers the stroke drawn outside the
        // path's geometric bounds; for example, width 4 and path bounds 10 to 20 give 7 to 23.
        float halfWidth = widthAnimation.getValue() / 2f;
        outBounds.set(rect.left - halfWidth - 1, rect.top - halfWidth - 1,
                rect.right + halfWidth + 1, rect.bottom + halfWidth + 1);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Only a key path that fully resolves at this depth adds this content's name to the
        // results.
        if (keyPath.fullyResolvesTo(getName(), depth)) {
            accumulator.add(currentPartialKeyPath.addKey(getName()));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only opacity and stroke width can be overridden here; other properties are ignored. The
        // callback's value type must match the property: Integer for opacity, Float for width.
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == LottieProperty.STROKE_WIDTH) {
            widthAnimation.setValueCallback((ValueCallback<Float>) callback);
        }
    }
}
