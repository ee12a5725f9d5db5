/*
 * A Resources subclass that reuses the assets, display metrics and configuration of the Resources
 * it is built from.
 */
package unnamed;

import android.content.res.Resources;

/** Resources whose drawables come tinted. */
public abstract class TintResources extends Resources {
    public TintResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
