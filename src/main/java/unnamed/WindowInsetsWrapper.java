/*
 * Passes a WindowInsetsCompat and platform WindowInsets pair to InsetsImpl unchanged.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsWrapper extends InsetsImpl {
    public WindowInsetsWrapper(WindowInsetsCompat compat, WindowInsets insets) {
        super(compat, insets);
    }
}
