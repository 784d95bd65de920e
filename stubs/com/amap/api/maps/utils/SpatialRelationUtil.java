// Stand-in for the AMap 3D map SDK: nearest point of a polyline to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    /**
     * Returns the index of the segment start nearest to the point and the nearest point on that
     * segment (flat projection, longitudes scaled by the cosine of the latitude); null for no points.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        double scale = Math.cos(Math.toRadians(point.latitude));
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double abX = (b.longitude - a.longitude) * scale;
            double abY = b.latitude - a.latitude;
            double apX = (point.longitude - a.longitude) * scale;
            double apY = point.latitude - a.latitude;
            double length2 = abX * abX + abY * abY;
            double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, (apX * abX + apY * abY) / length2));
            double dX = apX - t * abX;
            double dY = apY - t * abY;
            double distance = dX * dX + dY * dY;
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
                best = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
