/*
 * Tile record holding an index, a bitmap, bounds, a visibility flag and a mutable zoom.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class TileInfo {
    public final int index;
    public final Bitmap bitmap;
    public final RectF bounds;
    public final boolean visible;
    public int zoom;

    public TileInfo(int index, Bitmap bitmap, RectF bounds, boolean visible, int zoom) {
        this.index = index;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.visible = visible;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TileInfo)) {
            return false;
        }
        TileInfo tileInfo = (TileInfo) obj;
        // Only the index and the four bound edges count here. The bitmap, visibility and zoom are
        // ignored, so two tiles with index 2 and the same rectangle are equal even at different
        // zooms.
        return tileInfo.index == this.index && tileInfo.bounds.left == this.bounds.left && tileInfo.bounds.right == this.bounds.right && tileInfo.bounds.top == this.bounds.top && tileInfo.bounds.bottom == this.bounds.bottom;
    }
}
