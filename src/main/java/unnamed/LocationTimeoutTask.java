/*
 * Ends a pending location request from a timer: it stops the helper's listener and then reports
 * either the last known GPS fix or null through the helper's callback. SecurityExceptions from
 * either location call are logged, and the callback is still invoked afterwards.
 */
package unnamed;

import android.location.Location;
import android.util.Log;

import java.util.TimerTask;

public final class LocationTimeoutTask extends TimerTask {
    public final LocationHelper owner;

    public LocationTimeoutTask(LocationHelper helper) {
        super();
        this.owner = helper;
    }

    @Override
    public final void run() {
        LocationHelper helper = owner;

        try {
            helper.locationManager.removeUpdates(helper.listener);
        } catch (SecurityException e) {
            Log.e("LocationUtils", "Failed to remove location updates", e);
        }

        Location location = null;
        // The last known GPS location is queried only when gpsEnabled is set. A null result reports
        // null and sets errorCode to 3.
        if(helper.gpsEnabled) {
            try {
                location = helper.locationManager.getLastKnownLocation("gps");
            } catch (SecurityException e) {
                Log.e("LocationUtils", "Failed to get last known GPS location", e);
            }
        }

        if(location != null) {
            helper.callback.onLocationResult(location);
        } else {
            helper.errorCode = 3;
            helper.callback.onLocationResult(null);
        }
    }
}
