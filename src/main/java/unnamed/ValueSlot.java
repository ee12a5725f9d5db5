package unnamed;

import kotlin.jvm.internal.ClassReference;

import java.util.HashMap;

/**
 * Holds one value: the emoji metadata of a loaded font (value), or, built from a store, a factory
 * and extras, the view models of that store, one per key.
 */
public final class ValueSlot {
    public Object value;
    public final HashMap<String, ClosableViewModel> store;
    public final ViewModelFactory factory;
    public final KeyValueStore extras;

    public ValueSlot(Object store, ViewModelFactory factory, KeyValueStore extras) {
        this.value = store;
        this.store = new HashMap<>();
        this.factory = factory;
        this.extras = extras;
    }

    /** The view model under key, made by the factory the first time. */
    public ClosableViewModel get(ClassReference modelClass, String key) {
        ClosableViewModel model = store.get(key);
        if (model == null) {
            model = factory.create(modelClass, new LinkedMapCopy(extras));
            store.put(key, model);
        }
        return model;
    }
}
