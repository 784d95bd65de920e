/*
 * Calls fragment.startMovingMarker, so that step can be posted to run once the line is drawn.
 */
package unnamed;

/**
 * Starts the replay once the trace line is drawn.
 */
class PolylineDrawnRunnable implements Runnable {
    final TraceFragment fragment;

    PolylineDrawnRunnable(TraceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startMovingMarker();
    }
}
