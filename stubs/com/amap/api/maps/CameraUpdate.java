// Stand-in for the AMap 3D map SDK: a camera change that AMap.moveCamera/animateCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final int BEARING = 0, LATLNG_ZOOM = 1, POSITION = 2, BOUNDS = 3, ZOOM = 4, LATLNG = 5;
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    private final int kind;
    private final LatLng latLng;
    private final float value;
    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(int kind, LatLng latLng, float value, CameraPosition position, LatLngBounds bounds) {
        this.kind = kind;
        this.latLng = latLng;
        this.value = value;
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this update, for a map view of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (kind) {
            case BEARING:
                return new CameraPosition(current.target, current.zoom, current.tilt, ((value % 360f) + 360f) % 360f);
            case LATLNG_ZOOM:
                return new CameraPosition(latLng, clamp(value), current.tilt, current.bearing);
            case POSITION:
                return position;
            case ZOOM:
                return new CameraPosition(current.target, clamp(value), current.tilt, current.bearing);
            case LATLNG:
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            default:
                return fitBounds(current, width, height);
        }
    }

    // Centre of the bounds; the largest zoom at which the bounds fit the view less the padding (value).
    private CameraPosition fitBounds(CameraPosition current, int width, int height) {
        double south = mercatorY(bounds.southwest.latitude);
        double north = mercatorY(bounds.northeast.latitude);
        double centerLat = Math.toDegrees(Math.atan(Math.sinh((south + north) / 2)));
        double centerLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
        double spanX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double spanY = (north - south) / (2 * Math.PI);
        double usableW = Math.max(width - 2 * value, 1);
        double usableH = Math.max(height - 2 * value, 1);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, Math.log(usableW / (256 * spanX)) / Math.log(2));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, Math.log(usableH / (256 * spanY)) / Math.log(2));
        }
        return new CameraPosition(new LatLng(centerLat, centerLng), clamp((float) zoom), 0, 0);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
