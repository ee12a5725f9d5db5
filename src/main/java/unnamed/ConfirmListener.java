package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * Told the location confirmed for a favourite slot.
 */
public interface ConfirmListener {
    void onLocationPicked(int userIndex, LatLng location);
}
