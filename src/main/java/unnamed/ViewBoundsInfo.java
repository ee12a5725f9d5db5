/*
 * Plain mutable record pairing a rectangle with a nullable position and a label.
 */
package unnamed;

import android.graphics.RectF;

public final class ViewBoundsInfo
{
    public RectF bounds;
    public Integer position;
    public String label;
}
