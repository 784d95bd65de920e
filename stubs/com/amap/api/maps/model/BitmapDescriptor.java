// Stand-in for the AMap 3D map SDK: a marker/texture image, from a resource id or a drawn view.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The drawn view, or null for a resource image. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource id, or 0 for a drawn view. */
    public int getResId() {
        return resId;
    }
}
