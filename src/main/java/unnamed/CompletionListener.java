/*
 * Forwards a task's completion to a CompositeHandler. The callback runs through the given executor
 * rather than on the thread that reports completion.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs callback on executor when a task completes. */
public final class CompletionListener {
    public final Executor executor;
    public final CompositeHandler callback;

    public CompletionListener(Executor executor, CompositeHandler callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void onComplete(NestedScrollHelper task) {
        executor.execute(() -> callback.onComplete(task));
    }
}
