package unnamed;

/**
 * Used to set the exception on a {@link NestedScrollHelper}.
 */
public final class TaskExceptionSetter
{
    public final NestedScrollHelper task;

    /**
     * Each setter owns a fresh task with its own lock and listener queue.
     */
    public TaskExceptionSetter()
    {
        NestedScrollHelper newTask = new NestedScrollHelper();
        newTask.lock = new Object();
        newTask.listeners = new ListenerQueue();
        this.task = newTask;
    }

    /**
     * Completes the {@link NestedScrollHelper} with the exception, unless it is already complete.
     *
     * @param exception to use. Cannot be null.
     */
    public final void setException(Exception exception)
    {
        NestedScrollHelper task = this.task;
        GmsUtils.checkNotNull(exception, "Exception must not be null");
        // Only the first call sets the exception. Later calls return without flushing. The flush
        // runs after the lock is released.
        synchronized (task.lock)
        {
            if (task.complete)
            {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        ((ListenerQueue) task.listeners).flush(task);
    }
}
