package unnamed;

import java.util.HashMap;
import java.util.LinkedHashSet;

/** The closeables of a view model, with and without a key. */
public final class CloseableHolder {
    public final Object lock = new Object();
    public final HashMap keyedCloseables = new HashMap();
    public final LinkedHashSet unkeyedCloseables = new LinkedHashSet();
    public volatile boolean closed;

    public static void close(AutoCloseable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
