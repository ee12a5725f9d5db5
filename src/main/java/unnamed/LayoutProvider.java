package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle owner whose lifecycle is a LifecycleRegistry.
 */
public interface LayoutProvider extends LifecycleOwner {
    LifecycleRegistry getLifecycle();
}
