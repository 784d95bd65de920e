/*
 * Exercises the Lottie shape parsers, keyframe parsing, the composition cache, two stroke contents
 * and several keyframe animators, all under Robolectric so android.graphics classes work in a JVM.
 * Parsing tests feed small JSON snippets through a JsonReader into parsers that share the per-test
 * composition, and the assertions then count the warnings it collects. Drawing tests build a
 * one-layer LottieDrawable and take its BaseLayer by resolving the "**" key path. They attach
 * contents to that layer and draw onto a bitmap-backed Canvas. The animator tests call getValue
 * directly with a keyframe and a progress and check the interpolated result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.JsonReader;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.ShapeContent;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LottiePiecesTest {
    /**
     * Gradient stroke of linear type (t 1) from (0,0) to (10,0), with width 2, one dash of 4 and
     * an offset of 1. The eight colour numbers are two stops, each a position followed by RGB,
     * which the colour test expects to come out as red then blue.
     */
    private static final String GRADIENT_STROKE = "{\"ty\":\"gs\",\"nm\":\"g\",\"t\":1,"
            + "\"g\":{\"p\":2,\"k\":{\"k\":[0,1,0,0,1,0,0,1]}},\"s\":{\"k\":[0,0]},\"e\":{\"k\":[10,0]},"
            + "\"w\":{\"k\":2},\"o\":{\"k\":100},\"lc\":1,\"lj\":1,"
            + "\"d\":[{\"n\":\"d\",\"v\":{\"k\":4}},{\"n\":\"o\",\"v\":{\"k\":1}}]}";
    /**
     * Open two-vertex path from (0,0) to (50,50) with zero tangents, used as the geometry the
     * gradient stroke draws.
     */
    private static final String PATH = "{\"ty\":\"sh\",\"nm\":\"p\",\"ks\":{\"k\":"
            + "{\"i\":[[0,0],[0,0]],\"o\":[[0,0],[0,0]],\"v\":[[0,0],[50,50]],\"c\":false}}}";

    /**
     * JUnit makes a new test instance for each method, so every test starts with an empty warning
     * list; the checks on the warning count and on warning index 0 rely on that.
     */
    private final LottieComposition composition = new LottieComposition();

    private static JsonReader reader(String json) {
        return new JsonReader(new StringReader(json));
    }

    /**
     * Parses a whole shape object, type key included, so the reader must sit before the opening
     * brace, unlike the stroke and trim parsers below.
     */
    private Object shape(String json) throws IOException {
        return ShapeContentParser.parseShape(reader(json), composition);
    }

    private static float value(com.airbnb.lottie.model.animatable.AnimatableFloatValue v) {
        // Divides out Utils.dpScale() so a width or dash read back can be compared with the number
        // written in the JSON at any display density.
        return v.createAnimation().getValue() / Utils.dpScale();
    }

    @Test
    public void shapesParseToTheirModelsAndUnknownOnesToNull() throws IOException {
        GradientStroke stroke = (GradientStroke) shape(GRADIENT_STROKE);
        assertEquals("g", stroke.getName());
        assertEquals(GradientType.Linear, stroke.getGradientType());
        // Merge paths are the only input here expected to add a warning, hence exactly one after
        // both parses.
        assertTrue(shape("{\"ty\":\"mm\",\"nm\":\"m\",\"mm\":1}") instanceof MergePaths);
        assertEquals(1, composition.getWarnings().size());
        // An unknown type key yields null rather than an exception.
        assertNull(shape("{\"ty\":\"zz\",\"nm\":\"x\"}"));
    }

    @Test
    public void gradientStrokeDashesAndColours() throws IOException {
        JsonReader reader = reader(GRADIENT_STROKE);
        // The stroke parser reads the fields of an object it is already inside, so the opening
        // brace is consumed here first.
        reader.beginObject();
        GradientStroke stroke = ShapeStrokeParser.parse(reader, composition);
        // One dash entry plus one offset entry yield a pattern of two values; the second is the
        // dash length 4 once scaling is undone.
        assertEquals(2, stroke.getLineDashPattern().size());
        assertEquals(4f, value(stroke.getLineDashPattern().get(1)), 0.001f);
        assertEquals(1f, value(stroke.getDashOffset()), 0.001f);
        int[] colors = stroke.getGradientColor().createAnimation().getValue().getColors();
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), Arrays.asList(colors[0], colors[1]));
    }

    @Test
    public void trimPathReadsInsideItsObject() throws IOException {
        // m 2 selects the Individually trim type; the end value 50 is compared without dividing by
        // dpScale.
        JsonReader reader = reader("{\"nm\":\"t\",\"s\":{\"k\":0},\"e\":{\"k\":50},\"o\":{\"k\":0},\"m\":2}");
        reader.beginObject();
        ShapeTrimPath trim = ShapeTrimPathParser.parseShapeTrimPath(reader, composition);
        assertEquals("t", trim.getName());
        assertEquals(ShapeTrimPath.Type.Individually, trim.getType());
        assertEquals(50f, trim.getEnd().createAnimation().getValue(), 0.001f);
    }

    @Test
    public void keyframesGetTheNextStartAsEndAndExpressionsWarn() throws IOException {
        // Two keyframes: the first has start 0, end 10 and easing handles, and the second only a
        // time of 30. The trailing time-only keyframe is folded into the first as its endFrame,
        // leaving one keyframe spanning frames 0 to 30.
        List<Keyframe<Float>> keyframes = KeyframeParser.parseKeyframes(reader("{\"k\":[{\"t\":0,\"s\":[0],\"e\":[10],"
                + "\"i\":{\"x\":[1],\"y\":[1]},\"o\":{\"x\":[0],\"y\":[0]}},{\"t\":30}]}"), composition, 1f, FloatParser.INSTANCE::parse);
        assertEquals(1, keyframes.size());
        assertEquals(0f, keyframes.get(0).startFrame, 0f);
        assertEquals(30f, keyframes.get(0).endFrame, 0f);
        assertEquals(10f, keyframes.get(0).endValue, 0f);
        // A keyframe array whose first element is a string counts as an expression; the parser
        // returns an empty list and records the warning.
        JsonReader expression = reader("[\"$bm_mul(1,2)\"]");
        expression.beginArray();
        assertTrue(KeyframeParser.parseKeyframes(expression, composition, 1f, FloatParser.INSTANCE::parse).isEmpty());
        assertEquals("Lottie doesn't support expressions.", composition.getWarnings().get(0));
    }

    @Test
    public void compositionCacheKeepsByKeyIgnoresNullAndDropsTheOldestBeyondTwenty() {
        // getInstance() returns a process-wide cache, so the key checks use the shared instance
        // while the eviction check uses a private one.
        LottieCompositionCache.getInstance().put("a", composition);
        // A null key is ignored by put and answered with null by get.
        LottieCompositionCache.getInstance().put(null, new LottieComposition());
        assertSame(composition, LottieCompositionCache.getInstance().get("a"));
        assertNull(LottieCompositionCache.getInstance().get(null));
        LottieCompositionCache cache = new LottieCompositionCache();
        // The loop runs for i = 0 to 20, which is 21 entries. With a limit of twenty, the first
        // inserted, anim0, is evicted while anim1 through anim20 remain.
        for (int i = 0; i <= 20; i++) {
            cache.put("anim" + i, new LottieComposition());
        }
        assertTrue(cache.get("anim0") == null);
        assertTrue(cache.get("anim1") != null && cache.get("anim20") != null);
    }

    private static BaseLayer layerOf(LottieDrawable drawable) {
        // "**" matches every element at any depth; the first element resolved to a BaseLayer is
        // returned, and finding none fails the test.
        for (KeyPath keyPath : drawable.resolveKeyPath(new KeyPath("**"))) {
            if (keyPath.getResolvedElement() instanceof BaseLayer) {
                return (BaseLayer) keyPath.getResolvedElement();
            }
        }
        throw new AssertionError("no layer");
    }

    private LottieDrawable drawable() {
        LottieDrawable drawable = new LottieDrawable();
        // Minimal composition of 100 by 100, frames 0 to 60 at 30 fps, holding one shape layer (ty
        // 4) with an identity transform and no shapes of its own.
        drawable.setComposition(LottieCompositionFactory.fromJsonStringSync("{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,"
                + "\"op\":60,\"w\":100,\"h\":100,\"layers\":[{\"ty\":4,\"nm\":\"shape\",\"ind\":1,\"ip\":0,\"op\":60,"
                + "\"st\":0,\"ks\":{\"a\":{\"k\":[0,0]},\"p\":{\"k\":[0,0]},\"s\":{\"k\":[100,100]},\"r\":{\"k\":0},"
                + "\"o\":{\"k\":100}},\"shapes\":[]}]}", null).getValue());
        return drawable;
    }

    @Test
    public void gradientStrokeDrawsItsPathsWithALinearShader() throws IOException {
        LottieDrawable drawable = drawable();
        BaseLayer layer = layerOf(drawable);
        // The stroke takes its path from the contents after it, so the ShapeContent goes in the
        // second list and nothing goes in the first.
        GradientStrokeContent content = new GradientStrokeContent(drawable, layer, (GradientStroke) shape(GRADIENT_STROKE));
        List<Content> after = new ArrayList<>();
        after.add(new ShapeContent(drawable, layer, (ShapePath) shape(PATH)));
        content.setContents(Collections.<Content>emptyList(), after);

        // Identity matrix and alpha 255 draw at full opacity; the shader is only checked after
        // this draw.
        content.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)), new Matrix(), 255);
        assertEquals("g", content.getName());
        // Gradient type 1 in the JSON is linear, so a LinearGradient is expected on the paint.
        assertTrue(content.paint.getShader() instanceof LinearGradient);
        RectF bounds = new RectF();
        content.getBounds(bounds, new Matrix());
        // The stroke width widens the bounds beyond the path's 0 to 50 span, so left drops below 0
        // while right stays at least 50.
        assertTrue(bounds.toString(), bounds.right >= 50 && bounds.left < 0);
    }

    @Test
    public void strokeColourAndFilterComeFromValueCallbacks() throws IOException {
        LottieDrawable drawable = drawable();
        // Solid stroke named s, width 3, whose own parsed colour [0,0,1,1] is blue and must be
        // overridden by the callback.
        StrokeContent content = new StrokeContent(drawable, layerOf(drawable), (ShapeStroke) shape("{\"ty\":\"st\",\"nm\":\"s\","
                + "\"c\":{\"k\":[0,0,1,1]},\"o\":{\"k\":100},\"w\":{\"k\":3},\"lc\":2,\"lj\":2}"));
        ColorFilter filter = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        // Fixed-value callbacks replace the parsed colour and add a filter; the paint shows both
        // once draw has applied them.
        content.addValueCallback(LottieProperty.STROKE_COLOR, new ValueCallback<>(Color.RED));
        content.addValueCallback(LottieProperty.COLOR_FILTER, new ValueCallback<>(filter));

        content.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)), new Matrix(), 255);
        assertEquals(Color.RED, content.paint.getColor());
        assertSame(filter, content.paint.getColorFilter());
        List<KeyPath> found = new ArrayList<>();
        // Matching key "s" at depth 0 adds the stroke's own key path to the list, whose keys print
        // as [s].
        content.resolveKeyPath(new KeyPath("s"), 0, found, new KeyPath());
        assertEquals("[s]", found.get(0).keysToString());
    }

    @Test
    public void pointAnimatorInterpolatesLinearly() {
        // At progress 0.25 from x 0 to x 10 the point lands at 2.5.
        Keyframe<PointF> keyframe = new Keyframe<>(null, new PointF(0, 0), new PointF(10, 0), null, 0f, 10f);
        PointF point = new PointFKeyframeAnimator(Collections.singletonList(keyframe)).getValue(keyframe, 0.25f);
        assertEquals(2.5f, point.x, 0.001f);
    }

    @Test
    public void vectorAnimatorGivesANewPointEachTime() {
        Keyframe<PointValue> keyframe = new Keyframe<>(null, new PointValue(0, 0), new PointValue(10, 20), null, 0f, 10f);
        VectorKeyframeAnimator animator = new VectorKeyframeAnimator(Collections.singletonList(keyframe));
        PointValue value = animator.getValue(keyframe, 0.5f);
        assertEquals(10f, value.getY(), 0.001f);
        // Two calls with the same input return distinct objects, so a held result is not changed
        // by later frames.
        assertTrue(value != animator.getValue(keyframe, 0.5f));
    }

    @Test
    public void shapeAnimationInterpolatesBetweenShapes() {
        // Both shapes have no curves, so only the initial point moves: halfway from (0,0) to
        // (10,10) gives x 5.
        ShapeData from = new ShapeData(new PointF(0, 0), false, Collections.emptyList());
        ShapeData to = new ShapeData(new PointF(10, 10), false, Collections.emptyList());
        ShapeAnimation animation = new ShapeKeyframeAnimation(Collections.singletonList(
                new Keyframe<>(null, from, to, null, 0f, 1f))).createAnimation();
        animation.setProgress(0.5f);
        assertEquals(5f, animation.getValue().getInitialPoint().x, 0.001f);
    }

    @Test
    public void floatKeyframeFollowsOverallProgress() {
        // Only the last argument, 0.5, is nonzero. The expected 5 is half of the 0 to 10 range
        // given to the constructor, so the result follows that argument alone.
        assertEquals(5f, new FloatKeyframe(0f, 10f).getValueInternal(0f, 1f, null, null, 0f, 0f, 0.5f), 0.001f);
    }
}
