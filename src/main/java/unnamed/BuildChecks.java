/*
 * Holds one flag, computed once at class load: device API level is 27 or higher.
 */
package unnamed;

import android.os.Build;

public abstract class BuildChecks {
    public static final boolean SDK_AT_LEAST_27 = Build.VERSION.SDK_INT >= 27;
}
