package unnamed;

/** The motion values of a ConstraintSet entry; also what a view transition captures. */
public final class TransitionState {
    public int a, b, c, g, i;
    public float d, e, f;
    public String h;
}
