/*
 * Holds one PDF page's index, offsets, rotation, visibility and bounds as plain mutable fields.
 */
package unnamed;

import android.graphics.RectF;

public final class PdfPageInfo {
    public int pageIndex;
    public float offsetX;
    public float offsetY;
    public int rotation;
    public boolean isVisible;
    public RectF bounds;
}
