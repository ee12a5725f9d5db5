/*
 * Bridges a BackAction to the platform back-dispatch API: toCallback wraps its invoke as an
 * OnBackInvokedCallback, and the other two methods cast plain Object arguments to the dispatcher
 * and callback types.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackCompat {
    public static final BackCallbackCompat INSTANCE = new BackCallbackCompat();

    public final OnBackInvokedCallback toCallback(BackAction backCallback) {
        return backCallback::invoke;
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    /**
     * Keep the instance toCallback returned, because unregistering removes only that exact
     * callback object.
     */
    public final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
