/*
 * Holds location-tracking state for a RoadbookFragment: the last fix, a tracking flag and running
 * distance, speed, bearing and maximum speed, all zero or null at first. The constructor gets the
 * LocationManager from the given context, and the fields create a GNSS status callback and a
 * LocationForwarder bound to this tracker.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationTracker {
    public final RoadbookFragment callback;
    public final Context context;
    public final LocationManager locationManager;
    public Location lastLocation;
    public boolean tracking;
    public float distance;
    public float speed;
    public float bearing;
    public float maxSpeed;

    public final String tag = LocationTracker.class.getSimpleName();
    public final GnssStatusCallback gnssCallback = new GnssStatusCallback();
    public final LocationForwarder locationListener = new LocationForwarder(1, this);

    public LocationTracker(Context cx, RoadbookFragment callback) {
        context = cx;
        tracking = false;
        distance = 0.0f;
        speed = 0.0f;
        bearing = 0.0f;
        maxSpeed = 0.0f;
        lastLocation = null;
        this.callback = callback;
        this.locationManager = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
    }
}
