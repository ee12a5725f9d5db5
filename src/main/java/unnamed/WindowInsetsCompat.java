/*
 * Wraps platform WindowInsets in an implementation picked by SDK level: InsetsImpl from 29,
 * DisplayCutoutInsets on 28 and PlatformInsetsImpl below. Equality and hashing are delegated to
 * that implementation. toWindowInsetsCompat is the entry point for insets delivered to a view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.util.Objects;

public final class WindowInsetsCompat {
    public final InsetsCompat mImpl;
    public static WindowInsetsCompat CONSUMED;

    static {
        // The shared consumed instance comes from InsetsImpl from SDK 30 on and from InsetsCompat
        // below.
        WindowInsetsCompat.CONSUMED = Build.VERSION.SDK_INT >= 30 ? InsetsImpl.INSTANCE : InsetsCompat.CONSUMED;
    }

    /**
     * Wraps no platform insets; the implementation is a plain InsetsCompat.
     */
    public WindowInsetsCompat() {
        super();
        this.mImpl = new InsetsCompat(this);
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        super();
        if(Build.VERSION.SDK_INT >= 29) {
            this.mImpl = new InsetsImpl(this, windowInsets);
        }
        else if(Build.VERSION.SDK_INT >= 28) {
            this.mImpl = new DisplayCutoutInsets(this, windowInsets);
        }
        else {
            this.mImpl = new PlatformInsetsImpl(this, windowInsets);
        }
    }

    @Override
    public final boolean equals(Object object) {
        return this == object ? true : (object instanceof WindowInsetsCompat ? Objects.equals(this.mImpl, ((WindowInsetsCompat)object).mImpl) : false);
    }

    @Override
    public final int hashCode() {
        return this.mImpl == null ? 0 : this.mImpl.hashCode();
    }

    public static WindowInsetsCompat toWindowInsetsCompat(View view, WindowInsets windowInsets) {
        WindowInsetsCompat insetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        // Root insets, the root view and system UI visibility are read only while the view is
        // attached; a null or detached view gets the bare wrapper.
        if(view != null && view.isAttachedToWindow()) {
            Field field = ViewCompatState.cachedField;
            WindowInsetsCompat rootInsets = ViewCompatState.getRootWindowInsets(view);
            InsetsCompat impl = insetsCompat.mImpl;
            impl.setRootInsets(rootInsets);
            impl.onApplyToView(view.getRootView());
            impl.setVisibility(view.getWindowSystemUiVisibility());
        }

        return insetsCompat;
    }
}
