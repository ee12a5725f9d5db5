/*
 * Receives location fixes and routes them by mode. Mode 0 treats the target as a LocationHelper
 * that wants a single fix, and any other mode treats it as a LocationTracker fed continuously. For
 * a helper, the fix goes to its callback, then updates are unregistered and any pending timeout
 * task is cancelled. For a tracker, the fix becomes a distance increment, a km/h speed and a
 * bearing stored on the tracker and passed to its RoadbookFragment. Provider and status callbacks
 * do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

public final class LocationForwarder implements LocationListener {
    /**
     * Selects how target is cast; a target whose type does not match its mode fails with
     * ClassCastException on the first fix.
     */
    public final int mode;
    public final Object target;

    public LocationForwarder(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLocationChanged(Location location) {
        switch (this.mode) {
            case 0:
                LocationHelper locationHelper = (LocationHelper) this.target;
                // The callback runs before updates are removed, so it receives the fix even if
                // removeUpdates then throws.
                locationHelper.callback.onLocationResult(location);
                try {
                    locationHelper.locationManager.removeUpdates(this);
                } catch (SecurityException e) {
                    Log.e("LocationUtils", "Failed to remove location updates", e);
                }
                LocationTimeoutTask locationTimeoutTask = locationHelper.timeoutTask;
                if (locationTimeoutTask != null) {
                    // Cancelling stops the timeout from firing after a fix has already arrived;
                    // nulling the field marks that none is pending.
                    locationHelper.handler.removeCallbacks(locationTimeoutTask);
                    locationHelper.timeoutTask = null;
                    return;
                }
                return;
            default:
                LocationTracker locationTracker = (LocationTracker) this.target;
                String str = locationTracker.tag;
                // On the first fix the reference point is the fix itself, so the distance comes
                // out as 0.
                if (locationTracker.lastLocation == null) {
                    locationTracker.lastLocation = location;
                }
                float distanceTo = locationTracker.lastLocation.distanceTo(location);
                // Movement of 10 m or less reports 0 and keeps the old reference point, so small
                // steps add up against it: three 4 m steps in a line report 0, 0, then 12.
                if (distanceTo > 10.0f) {
                    locationTracker.lastLocation = location;
                } else {
                    distanceTo = 0.0f;
                }
                // getSpeed is in m/s and times 3.6 gives km/h, so 10 m/s becomes 36; without a
                // speed it is 0.
                float speed = location.hasSpeed() ? location.getSpeed() * 3.6f : 0.0f;
                // The bearing is used only when a bearing accuracy is present; otherwise 0 is
                // stored.
                float bearing = location.hasBearingAccuracy() ? location.getBearing() : 0.0f;
                locationTracker.distance = distanceTo;
                locationTracker.bearing = bearing;
                locationTracker.speed = speed;
                // maxSpeed keeps the highest km/h value seen, so it never decreases.
                if (speed > locationTracker.maxSpeed) {
                    locationTracker.maxSpeed = speed;
                }
                Log.d(str, "distanceInc=" + locationTracker.distance);
                Log.d(str, "speed=" + locationTracker.speed);
                Log.d(str, "bearing=" + locationTracker.bearing);
                RoadbookFragment roadbookFragment = locationTracker.callback;
                // Without a RoadbookFragment the values stay on the tracker only.
                if (roadbookFragment != null) {
                    roadbookFragment.onLocationUpdate(locationTracker.distance, locationTracker.speed, locationTracker.bearing);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onProviderDisabled(String str) {
        int i = this.mode;
    }

    @Override
    public final void onProviderEnabled(String str) {
        int i = this.mode;
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
        int i2 = this.mode;
    }

    private final void onHelperProviderDisabled(String str) {
    }

    private final void onTrackerProviderDisabled(String str) {
    }

    private final void onHelperProviderEnabled(String str) {
    }

    private final void onTrackerProviderEnabled(String str) {
    }

    private final void onHelperStatusChanged(String str, int i, Bundle bundle) {
    }

    private final void onTrackerStatusChanged(String str, int i, Bundle bundle) {
    }
}
