package unnamed;

/** How far a shape's animation has got (0 to 1). */
public final class ProgressState {
    public float progress;
}
