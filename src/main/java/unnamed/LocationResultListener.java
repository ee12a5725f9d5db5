package unnamed;

import android.location.Location;

/** Told the fix a LocationHelper got, or null when there is none. */
public interface LocationResultListener {
    void onLocationResult(Location location);
}
