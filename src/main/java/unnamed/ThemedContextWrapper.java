/*
 * Abstract context wrapper that starts with no base context. It also has a static check that reads
 * a context's resources and the compat version when the resources are not TintResources, and keeps
 * neither result.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public abstract class ThemedContextWrapper extends ContextWrapper {
    public static final Object nullHolder = null;
    
    public static void ensureThemed(Context context) {
        Resources resources = context.getResources();
        if (!(resources instanceof TintResources)) {
           context.getResources();
           int version = CompatConfig.version;
        }
    }

    protected ThemedContextWrapper() {
        // With a null base, Context methods fail until attachBaseContext supplies a base.
        super(null);
    }
}
