package unnamed;

import android.graphics.RectF;

/** A corner size in pixels. */
public final class FixedExtent extends CornerExtent {
    public final float size;

    public FixedExtent(float size) {
        this.size = size;
    }

    @Override
    public float resolve(RectF bounds) {
        return size;
    }

    @Override
    public String toString() {
        return size + "px";
    }
}
