/*
 * Counts started and resumed activities and drives the lifecycle registry returned by
 * getLifecycle. Only a resume that takes the count from zero to one does anything more than count.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public final class AppLifecycleTracker implements LayoutProvider {

    public static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();

    public int startedActivities;
    public int resumedActivities;

    public Handler handler;

    public boolean pendingResume = true;
    public boolean pendingStop = true;

    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final RunnableTask delayedTask = new RunnableTask(15, this);
    public final ActionHandler activityCallbacks = new ActionHandler(this);

    public final void onResume() {
        this.resumedActivities++;
        if (this.resumedActivities == 1) {
            // pendingResume starts true, so the first such resume dispatches ON_RESUME and clears
            // the flag. Later ones instead cancel delayedTask on handler, which must be set by
            // then.
            if (this.pendingResume) {
                this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.pendingResume = false;
            } else {
                Handler handler = this.handler;
                handler.removeCallbacks(this.delayedTask);
            }
        }
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}
