/*
 * Holds a single process-wide atomic flag in a static field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StateFlags {
    public static final AtomicBoolean ACTIVE = new AtomicBoolean();
}
