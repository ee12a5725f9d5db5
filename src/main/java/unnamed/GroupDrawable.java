package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Every element of children must be a Drawable2, or draw throws ClassCastException.
 */
public final class GroupDrawable extends Drawable2 {

    public final Matrix transform;

    public final ArrayList children;

    public GroupDrawable(ArrayList children, Matrix a) {
        super();
        this.children = children;
        this.transform = a;
    }

    // Draws every child with this group's own transform instead of the given matrix.
    @Override
    public final void draw(Matrix matrix, ShadowPaints paint, int i, Canvas canvas) {
        ArrayList items = this.children;

        // Children draw in list order with paint and i passed unchanged.
        for (Object element : items) {
            ((Drawable2) element).draw(this.transform, paint, i, canvas);
        }
    }
}
