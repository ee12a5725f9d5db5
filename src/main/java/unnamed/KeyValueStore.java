package unnamed;

import java.util.LinkedHashMap;

/** Extra values handed to a view model factory. */
public abstract class KeyValueStore {
    public final LinkedHashMap map = new LinkedHashMap();
}
