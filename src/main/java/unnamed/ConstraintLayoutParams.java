package unnamed;

import android.view.ViewGroup;

/** A ConstraintLayout child's layout params, as a ConstraintSet entry sets them. */
public class ConstraintLayoutParams extends ViewGroup.MarginLayoutParams {
    public int a, b, d, e, f, g, h, i, j, k, l, m, n, o, p, r, s, t, u, w, y, z, A, I, J, K, L, M, N, O, P, S, T, U, Y;
    public float c, q, D, E, G, H, Q, R;
    public boolean V, W;
    public String F, X;

    public ConstraintLayoutParams(int width, int height) {
        super(width, height);
    }

    /** Derives nothing: every value is set directly. */
    public void validate() {
    }
}
