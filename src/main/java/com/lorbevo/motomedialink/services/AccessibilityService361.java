/*
 * Works through a static queue of UI steps one at a time on the main looper. Each try of runStep
 * looks for the head step's node in the active window and acts on it with a click, a long click or
 * a gesture. It then moves on, retries after 250 ms, or clears the whole queue once the step's
 * timeout has passed. addUIAction starts the loop when the queue goes from empty to one entry.
 * onCreate starts it for steps that were queued before the service existed. The service also
 * records the real screen size and listens for local background button broadcasts.
 */
package com.lorbevo.motomedialink.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.GestureResultLogger;
import unnamed.MotoMediaReceiver;
import unnamed.UiActionStep;

/**
 * Runs the queued UI steps against the active window of the navigation and roadbook apps, taps
 * and slides by gestures, and takes the controller's buttons while the app is hidden.
 */
public class AccessibilityService361 extends AccessibilityService {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this object. Static
     * callers check it for null before posting.
     */
    public static AccessibilityService361 instance;
    /**
     * The head entry is the step being tried. runStep reads and edits this list on the main
     * looper.
     */
    public static final ArrayList<UiActionStep> uiActions = new ArrayList<>();
    public static int screenWidth, screenHeight;
    public static Integer rallyClicks = 1, odometerClicks = 1;
    public static boolean odometerSelected, slowScrolling, tripmeterMode, fastRoadbook, busy;
    public static String pendingMessage;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MotoMediaReceiver receiver = new MotoMediaReceiver(this, 0);
    public final Runnable stepRunner = this::runStep;
    /**
     * Uptime in ms when the head step was first tried. A value of 0 makes the next runStep start
     * that step's clock.
     */
    public long stepStarted;
    /**
     * Limits a step's optional action to one run while that step is at the head of the queue.
     */
    public boolean optionalDone;

    public static void addUIAction(UiActionStep step) {
        uiActions.add(step);
        // Posts only when the queue goes from empty to one entry. With more entries, a run is
        // already pending or the chain will reach the new step.
        if (instance != null && uiActions.size() == 1) instance.handler.post(instance.stepRunner);
    }

    public static void clearUIActions() {
        uiActions.clear();
        // Resetting the clock gives the next queued step its own full timeout.
        if (instance != null) instance.stepStarted = 0;
    }

    /** count taps of durationMs each at x, y. */
    public static void performClick(float x, float y, int durationMs, int count, AccessibilityService361 service) {
        Path path = new Path();
        path.moveTo(x, y);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        for (int i = 0; i < count; i++) {
            // Stroke i starts at i*(durationMs+100) ms. For example, 50 ms and a count of 3 give
            // taps at 0, 150 and 300 ms, each lasting 50 ms.
            builder.addStroke(new GestureDescription.StrokeDescription(path, i * (durationMs + 100L), durationMs));
        }
        service.dispatchGesture(builder.build(), new GestureResultLogger(service), null);
    }

    /** Slides at x from y1 to y2, or back from y2 to y1 when reverse. */
    public static void performSlideVertical(AccessibilityService361 service, float x, float y1, float y2, long durationMs, boolean reverse) {
        Path path = new Path();
        path.moveTo(x, reverse ? y2 : y1);
        path.lineTo(x, reverse ? y1 : y2);
        GestureDescription.Builder builder = new GestureDescription.Builder();
        builder.addStroke(new GestureDescription.StrokeDescription(path, 0, durationMs));
        service.dispatchGesture(builder.build(), new GestureResultLogger(service), null);
    }

    public void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void logError(String where, Throwable t) {
        Log.e("AccessibilityService361", where, t);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        updateScreenSize();
        IntentFilter filter = new IntentFilter("com.lorbevo.motomedialink.ACCESIBILITY_SERVICE_CHECK");
        for (String key : new String[]{"BUTTON_NEXT_CLICK", "BUTTON_NEXT_LCLICK", "BUTTON_PREV_CLICK", "BUTTON_PREV_LCLICK",
                "WW_DOWN_CLICK", "WW_UP_CLICK", "WW_RIGHT_CLICK", "WW_RIGHT_LCLICK"}) {
            filter.addAction("com.lorbevo.motomedialink.BACKGROUND_" + key);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // Picks up steps that were queued while no instance existed, since addUIAction could not
        // post them then.
        if (!uiActions.isEmpty()) handler.post(stepRunner);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Drops pending retries so that runStep never fires after the service is gone.
        handler.removeCallbacks(stepRunner);
        executor.shutdown();
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Tries the first queued step on the active window; retried every 250 ms until it is done or
     * its timeout passes, which drops the rest of the queue.
     */
    public void runStep() {
        // Removes any other pending run, so posts from addUIAction and the retry timer never make
        // two loops.
        handler.removeCallbacks(stepRunner);
        if (uiActions.isEmpty()) return;
        UiActionStep step = uiActions.get(0);
        long now = SystemClock.uptimeMillis();
        if (stepStarted == 0) {
            stepStarted = now;
            optionalDone = false;
        }
        UiActionStep done = null;
        try {
            AccessibilityNodeInfo root = getRootInActiveWindow();
            // A null packageName matches any window. Otherwise the root's package must match,
            // ignoring case. String.valueOf turns a null package into "null".
            if (root != null && (step.packageName == null || step.packageName.equalsIgnoreCase(String.valueOf(root.getPackageName())))) {
                AccessibilityNodeInfo node = step.findNode(root);
                if (node != null) {
                    done = step;
                } else if (step.alternativeStep != null && (node = step.alternativeStep.findNode(root)) != null) {
                    done = step.alternativeStep;
                } else if (step.optionalStep != null && !optionalDone && (node = step.optionalStep.findNode(root)) != null) {
                    optionalDone = true;
                    perform(step.optionalStep, node);
                }
                if (done != null) perform(done, node);
            }
        } catch (Throwable t) {
            logError("runStep", t);
        }
        // An exception thrown after a match still counts as done, because done was set before
        // perform ran.
        if (done != null) {
            uiActions.remove(step);
            stepStarted = 0;
            if (done.description != null) Toast.makeText(this, done.description, Toast.LENGTH_LONG).show();
            // nextStep goes in front of the queue, so a chain finishes before the other queued
            // steps run.
            if (step.nextStep != null) uiActions.add(0, step.nextStep);
            // Waits 300 ms plus delayMillis. For example, delayMillis 200 gives 500 ms before the
            // next try.
            handler.postDelayed(stepRunner, 300L + step.delayMillis);
        } else if (now - stepStarted >= step.timeoutMs) {
            if (step.label != null) Toast.makeText(this, step.label, Toast.LENGTH_LONG).show();
            // A timeout drops every queued step, not just this one, and resets stepStarted.
            clearUIActions();
        } else {
            handler.postDelayed(stepRunner, 250L);
        }
    }

    public void perform(UiActionStep step, AccessibilityNodeInfo node) {
        // A negative x means there are no coordinates. With x and y2 both set, this is a 600 ms
        // slide from y to y2. With only x set, it is one 50 ms tap at (x, y).
        if (step.x >= 0 && step.y2 >= 0) {
            performSlideVertical(this, step.x, step.y, step.y2, 600L, false);
            return;
        }
        if (step.x >= 0) {
            performClick(step.x, step.y, 50, 1, this);
            return;
        }
        // Actions go to the nearest clickable ancestor. The node itself is used when no ancestor
        // is clickable.
        AccessibilityNodeInfo target = node;
        while (target != null && !target.isClickable()) target = target.getParent();
        if (target == null) target = node;
        // A clicks value of 0 or less does nothing. Mode 0 clicks, mode 1 long-clicks, and any
        // other mode taps the centre of the matched node rather than the centre of the ancestor.
        for (int i = 0; i < step.clicks; i++) {
            if (step.mode == 0) {
                target.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else if (step.mode == 1) {
                target.performAction(AccessibilityNodeInfo.ACTION_LONG_CLICK);
            } else {
                Rect bounds = new Rect();
                node.getBoundsInScreen(bounds);
                performClick(bounds.exactCenterX(), bounds.exactCenterY(), 50, 1, this);
            }
        }
    }
}
