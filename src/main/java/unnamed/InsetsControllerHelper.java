/*
 * Static helper that applies one system-bar behavior to a WindowInsetsController; it holds no
 * state.
 */
package unnamed;

import android.view.WindowInsetsController;

public abstract class InsetsControllerHelper {
    public static void setTransientBars(WindowInsetsController windowInsetsController) {
        // Hidden bars reappear temporarily on swipe.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
