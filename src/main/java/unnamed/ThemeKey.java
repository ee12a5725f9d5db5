/*
 * Pairs Resources with a Theme for use as a key. Two keys are equal when their resources are equal
 * and their themes are both null or equal. The hash is built from the same two fields, so equal
 * keys hash alike.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && getClass() == other.getClass()) {
            ThemeKey key = (ThemeKey) other;
            // resources is dereferenced, so it must be non-null; theme may be null on both sides.
            if (this.resources.equals(key.resources) && ((this.theme == null && key.theme == null) || (this.theme != null && this.theme.equals(key.theme)))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{this.resources, this.theme});
    }
}
