/*
 * Holds a fragment and a point so that a camera move can be posted as a Runnable; run passes the
 * stored point to fragment.moveCameraTo.
 */
package unnamed;

import com.amap.api.maps.model.LatLng;

/**
 * Moves the trace map's camera to a point.
 */
class MoveCameraRunnable implements Runnable {
    final TraceFragment fragment;
    final LatLng latLng;

    MoveCameraRunnable(TraceFragment fragment, LatLng latLng) {
        this.fragment = fragment;
        this.latLng = latLng;
    }

    @Override
    public void run() {
        fragment.moveCameraTo(latLng);
    }
}
