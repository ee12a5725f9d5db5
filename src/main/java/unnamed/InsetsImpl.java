package unnamed;

import android.os.Build;
import android.view.WindowInsets;

/** Platform insets from API 29 on; INSTANCE is the consumed insets (API 30 on). */
public class InsetsImpl extends DisplayCutoutInsets {
    public static final WindowInsetsCompat INSTANCE = Build.VERSION.SDK_INT >= 30 ? WindowInsetsCompat.toWindowInsetsCompat(null, WindowInsets.CONSUMED) : null;

    public InsetsImpl(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
