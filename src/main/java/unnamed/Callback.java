/*
 * Adapts the platform's back-animation callback to four handlers supplied at construction. A
 * gesture's start and progress pass their BackEvent on. Cancel and the final back action take no
 * argument. Each platform method calls exactly one handler, so every handler must be non-null by
 * the time the platform invokes it.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/** A platform back callback passing a back gesture's start, progress, cancel and end on. */
public final class Callback implements OnBackAnimationCallback {
    public final BackEventListener onStart;
    public final BackEventListener onProgress;
    public final BackAction onCancel;
    public final BackAction onBack;

    public Callback(BackEventListener onStart, BackEventListener onProgress, BackAction onCancel, BackAction onBack) {
        this.onStart = onStart;
        this.onProgress = onProgress;
        this.onCancel = onCancel;
        this.onBack = onBack;
    }

    @Override
    public void onBackStarted(BackEvent event) {
        onStart.invoke(event);
    }

    @Override
    public void onBackProgressed(BackEvent event) {
        onProgress.invoke(event);
    }

    @Override
    public void onBackCancelled() {
        onCancel.invoke();
    }

    @Override
    public void onBackInvoked() {
        onBack.invoke();
    }
}
