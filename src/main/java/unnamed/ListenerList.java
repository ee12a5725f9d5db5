package unnamed;

import android.os.RemoteException;

import java.util.ArrayDeque;

/**
 * A registered API call (call(), the features in payload, autoResolve) and the queue of a task's
 * completion listeners (queue, locked on payload).
 */
public class ListenerList {
    public boolean autoResolve;
    public Object payload = new Object();
    public Object queue;

    public void call(com.google.android.gms.common.internal.a client, TaskExceptionSetter result) throws RemoteException {
    }

    /** Hands the completed task to each queued listener, emptying the queue. */
    public final void flush(NestedScrollHelper task) {
        while (true) {
            CompletionListener listener;
            synchronized (payload) {
                if (queue == null || (listener = (CompletionListener) ((ArrayDeque) queue).poll()) == null) {
                    return;
                }
            }
            listener.onComplete(task);
        }
    }
}
