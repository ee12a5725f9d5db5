package unnamed;

/**
 * Run with a host and a dispatcher. Being AutoCloseable, it can be used in try-with-resources.
 */
public abstract class AbstractCloseableTask implements StateObserver, AutoCloseable {
    public abstract void run(ComponentHost component, LifecycleDispatcher dispatcher);
}
