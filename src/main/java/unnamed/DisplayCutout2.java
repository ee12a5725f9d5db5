package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

/** A display's cutout. */
public final class DisplayCutout2 {
    public final DisplayCutout cutout;

    public DisplayCutout2(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisplayCutout2 && Objects.equals(cutout, ((DisplayCutout2) o).cutout);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cutout);
    }
}
