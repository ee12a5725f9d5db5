package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableStateHelper {
    /** Mends drawables that need it before they are shown; the platforms this app runs on need none. */
    public static void applyDefaults(Drawable drawable) {
    }
}
