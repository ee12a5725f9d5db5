/*
 * Hides the soft keyboard for rootView through the view's WindowInsetsController when it has one,
 * and falls back to the superclass otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeActionHandler extends ActionHandler {
    public View rootView;

    public ImeActionHandler(Object target) {
        super(target);
    }

    @Override public final void hideKeyboard() {
        View view = this.rootView;
        WindowInsetsController insetsController = view != null ? view.getWindowInsetsController() : null;
        if (insetsController != null) {
            // The flag goes to a ControllableInsetsListener registered just before the check; if
            // the flag is still false, the InputMethodManager is also asked to hide the keyboard
            // from the view's window token.
            AtomicBoolean controllableInsetsChanged = new AtomicBoolean(false);
            ControllableInsetsListener listener = new ControllableInsetsListener(controllableInsetsChanged);
            insetsController.addOnControllableInsetsChangedListener(listener);

            if (!controllableInsetsChanged.get() && view != null) {
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // The listener is removed before the IME insets are hidden, so it is attached only for
            // the check above.
            insetsController.removeOnControllableInsetsChangedListener(listener);
            insetsController.hide(WindowInsets.Type.ime());
        } else {
            // Reached when there is no root view or the view returned no controller.
            super.hideKeyboard();
        }
    }
}
