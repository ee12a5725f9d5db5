/*
 * Window insets that expose the platform display cutout through compat wrapper types.
 * getDisplayCutout wraps the platform cutout, or returns null when the platform gives none, and
 * consumeDisplayCutout wraps the platform's consumed insets. Two instances are equal when their
 * platform insets, root visible insets and appearance match. hashCode uses only the platform
 * insets, so equal objects still hash alike.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends StableInsetsImpl {
    public DisplayCutoutInsets(WindowInsetsCompat compatInsets, WindowInsets windowInsets) {
        super(compatInsets, windowInsets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.toWindowInsetsCompat(null, this.platformInsets.consumeDisplayCutout());
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutInsets)) {
            return false;
        }
        PlatformInsetsImpl other = (DisplayCutoutInsets) obj;
        return Objects.equals(this.platformInsets, other.platformInsets)
                && Objects.equals(this.rootVisibleInsets, other.rootVisibleInsets)
                && PlatformInsetsImpl.sameAppearance(this.appearance, other.appearance);
    }

    @Override
    public int hashCode() {
        return this.platformInsets.hashCode();
    }
}
