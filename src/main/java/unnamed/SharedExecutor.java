package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SharedExecutor extends SupportBase {
    public static volatile SharedExecutor instance;
    // type 1 holds a plain lock object, any other type holds a type 1 delegate
    public final Object lock;
    /** The type 1 instance's pool of four disk threads; null in a type 0 instance. */
    public ExecutorService diskExecutor;

    public SharedExecutor(int type) {
        super(0);
        if (type == 1) {
            this.lock = new Object();
            this.diskExecutor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());
        } else {
            this.lock = new SharedExecutor(1);
        }
    }

    /**
     * Double-checked locking. volatile makes a fully built instance visible to other threads.
     */
    public static SharedExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SharedExecutor.class) {
            if (instance == null) {
                // A type 0 instance builds its own type 1 delegate, so the first call creates two
                // objects.
                instance = new SharedExecutor(0);
            }
        }
        return instance;
    }
}
