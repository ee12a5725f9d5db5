/*
 * Attaches a saved-state registry to its owner's lifecycle exactly once. performAttach must run
 * while the owner is still INITIALIZED and not yet attached. It then calls the AttachCallback,
 * registers a LifecycleFlagObserver for this controller and sets attached. In any other case it
 * reports an illegal state. Restoring is allowed from construction onward.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.LinkedHashMap;

public final class SavedStateController {
    public boolean allowRestore;
    public final LinkedHashMap providers;
    public final NodeList components;
    public final AttachCallback savedStateOwner;
    public final SavedStateRegistryOwner lifecycleOwner;
    public boolean attached;
    public Bundle restoredState;
    public boolean restored;

    public SavedStateController(SavedStateRegistryOwner lifecycleOwner, AttachCallback savedStateOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.savedStateOwner = savedStateOwner;
        this.components = new NodeList();
        this.providers = new LinkedHashMap();
        this.allowRestore = true;
    }

    public final void performAttach() {
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;

        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            if (!attached) {
                AttachCallback callback = this.savedStateOwner;
                callback.onAttach();
                lifecycleOwner.getLifecycle().addObserver(new LifecycleFlagObserver(this));
                attached = true;
                return;
            }

            // Reached only on a repeat call while the owner is still INITIALIZED, because the
            // first call returns early.
            IllegalStateReporter.throwIllegalState("SavedStateRegistry was already attached.");
        } else {
            IllegalStateReporter.throwIllegalState("Restarter must be created only during owner\'s initialization stage");
        }
    }
}
