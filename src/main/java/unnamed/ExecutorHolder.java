/*
 * Bundles an executor with the ComponentHost holding callbacks, plus a lock object to synchronize
 * on.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final ComponentHost callbackHolder;
    public final Executor executor;
    public final Object lock = new Object();

    public ExecutorHolder(Executor executor, ComponentHost callbackHolder) {
        this.executor = executor;
        this.callbackHolder = callbackHolder;
    }
}
