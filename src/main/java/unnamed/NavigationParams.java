/*
 * Holds an OsmAnd navigate request and writes each of its fields into a Bundle under fixed string
 * keys.
 */
package unnamed;

import android.os.Bundle;

/**
 * Route request for OsmAnd's AIDL navigate: start (0, 0 is the current location) and destination.
 */
public final class NavigationParams extends BundleParcelable {
    public String startName, destinationName, profile;
    public double startLatitude, startLongitude, destinationLatitude, destinationLongitude;
    public boolean force, requestLocationPermission;

    public NavigationParams(int mode) {
        super(mode);
    }

    /**
     * Key names differ from field names, for example startLatitude goes under startLat and
     * requestLocationPermission under needLocationPermission, so the keys, not the fields, decide
     * what the bundle holds.
     */
    @Override
    public final void saveToBundle(Bundle bundle) {
        // A null name or profile is put as a null entry.
        bundle.putString("startName", startName);
        bundle.putDouble("startLat", startLatitude);
        bundle.putDouble("startLon", startLongitude);
        bundle.putString("destName", destinationName);
        bundle.putDouble("destLat", destinationLatitude);
        bundle.putDouble("destLon", destinationLongitude);
        bundle.putString("profile", profile);
        bundle.putBoolean("force", force);
        bundle.putBoolean("needLocationPermission", requestLocationPermission);
    }
}
