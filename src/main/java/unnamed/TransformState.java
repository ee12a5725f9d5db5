package unnamed;

public final class TransformState {
    public float a, b, c, d, e, f, g, i, j, k, m;
    public int h;
    public boolean l;
}
