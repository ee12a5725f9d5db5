package unnamed;

/** An arc of the oval in left, top, right, bottom, from startAngle over sweepAngle degrees. */
public final class ArcShape {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float startAngle;
    public float sweepAngle;
}
