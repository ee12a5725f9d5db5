/*
 * Base type for tasks that observe lifecycle events, can be closed, and run against a saved-state
 * registry and a lifecycle registry.
 */
package unnamed;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;

public abstract class AbstractCloseableTask implements LifecycleEventObserver, AutoCloseable {
    public abstract void run(SavedStateRegistry component, LifecycleRegistry dispatcher);
}
