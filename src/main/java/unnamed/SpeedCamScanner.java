package unnamed;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * The speed camera scanner's state, built anew by MainService.startLocation. nearbyCams stays null
 * until the first scan.
 */
public final class SpeedCamScanner {
    public final SpeedCamDatabase database;
    public final ArrayList<RadarHit> activeAlerts = new ArrayList<>();
    public final ArrayList<LatLngMarker> exclusionZones = new ArrayList<>();
    public LatLng lastScanPosition;
    public ArrayList<SpeedCam> nearbyCams;

    public SpeedCamScanner(Context context) {
        database = new SpeedCamDatabase(context);
    }
}
