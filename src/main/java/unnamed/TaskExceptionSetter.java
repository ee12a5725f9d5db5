package unnamed;

import java.util.Objects;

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
        newTask.touchParent = new Object();
        newTask.nonTouchParent = new ListenerList();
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
        Objects.requireNonNull(exception, "Exception must not be null");
        // Only the first call sets the exception. Later calls return without flushing. The flush
        // runs after the lock is released.
        synchronized (task.touchParent)
        {
            if (task.complete)
            {
                return;
            }
            task.complete = true;
            task.nestedScrollBuffer = exception;
        }
        ((ListenerList) task.nonTouchParent).flush(task);
    }
}
