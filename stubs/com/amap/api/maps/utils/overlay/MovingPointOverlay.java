// Stand-in for the AMap 3D map SDK: moves a marker along points over a total duration, in main-looper
// steps, telling the listener the distance (metres) still to go; the last call gives 0.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private static final long STEP_MS = 100;

    public interface MoveListener {
        void move(double distance);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private final List<Double> travelled = new ArrayList<>();
    private long totalMs = 10000;
    private long elapsedMs;
    private MoveListener moveListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            elapsedMs = Math.min(elapsedMs + STEP_MS, totalMs);
            double total = travelled.get(travelled.size() - 1);
            double done = totalMs == 0 ? total : total * elapsedMs / totalMs;
            marker.setPosition(positionAt(done));
            boolean finished = elapsedMs >= totalMs;
            if (moveListener != null) {
                moveListener.move(finished ? 0 : total - done);
            }
            if (!finished) {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> latLngs) {
        stop();
        points.clear();
        travelled.clear();
        points.addAll(latLngs);
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            if (i > 0) {
                sum += AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
            }
            travelled.add(sum);
        }
        if (!points.isEmpty()) {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalMs = Math.max(seconds, 0) * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        stop();
        if (points.isEmpty()) {
            return;
        }
        elapsedMs = 0;
        handler.postDelayed(step, STEP_MS);
    }

    public void destroy() {
        stop();
        moveListener = null;
        points.clear();
        travelled.clear();
    }

    private void stop() {
        handler.removeCallbacks(step);
    }

    private LatLng positionAt(double distance) {
        for (int i = 1; i < points.size(); i++) {
            double end = travelled.get(i);
            if (distance <= end) {
                double start = travelled.get(i - 1);
                double t = end == start ? 1 : (distance - start) / (end - start);
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return points.get(points.size() - 1);
    }
}
