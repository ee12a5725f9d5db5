package unnamed;

import java.util.Collection;

/**
 * Holds closeables that are closed together with this object.
 */
public abstract class ClosableViewModel {
    public final CloseableHolder closeables = new CloseableHolder();

    /**
     * Called from {@link #close()} after the closeables have been closed.
     */
    public void onCleared() {
    }

    public final void close() {
        CloseableHolder closeables = this.closeables;

        if (closeables != null && !closeables.closed) {
            // Marked closed first, so a repeat call skips closing.
            closeables.closed = true;

            synchronized (closeables.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) closeables.keyedCloseables.values()) {
                    CloseableHolder.close(closeable);
                }

                for (Object closeable : closeables.unkeyedCloseables) {
                    CloseableHolder.close((AutoCloseable) closeable);
                }

                // Only the unkeyed list is emptied; keyed entries stay in the map.
                closeables.unkeyedCloseables.clear();
            }
        }

        // Runs on every call, even when already closed.
        onCleared();
    }
}
