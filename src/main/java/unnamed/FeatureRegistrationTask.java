/*
 * Runs a registration call against a connected client and reports its failures into a task's
 * result holder. doExecute calls the registration with the client and the setter. Remote failures
 * become a status exception, runtime failures are stored directly, and dead-object failures are
 * rethrown unchecked. notifyListener records the holder in the handler's entry map and queues a
 * completion listener bound to the main-thread executor. It flushes that queue at once if the task
 * has already completed.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class FeatureRegistrationTask extends ApiCall
{
    public final TaskExceptionSetter resultHolder;
    public final ListenerList registration;
    public final LegacyScrollHelper listener;

    public FeatureRegistrationTask(ListenerList registration, TaskExceptionSetter resultHolder, LegacyScrollHelper listener)
    {
        super(2);
        this.resultHolder = resultHolder;
        this.registration = registration;
        this.listener = listener;
        // Registrations flagged autoResolve are rejected here; if the report returns, the throw of
        // null raises a NullPointerException.
        if (registration.autoResolve)
        {
            ErrorReporter.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final boolean canHandle(ClientConnection scopeStatus)
    {
        return registration.autoResolve;
    }

    @Override
    public final RolloutVersion[] getFeatures(ClientConnection scopeStatus)
    {
        return (RolloutVersion[]) registration.payload;
    }

    @Override
    public final void onStatus(Status status)
    {
        this.listener.getClass();
        // A status with a non-null d becomes the resolvable subclass; any other status is stored
        // as a plain status exception.
        StatusException it = status.d != null ? new ResolvableStatusException(status) : new StatusException(status);
        resultHolder.setException(it);
    }

    @Override
    public final void onException(Exception e)
    {
        resultHolder.setException(e);
    }

    @Override
    public final void doExecute(ClientConnection scopeStatus)
    {
        TaskExceptionSetter setter = resultHolder;

        try
        {
            this.registration.call(scopeStatus.client, setter);
        }
        catch (DeadObjectException rethrow)
        {
            // DeadObjectException is a RemoteException, so it must be caught first; it escapes
            // unchecked instead of being turned into a status.
            throw sneakyThrow(rethrow);
        }
        catch (RemoteException error)
        {
            this.onStatus(ApiCall.fromRemoteException(error));
        }
        catch (RuntimeException error)
        {
            setter.setException(error);
        }
    }

    @Override
    public final void notifyListener(CompositeHandler handler, boolean flag)
    {
        TaskExceptionSetter resultHolder = this.resultHolder;
        Boolean success = flag;
        handler.entries.put(resultHolder, success);
        NestedScrollHelper untypedTask = resultHolder.task;

        CompositeHandler startedCallback = new CompositeHandler(handler, resultHolder, 18, false);
        Executor executor = SharedDefaults.mainThread;
        CompletionListener completion = new CompletionListener(executor, startedCallback);
        ListenerList queueHolder = (ListenerList) untypedTask.nonTouchParent;
        // The queue is created lazily under the payload lock, so concurrent adds share one deque.
        synchronized (queueHolder.payload)
        {
            if (queueHolder.queue == null)
            {
                queueHolder.queue = new ArrayDeque<>();
            }
            ((ArrayDeque) queueHolder.queue).add(completion);
        }
        // If the task is not complete, the listener waits in the queue; otherwise the queue is
        // flushed now so the listener still runs.
        synchronized (untypedTask.touchParent)
        {
            if (!untypedTask.complete)
            {
                return;
            }
        }
        ((ListenerList) untypedTask.nonTouchParent).flush(untypedTask);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
