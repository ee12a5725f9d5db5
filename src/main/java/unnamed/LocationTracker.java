package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Holds the latest position reading. Values stay at zero, and lastLocation stays null, until an
 * update arrives.
 */
public final class LocationTracker {
    public final TrackerCallback callback;
    public final Context context;
    public final LocationManager locationManager;
    public Location lastLocation;
    public boolean tracking;
    public float latitude;
    public float longitude;
    public float accuracy;
    public float speed;

    public final String tag = LocationTracker.class.getSimpleName();
    public final LocationSmoother smoother = new LocationSmoother();
    public final LocationHandler handler = new LocationHandler(1, this);

    public LocationTracker(Context cx, TrackerCallback callback) {
        context = cx;
        tracking = false;
        latitude = 0.0f;
        longitude = 0.0f;
        accuracy = 0.0f;
        speed = 0.0f;
        lastLocation = null;
        this.callback = callback;
        // The location manager comes from the context passed in.
        this.locationManager = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
    }
}
