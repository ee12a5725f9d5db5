/*
 * Runs a task at the next draw of an activity's window, then detaches itself from draw callbacks.
 * execute stores the task and forces a redraw, or posts a RunnableTask when no draw listener is
 * registered yet. onDraw runs the stored task once and, when the ListenerHost reports enabled,
 * posts run, which removes the draw listener.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class DrawScheduler implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public Runnable pendingTask;
    public final FragmentActivity owner;
    public final ListenerHost listeners = new ListenerHost();

    public boolean scheduled;
    /**
     * Fixed at ten seconds after construction, on the uptime clock.
     */
    public final long deadline = SystemClock.uptimeMillis() + 10000;
    public final void scheduleOnDraw(View window) {
        // The flag keeps the same listener from being added twice.
        if (!scheduled) {
            scheduled = true;
            window.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    public DrawScheduler(FragmentActivity activity) {
        this.owner = activity;
    }
    @Override
    public final void execute(Runnable r) {
        pendingTask = r;
        View view = owner.getWindow().getDecorView();
        if (scheduled) {
            // invalidate must run on the main thread; other threads must use postInvalidate
            // instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.invalidate();
            } else {
                view.postInvalidate();
            }
        } else {
            view.postOnAnimation(new RunnableTask(3, this));
        }
    }

    @Override
    public final void onDraw() {
        Runnable task = pendingTask;
        if (task != null) {
            task.run();
            pendingTask = null;
            boolean enabled;
            synchronized (listeners.lock) {
                enabled = listeners.enabled;
            }
            if (enabled) {
                scheduled = false;
                // Removal is posted, because a draw listener cannot be removed while onDraw is
                // being dispatched.
                owner.getWindow().getDecorView().post(this);
            }
        } else {
            // Stop listening once the deadline has passed without a task
            if (SystemClock.uptimeMillis() > deadline) {
                scheduled = false;
                owner.getWindow().getDecorView().post(this);
            }
        }
    }

    @Override
    public final void run() {
        View view = owner.getWindow().getDecorView();
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.removeOnDrawListener(this);
    }
}
