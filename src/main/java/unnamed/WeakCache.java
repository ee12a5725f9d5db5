/*
 * Process-wide synchronized map whose entries drop once their keys become otherwise unreachable.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCache {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
