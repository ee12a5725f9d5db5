/*
 * Static pass-throughs to View's window-insets calls: one asks for a new insets pass, and the
 * other two return whatever the view's dispatch or apply call returns.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class InsetsUtils {
    public static final void requestInsets(View v) {
        v.requestApplyInsets();
    }

    public static final WindowInsets dispatchInsets(View v, WindowInsets insets) {
        return v.dispatchApplyWindowInsets(insets);
    }

    public static final WindowInsets onApplyInsets(View v, WindowInsets insets) {
        return v.onApplyWindowInsets(insets);
    }
}
