package unnamed;

import android.view.WindowInsetsController;

public abstract class InsetsControllerHelper {
    public static void setTransientBars(WindowInsetsController windowInsetsController) {
        // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, so hidden bars reappear temporarily on
        // swipe.
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
