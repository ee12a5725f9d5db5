/*
 * Holds only a static initializer that builds a set backed by a new WeakHashMap, whose keys are
 * held weakly.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

public final class WeakSets {

    static {
        Collections.newSetFromMap(new WeakHashMap());
    }
}
