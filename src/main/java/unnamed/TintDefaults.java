/*
 * Holds the default PorterDuff blend mode, SRC_IN, as a shared constant.
 */
package unnamed;

import android.graphics.PorterDuff;

public abstract class TintDefaults {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
}
