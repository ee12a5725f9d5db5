package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** One step of drawing a shape's shadow. */
public abstract class ShadowOperation {
    public abstract void draw(Matrix matrix, ShadowPaints paints, int shadowRadius, Canvas canvas);
}
