package unnamed;

import android.graphics.RectF;

/** A corner size as a fraction of the bounds' shorter side. */
public final class FractionExtent extends CornerExtent {
    public final float fraction;

    public FractionExtent(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float resolve(RectF bounds) {
        return fraction * Math.min(bounds.width(), bounds.height());
    }

    @Override
    public String toString() {
        return fraction * 100 + "%";
    }
}
