/*
 * Listens to the moving marker during trace replay. It only logs, and only when the remaining
 * distance it receives is exactly zero.
 */
package unnamed;

import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.garrilix.utils.LogUtil;

/**
 * Follows the replay of the trace; a remaining distance of 0 means the marker reached the end.
 */
class TraceMoveListener implements MovingPointOverlay.MoveListener {
    final TraceFragment fragment;

    TraceMoveListener(TraceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void move(double distance) {
        // An exact comparison: any remaining distance above zero, however small, logs nothing.
        if (distance == 0) {
            LogUtil.logInfo(fragment.TAG, "trace replay finished");
        }
    }
}
