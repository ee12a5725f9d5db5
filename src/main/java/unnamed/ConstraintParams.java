/*
 * A plain holder of a ConstraintSet entry's values, kept in public fields with no behaviour. Each
 * field starts at Java's default.
 */
package unnamed;

/** The layout values of a ConstraintSet entry. */
public final class ConstraintParams {
    public boolean a, k0, l0, m0;
    public int b, c, d, e, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, y, z, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P,
            Q, R, U, V, W, X, Y, Z, a0, b0, e0, f0, g0, n0;
    public float f, v, w, A, S, T, c0, d0;
    public String x, i0, j0;
    public int[] h0;
}
