/*
 * Mutable pair of a map LatLng position and an integer radius.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngMarker {
    public LatLng position;
    public int radius;
}
