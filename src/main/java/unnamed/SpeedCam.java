package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * One row of table speedcam. lat and lon are integer microdegrees, as stored.
 */
public final class SpeedCam {
    public long id;
    public String description;
    public long lat;
    public long lon;
    public int speed;
    public int type;
    public int heading;
    public int directionType;

    public final LatLng getPosition() {
        return new LatLng(lat / 1E06, lon / 1E06);
    }
}
