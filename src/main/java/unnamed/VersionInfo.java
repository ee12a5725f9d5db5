/*
 * The device's SDK level, read once when the class loads and boxed.
 */
package unnamed;

import android.os.Build;

public abstract class VersionInfo {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;
}
