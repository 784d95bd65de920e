/*
 * Glide BitmapTransformation that turns any image into a circle of a fixed pixel size and ignores
 * the target's outWidth and outHeight. equals, hashCode and the disk cache key all include size,
 * so Glide caches a separate result for each size and reuses it only for the same size.
 */
package com.garrilix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to a square of the given size and cuts it round.
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.garrilix.utils.CircleTransform";
    private final int size;

    public CircleTransform(int size) {
        this.size = size;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Centre-crops to size×size first, so the circle's shader fills the square without
        // stretching.
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, size, size);
        // Taken from Glide's pool; ARGB_8888 keeps the area outside the circle transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Draws a circle centred in the square with radius size/2, e.g. size 100 gives radius 50
        // at (50, 50); anti-aliasing smooths the edge.
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform && ((CircleTransform) o).size == size;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + size;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the class name plus size in Glide's CHARSET, so disk-cached results for different
        // sizes never collide.
        messageDigest.update((ID + size).getBytes(CHARSET));
    }
}
