package unnamed;

import android.graphics.RectF;

/** The size of a shape's corner within bounds. */
public abstract class CornerExtent {
    public abstract float resolve(RectF bounds);
}
