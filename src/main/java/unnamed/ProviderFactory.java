/*
 * Factory that ignores the requested class and extras and returns a new StateMap on each call.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;

public final class ProviderFactory implements ViewModelFactory {
    @Override
    public final ClosableViewModel create(ClassReference kClass, LinkedMapCopy extras) {
        return new StateMap();
    }
}
