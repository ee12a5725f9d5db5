/*
 * Builds an OnBackInvokedCallback by passing two progress listeners and two actions, in the same
 * order, to a new Callback. INSTANCE holds one shared factory.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createCallback(
            BackEventListener startProgress,
            BackEventListener updateProgress,
            BackAction cancelAction,
            BackAction completeAction) {
        return new Callback(
                        startProgress,
                        updateProgress,
                        cancelAction,
                        completeAction);
    }
}
