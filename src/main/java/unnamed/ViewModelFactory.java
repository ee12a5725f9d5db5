/*
 * The two-argument create ignores the extras and calls the one-argument form, which throws unless
 * an implementer overrides one of the two.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;

/** Makes view models. */
public interface ViewModelFactory {
    default ClosableViewModel create(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    default ClosableViewModel create(ClassReference modelClass, LinkedMapCopy extras) {
        return create(modelClass.getJClass());
    }
}
