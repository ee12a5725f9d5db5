package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;

/** View helpers. */
public abstract class ViewCompatState {
    /** A view field looked up by reflection once, if ever. */
    public static Field cachedField;

    public static WindowInsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new WindowInsetsCompat(insets);
    }

    /** A view is attached: it asks for its insets again. */
    public static void onAttached(View view) {
        view.requestApplyInsets();
    }

    /** An unhandled key listener was found: nothing more to do here. */
    public static void notifyListener() {
    }
}
