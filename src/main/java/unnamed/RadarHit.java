package unnamed;

/**
 * A camera near the rider: distance in metres, angle relative to the rider's direction, and how
 * many 15 m approach steps were counted.
 */
public final class RadarHit {
    public SpeedCam cam;
    public int distance;
    public int angle;
    public int hits;
}
