package unnamed;

/**
 * A step run later; kind says what target it works on. Kind 1: a bottom sheet's ActionHandler. Kind
 * 6, the roadbook's stop: once GPS tracking has stayed off, the GNSS status callback that
 * startTracking registered is dropped.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                LocationTracker tracker = ((RoadbookFragment) target).locationTracker;
                tracker.locationManager.unregisterGnssStatusCallback(tracker.gnssCallback);
                return;
            default:
                // kind 1: the bottom sheet stand-in has no settling to finish.
        }
    }
}
