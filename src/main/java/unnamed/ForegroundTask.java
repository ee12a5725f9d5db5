/*
 * Polls every 250 ms on the main handler until the accessibility service's active window belongs
 * to AppSettings.gpsApp. It then clears the controller's pending task and sends the request.
 * requestedAt must come from SystemClock.elapsedRealtime, the clock the timeout is measured
 * against.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lorbevo.motomedialink.services.AccessibilityService361;

/**
 * Sends an OsmAnd AIDL request once OsmAnd's window is in front, or after 10 s of waiting.
 */
public final class ForegroundTask implements Runnable {
    public final Context context;
    public final long requestedAt;
    public final String request;
    public final ItemFilter filter;

    public ForegroundTask(Context context, long requestedAt, String request, ItemFilter filter) {
        this.context = context;
        this.requestedAt = requestedAt;
        this.request = request;
        this.filter = filter;
    }

    @Override
    public void run() {
        AccessibilityService361 service = AccessibilityService361.instance;
        // Without a running accessibility service or an active window, there is no root, so the
        // task counts as not in front.
        AccessibilityNodeInfo root = service == null ? null : service.getRootInActiveWindow();
        boolean inFront = root != null && AppSettings.gpsApp.equals(String.valueOf(root.getPackageName()));
        // Timeout example: a task requested at 1000 ms that is still not in front at 11000 ms has
        // waited exactly 10000, so it stops re-posting and sends anyway.
        if (!inFront && SystemClock.elapsedRealtime() - requestedAt < 10000L) {
            OsmAndNavController.mainHandler.postDelayed(this, 250L);
            return;
        }
        // The pending slot is emptied before sending, so the controller no longer holds this task.
        OsmAndNavController.pendingForegroundTask = null;
        OsmAndNavController.sendToOsmAnd(request, filter);
    }
}
