/*
 * Runs one of three deferred jobs on the main activity, chosen by taskId. Job 0 broadcasts a
 * bring-to-front request once the app is inactive, and otherwise reposts the activity's
 * resetCallTask after one second. Job 1 starts GPS updates through a LocationHelper cached on the
 * activity and arms a 20-second timeout, reporting null to the activity's callback when GPS is off
 * or an error code is set. Every other id takes the activity's pendingMessages one at a time,
 * rescheduling queueFlushTask every five seconds while messages remain. All state lives on the
 * activity and the helper; this object only holds the activity and the id.
 */
package unnamed;

import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;

import java.util.ArrayList;

public final class DelayedMainTask implements Runnable {
    public final MainActivity activity;

    public final int taskId;

    public DelayedMainTask(MainActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        MainActivity activity = this.activity;
        switch (taskId) {
            case 0:
                // Once the broadcast below sets pendingFlag, later runs of job 0 do nothing.
                if (!activity.pendingFlag) {
                    boolean inactive = activity.isAppInactive();
                    if (inactive) {
                        Intent intent = new Intent("com.lorbevo.motomedialink.BRING_TO_FRONT_HOME_ACTIVITY");
                        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(activity);
                        helper.sendBroadcast(intent);
                        activity.pendingFlag = true;
                    } else {
                        Runnable resetRunnable = activity.resetCallTask;
                        activity.handler.postDelayed(resetRunnable, 1000L);
                    }
                }
                break;
            case 1:
                LocationHelper fragment2 = activity.fragmentState;
                // The helper is created on first use and kept on the activity, so later runs reuse
                // its location manager.
                if (fragment2 == null) {
                    fragment2 = new LocationHelper();
                    activity.fragmentState = fragment2;
                }
                LocationHelper fragment = fragment2;
                ActionHandler callback = activity.insetsHelper;
                fragment.callback = callback;
                String provider = "gps";
                if (fragment.locationManager == null) {
                    String service = "location";
                    fragment.locationManager = (LocationManager) activity.getSystemService(service);
                }
                // If the provider check throws, errorCode 2 is recorded and gpsEnabled keeps its
                // previous value.
                try {
                    fragment.gpsEnabled = fragment.locationManager.isProviderEnabled(provider);
                } catch (Exception e) {
                    fragment.errorCode = 2;
                }
                if (!fragment.gpsEnabled) {
                    callback.onLocationResult(null);
                    return;
                }
                LocationManager locationManager = fragment.locationManager;
                long minTime = 5L;
                float minDistance = 50.0f;
                LocationListener listener = fragment.listener;
                try {
                    // Requests updates at least 5 ms and 50 m apart; missing location permission
                    // throws SecurityException, which is recorded as errorCode 1.
                    locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
                } catch (SecurityException e) {
                    fragment.errorCode = 1;
                }
                if (fragment.errorCode != 0) {
                    fragment.callback.onLocationResult(null);
                } else {
                    // The timeout task is stored on the helper as well as posted 20000 ms later.
                    LocationTimeoutTask task2 = new LocationTimeoutTask(fragment);
                    LocationTimeoutTask task = task2;
                    fragment.timeoutTask = task;
                    minTime = 20000L;
                    fragment.handler.postDelayed(task, minTime);
                }
                break;
            default:
                DelayedMainTask delayedRunnable = activity.queueFlushTask;
                Handler h = activity.handler;
                ArrayList queue = activity.pendingMessages;

                boolean canShow = activity.canShowMessages();
                // While messages cannot be shown, the queue is held and checked again in 5000 ms;
                // an empty queue stops the rescheduling.
                if (!canShow || queue.isEmpty()) {
                    if (!queue.isEmpty()) {
                        long delayMillis = 5000L;
                        h.postDelayed(delayedRunnable, delayMillis);
                    }
                } else {
                    int index = 0;
                    // The head is removed before rescheduling, so one message goes out per tick:
                    // three queued messages show at 0, 5 and 10 s while showing stays allowed.
                    QueuedMessage message = (QueuedMessage) queue.get(index);
                    queue.remove(index);
                    if (!queue.isEmpty()) {
                        long delayMillis = 5000L;
                        h.postDelayed(delayedRunnable, delayMillis);
                    }
                    boolean sound = false;
                    boolean inactive = activity.isAppInactive();
                    // Queued messages are handled without sound.
                    activity.handleWhatsappMessage(message, sound, inactive);
                }
                break;
        }
    }
}
