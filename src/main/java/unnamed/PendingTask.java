package unnamed;

/**
 * An OsmAnd request waiting for the service, with the fallback its timeout runs.
 */
public final class PendingTask {
    public final Runnable action;
    public final Runnable fallback;
    public Runnable timeout;

    public PendingTask(Runnable action, Runnable fallback) {
        this.action = action;
        this.fallback = fallback;
    }
}
