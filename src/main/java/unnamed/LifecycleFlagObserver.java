/*
 * Mirrors the lifecycle's started state into the host's allowRestore flag, so restoring is allowed
 * only between ON_START and ON_STOP.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleFlagObserver implements LifecycleEventObserver {

    public final SavedStateController host;

    public LifecycleFlagObserver(SavedStateController host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Any other event, such as ON_RESUME or ON_DESTROY, leaves the flag unchanged.
        if (event == Lifecycle.Event.ON_START) {
            host.allowRestore = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            host.allowRestore = false;
        }
    }
}
