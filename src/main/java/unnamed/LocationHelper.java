package unnamed;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/** A one-shot GPS fix for MainActivity's location panel, given to callback (or null on failure). */
public final class LocationHelper {
    public ActionHandler callback;
    public LocationManager locationManager;
    public final LocationForwarder listener = new LocationForwarder(0, this);
    public boolean gpsEnabled;
    public int errorCode;
    public LocationTimeoutTask timeoutTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
}
