/*
 * Builds empty insets: the platform WindowInsets.Builder from API 29, else the no-argument compat
 * constructor.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;

/** Builds empty insets. */
public final class ApiBaseImpl {
    public WindowInsetsCompat build() {
        return Build.VERSION.SDK_INT >= 29 ? new WindowInsetsCompat(new WindowInsets.Builder().build()) : new WindowInsetsCompat();
    }
}
