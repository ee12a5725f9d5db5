/*
 * Wraps a DisplayCutout so that two wrappers compare and hash by the cutout they hold.
 */
package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

/** A display's cutout. */
public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two wrappers of null as equal, and hashCode gives 0 for them.
        return o instanceof DisplayCutoutCompat && Objects.equals(cutout, ((DisplayCutoutCompat) o).cutout);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cutout);
    }
}
