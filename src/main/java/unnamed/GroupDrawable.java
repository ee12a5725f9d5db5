package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Every element of children must be a ShadowOperation, or draw throws ClassCastException.
 */
public final class GroupDrawable extends ShadowOperation {

    public final Matrix transform;

    public final ArrayList children;

    public GroupDrawable(ArrayList children, Matrix transform) {
        super();
        this.children = children;
        this.transform = transform;
    }

    // Draws every child with this group's own transform instead of the given matrix.
    @Override
    public final void draw(Matrix matrix, ShadowPaints paint, int shadowRadius, Canvas canvas) {
        ArrayList items = this.children;

        // Children draw in list order with paint and shadowRadius passed unchanged.
        for (Object element : items) {
            ((ShadowOperation) element).draw(this.transform, paint, shadowRadius, canvas);
        }
    }
}
