package unnamed;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * One GPS fix for the location panel (DelayedMainTask kind 1): the fix, or null after 20 s or on
 * an error, goes to callback.onLocationResult. errorCode 1: no permission, 2: provider check
 * failed, 3: timed out without a last known fix.
 */
public final class LocationHelper {
    public LocationManager locationManager;
    public LocationResultListener callback;
    public boolean gpsEnabled;
    public int errorCode;
    public final LocationListener listener = new LocationForwarder(0, this);
    public LocationTimeoutTask timeoutTask;
    public final Handler handler = new Handler(Looper.getMainLooper());
}
