/*
 * Adapts a platform WindowInsets to InsetsCompat. Roundness and system insets are read from the
 * wrapped object on every call. Root insets and an appearance value are only stored for later use.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/** Insets backed by the platform's WindowInsets. */
public class PlatformInsetsImpl extends InsetsCompat {
    public final WindowInsets platformInsets;
    public WindowInsetsCompat rootInsets;
    public Insets rootVisibleInsets;
    public int appearance;

    public PlatformInsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    /**
     * Appearances compare as plain ints, so two equal flag values match.
     */
    public static boolean sameAppearance(int appearance, int other) {
        return appearance == other;
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }

    @Override
    public Insets getSystemInsets() {
        // Built anew on each call from the four system-window edges, so it follows the wrapped
        // insets.
        return Insets.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(),
                platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
    }

    @Override
    public void setRootInsets(WindowInsetsCompat rootInsets) {
        this.rootInsets = rootInsets;
    }

    @Override
    public void setVisibility(int visibility) {
        // The visibility flags are kept as the appearance value.
        appearance = visibility;
    }
}
