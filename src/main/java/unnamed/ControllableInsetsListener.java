/*
 * Keeps a shared AtomicBoolean in step with whether the IME inset type is among the window's
 * controllable insets.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

/** Sets imeControllable when the keyboard's insets become controllable. */
public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeControllable;

    public ControllableInsetsListener(AtomicBoolean imeControllable) {
        this.imeControllable = imeControllable;
    }

    @Override
    public void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // The mask can hold several inset types, and only the IME bit sets the flag. The flag
        // turns false again once the keyboard is no longer controllable.
        imeControllable.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
