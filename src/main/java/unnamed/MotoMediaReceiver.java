/*
 * Routes button and wheel broadcasts from a handlebar controller to the component that owns this
 * receiver, chosen by receiverType. For the accessibility service, it reads the foreground app's
 * package from the active window and turns each action into media keys, synthetic taps and swipes,
 * or queued UI steps aimed at that app; unknown apps and actions go to
 * BluetoothActions.handleBluetoothAction. For the main activity, it updates the now-playing,
 * battery, log, maps and speed-camera screens and forwards button presses to the current screen.
 * For the notification listener, it answers Maps and GPS-app status queries with result broadcasts
 * that the activity branch consumes, dismisses Maps navigation and sends WhatsApp replies. Mode
 * state for the per-app handlers lives in static fields of AccessibilityService361 and persists
 * between broadcasts.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;
import com.lorbevo.motomedialink.services.NotificationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

// Shared receiver: receiverType 0 serves the accessibility service, 1 the main activity,
// any other value the notification listener service.
public final class MotoMediaReceiver extends BroadcastReceiver {

    /**
     * Selects the branch of onReceive and so the class that owner is cast to. Those casts sit
     * outside any try block, so a value that does not match the owner's class throws
     * ClassCastException on the first broadcast.
     */
    public final int receiverType;

    /**
     * Component that created this receiver. Every handler method casts it to
     * AccessibilityService361, so they only work when receiverType is 0.
     */
    public final ContextWrapper owner;

    /**
     * Stores both values without checking them, so they must be chosen as a pair: (service, 0),
     * (activity, 1), or the notification service with any other value.
     */
    public MotoMediaReceiver(ContextWrapper owner, int receiverType) {
        this.receiverType = receiverType;
        this.owner = owner;
    }

    /**
     * Entry point for accessibility-service actions once the foreground package is known. Packages
     * in NavigationAppRegistry get a fragment-style handler, six hard-coded packages get dedicated
     * methods, and anything else goes to BluetoothActions. Any Throwable, including a
     * ClassCastException from a registry entry, is logged through logError instead of propagating,
     * so one failing action does not break later broadcasts.
     */
    public void handleActionForPackage(Context context, String packageName, String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            // A non-negative index means the package is a registered navigation app. The handler
            // is then fetched by the package's position in NAV_APP_PACKAGES, after lowercasing, so
            // the package list and NAV_APP_CLASSES must stay aligned index for index.
            int idx = NavigationAppRegistry.indexOfNavApp(packageName);
            if (idx >= 0) {
                BaseMenuFragment handler = (BaseMenuFragment) NavigationAppRegistry.NAV_APP_CLASSES.get(NavigationAppRegistry.NAV_APP_PACKAGES.indexOf(packageName.toLowerCase()));
                // Each button action maps one to one onto a background callback of the handler.
                // The first matching string in this chain wins.
                if ("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_LCLICK".equals(action)) {
                    handler.onBackgroundNextLongClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK".equals(action)) {
                    handler.onBackgroundNextClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_LCLICK".equals(action)) {
                    handler.onBackgroundPrevLongClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_CLICK".equals(action)) {
                    handler.onBackgroundPrevClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_WW_DOWN_CLICK".equals(action)) {
                    handler.onBackgroundNextClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK".equals(action)) {
                    handler.onBackgroundNextLongClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK".equals(action)) {
                    handler.onBackgroundPrevClick();
                } else if ("com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_LCLICK".equals(action)) {
                    handler.onBackgroundPrevLongClick();
                } else {
                    // Any action string without a callback here falls through to the generic
                    // Bluetooth action handling.
                    BluetoothActions.handleBluetoothAction(mService, action);
                }
            } else {
                // Every case label is lowercase. They match only because onReceive lowercases the
                // package name before calling this method.
                switch (packageName) {
                    case "com.vandvenjoy.vectornoteroadbook":
                        handleVectorNoteRoadBook(context, action);
                        break;
                    case "com.google.android.apps.maps":
                        handleGoogleMaps(action);
                        break;
                    case "com.f2r.rallytripmeter":
                        handleRallyTripMeter(context, action);
                        break;
                    case "com.midlandeurope.bttalk":
                        handleMidlandEuropeBtTalk(action);
                        break;
                    case "com.terrapirata.rds":
                        handleTerraPirataRds(context, action);
                        break;
                    case "com.cmobile.radiofm":
                        handleCmobileRadioFm(action);
                        break;
                    default:
                        BluetoothActions.handleBluetoothAction(mService, action);
                        break;
                }
            }
        } catch (Throwable it) {
            mService.logError("handleActionForPackage", it);
        }
    }

    /**
     * Only NEXT_CLICK and the WW_RIGHT click do anything app-specific; every other action goes to
     * BluetoothActions.
     */
    public void handleCmobileRadioFm(String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            boolean fullStop = action.equals("com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK")
                    || action.equals("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK");
            if (fullStop) {
                // Targets the radio_title resource id. The play/pause button is attached as
                // optionalStep, so both belong to one queued action rather than two separate ones.
                UiActionStep nextStation = new UiActionStep("com.cmobile.radiofm:id/radio_title", null, 0, "com.cmobile.radiofm", 8000);
                nextStation.optionalStep = new UiActionStep("com.cmobile.radiofm:id/play_plause_button", null, 0, "com.cmobile.radiofm", 8000);
                AccessibilityService361.addUIAction(nextStation);
            } else {
                BluetoothActions.handleBluetoothAction(mService, action);
            }
        } catch (Throwable t) {
            mService.logError("handleCmobileRadioFm", t);
        }
    }

    /**
     * Short next and previous presses become media keys, and the WW_RIGHT click becomes
     * play/pause. Both next long presses queue a UI step. All other actions go to
     * BluetoothActions.
     */
    public void handleGoogleMaps(String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            switch (action) {
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_DOWN_CLICK":
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT, action);
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_LCLICK":
                    // The first argument is null and the second is text, so this step locates its
                    // target by the Maps_Remove_Next_Stop string rather than by resource id.
                    // description carries the Next_stop_skipped string along with the step.
                    UiActionStep skipNextStop = new UiActionStep(null, mService.getString(R.string.Maps_Remove_Next_Stop), 0, "com.google.android.apps.maps", 4000);
                    skipNextStop.description = mService.getString(R.string.Next_stop_skipped);
                    AccessibilityService361.addUIAction(skipNextStop);
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK":
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS, action);
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK":
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, action);
                    break;
                default:
                    BluetoothActions.handleBluetoothAction(mService, action);
                    break;
            }
        } catch (Throwable t) {
            mService.logError("handleGoogleMaps", t);
        }
    }

    /**
     * Works only with coordinates and does not look at the window content. updateScreenSize
     * refreshes screenWidth and screenHeight first. Then two single taps go out in order: the
     * screen centre, then a point near the right edge three quarters of the way down. On a 1080 by
     * 2400 screen these are (540, 1200) and then (1035, 1800).
     */
    public void handleMidlandEuropeBtTalk(String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            boolean fullStop = action.equals("com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK")
                    || action.equals("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK");
            if (fullStop) {
                mService.updateScreenSize();
                AccessibilityService361.performClick((AccessibilityService361.screenWidth / 2f), (AccessibilityService361.screenHeight / 2f), 200, 1, mService);
                AccessibilityService361.performClick((AccessibilityService361.screenWidth / 24f * 23f), (AccessibilityService361.screenHeight / 4f * 3f), 200, 1, mService);
            } else {
                BluetoothActions.handleBluetoothAction(mService, action);
            }
        } catch (Throwable t) {
            mService.logError("handleMidlandEuropeBtTalk", t);
        }
    }

    /**
     * Dispatches a media key only when AppSettings.sendActionToTasker is 0, as an ACTION_DOWN
     * event followed by an ACTION_UP event with the same key code, which together make one press.
     * Any other mode hands the original action string to BluetoothActions, which is why callers
     * pass both the key code and the action. From onReceive this is only reached after mode 2 has
     * been excluded. If the AudioManager service is unavailable, nothing is sent and no error is
     * raised.
     */
    public void sendMediaKey(int keyCode, String action) {
        int mode = AppSettings.sendActionToTasker;
        AccessibilityService361 mService = (AccessibilityService361) owner;
        if (mode == 0) {
            AudioManager am = (AudioManager) mService.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
                am.dispatchMediaKeyEvent(keyEventDown);
                am.dispatchMediaKeyEvent(keyEventUp);
            }
        } else {
            BluetoothActions.handleBluetoothAction(mService, action);
        }
    }

    /**
     * Maps gestures onto taps at fixed fractions of the screen, refreshing the screen size before
     * each tap. On a 1080 by 2400 screen, a next long press taps (810, 1800) with 3200 as the
     * third argument. A previous click taps (270, 600) and a next click taps (270, 1800), each
     * with 50 and rallyClicks. The remaining pair of actions sends no tap and only flips
     * rallyClicks.
     */
    public void handleRallyTripMeter(Context context, String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            switch (action) {
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_LCLICK":
                    mService.updateScreenSize();
                    // The long-press actions pass 3200 as the third argument, against 50 for the
                    // short-click actions below, and always use a count of 1.
                    AccessibilityService361.performClick(AccessibilityService361.screenWidth / 4f * 3f, AccessibilityService361.screenHeight / 4f * 3f, 3200, 1, mService);
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK":
                    mService.updateScreenSize();
                    // rallyClicks is passed as the count that the toggle below announces as the
                    // click count.
                    AccessibilityService361.performClick(AccessibilityService361.screenWidth / 4f, AccessibilityService361.screenHeight / 4f, 50, AccessibilityService361.rallyClicks, mService);
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_DOWN_CLICK":
                    mService.updateScreenSize();
                    AccessibilityService361.performClick(AccessibilityService361.screenWidth / 4f, AccessibilityService361.screenHeight / 4f * 3f, 50, AccessibilityService361.rallyClicks, mService);
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK":
                    mService.updateScreenSize();
                    // Toggles rallyClicks between 5 and 1. Any value other than 5 becomes 5, so
                    // starting from 1, two presses give 5 and then 1. The Toast shows the new
                    // value.
                    AccessibilityService361.rallyClicks = AccessibilityService361.rallyClicks.intValue() == 5 ? 1 : 5;
                    Toast.makeText(context, mService.getString(R.string.Clicks_count) + " " + AccessibilityService361.rallyClicks, Toast.LENGTH_LONG).show();
                    break;
                default:
                    BluetoothActions.handleBluetoothAction(mService, action);
                    break;
            }
        } catch (Throwable t) {
            mService.logError("handleRallyTripMeter", t);
        }
    }

    /**
     * Picks a mode from the foreground window. If the on-screen odometer node is present, the
     * buttons drive the odometer controls or its scroll buttons; otherwise they swipe the
     * roadbook. With no active window root, the roadbook mode applies. odometerSelected picks
     * odometer over roadbook, slowScrolling slow scrolling, and odometerClicks the click count.
     * All three are static and persist between broadcasts.
     */
    public void handleTerraPirataRds(Context context, String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            // The root node is read once per broadcast, so the mode reflects the window at the
            // moment the action arrives. A null root leaves hasOdometer false, which selects the
            // roadbook paths below.
            AccessibilityNodeInfo rootNode = mService.getRootInActiveWindow();
            boolean hasOdometer = false;
            if (rootNode != null) {
                // The node found here is used only as a presence test and is not kept.
                AccessibilityNodeInfo node = UiActionStep.findOnScreenOdoNode(rootNode);
                hasOdometer = node != null;
            }
            switch (action) {
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK":
                    if (hasOdometer) {
                        // This toggles only while the odometer is on screen. When it is not, the
                        // same buttons toggle slowScrolling instead, so the two flags change
                        // independently.
                        AccessibilityService361.odometerSelected = !AccessibilityService361.odometerSelected;
                        if (AccessibilityService361.odometerSelected) {
                            Toast.makeText(mService, R.string.Odometer_selected, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mService, R.string.Roadbook_selected, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // toggle half-distance (slow) roadbook scrolling
                        mService.updateScreenSize();
                        // The flag flips on each press; the Toast names the state that is now
                        // active.
                        AccessibilityService361.slowScrolling = !AccessibilityService361.slowScrolling;
                        if (AccessibilityService361.slowScrolling) {
                            Toast.makeText(mService, R.string.Slow_scrolling, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mService, R.string.Normal_scrolling, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_LCLICK":
                    // Only with the odometer present and selected does this toggle odometerClicks
                    // between 5 and 1, where any value other than 5 becomes 5. Otherwise it queues
                    // a tap on tv_odometer.
                    if (hasOdometer && AccessibilityService361.odometerSelected) {
                        // Uses the same 5-and-1 toggle as rallyClicks, but in a separate static
                        // field, so the two apps keep independent click counts.
                        AccessibilityService361.odometerClicks = AccessibilityService361.odometerClicks.intValue() == 5 ? 1 : 5;
                        Toast.makeText(context, mService.getString(R.string.Clicks_count) + " " + AccessibilityService361.odometerClicks, Toast.LENGTH_LONG).show();
                    } else {
                        // The step targets tv_odometer with 4 as its third argument and is
                        // explicitly enabled before it is queued.
                        UiActionStep odometerClick = new UiActionStep("com.terrapirata.rds:id/tv_odometer", null, 4, "com.terrapirata.rds", 6000);
                        odometerClick.enabled = true;
                        AccessibilityService361.addUIAction(odometerClick);
                    }
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_DOWN_CLICK":
                    // lastDirection is true for WW_UP and BUTTON_NEXT_CLICK and false for
                    // BUTTON_PREV_CLICK and WW_DOWN. Here NEXT_CLICK pairs with WW_UP, whereas
                    // handleGoogleMaps pairs NEXT_CLICK with WW_DOWN.
                    boolean lastDirection = action.equals("com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK")
                            || action.equals("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK");
                    if (hasOdometer) {
                        String resourceId;
                        // The roadbook scroll buttons always take one click. Only odometer plus
                        // and minus repeat odometerClicks times.
                        int clicks = AccessibilityService361.odometerSelected ? AccessibilityService361.odometerClicks.intValue() : 1;
                        if (lastDirection) {
                            resourceId = AccessibilityService361.odometerSelected ? "com.terrapirata.rds:id/onScreenOdoPlus" : "com.terrapirata.rds:id/onScreenScrollDown";
                        } else {
                            resourceId = AccessibilityService361.odometerSelected ? "com.terrapirata.rds:id/onScreenOdoMinus" : "com.terrapirata.rds:id/onScreenScrollUp";
                        }
                        // Uses the two-argument constructor, which takes a click count and a
                        // resource id. The break inside this block skips the swipe path below.
                        UiActionStep odoClick = new UiActionStep(clicks, resourceId);
                        AccessibilityService361.addUIAction(odoClick);
                        break;
                    }
                    AccessibilityService361 access = mService;
                    access.updateScreenSize();
                    // The swipe runs along a vertical line at three quarters of the width, for
                    // example x = 810 on a 1080-wide screen.
                    float roadbookXPosition = AccessibilityService361.screenWidth - AccessibilityService361.screenWidth / 4f;
                    // pdfScrollPct is a percentage of the screen height. At 60, scrollSpeed is
                    // 0.6, start is 0.2 h and end is 0.8 h, a swipe centred vertically. With
                    // slowScrolling it halves to 0.3, giving start 0.35 h and end 0.65 h, which is
                    // still centred.
                    float scrollSpeed = AppSettings.pdfScrollPct / 100f;
                    if (AccessibilityService361.slowScrolling) {
                        scrollSpeed = scrollSpeed / 2f;
                    }
                    float startYPosition = AccessibilityService361.screenHeight * ((1f - scrollSpeed) / 2f);
                    float endYPosition = AccessibilityService361.screenHeight * scrollSpeed + startYPosition;
                    boolean directionSwitch = lastDirection;
                    // Both calls pass the same start and end Y. Only the final flag differs: false
                    // when lastDirection is true and true otherwise. Direction reaches
                    // performSlideVertical through that flag alone.
                    if (directionSwitch) {
                        AccessibilityService361.performSlideVertical(mService, roadbookXPosition, startYPosition, endYPosition, 600L, false);
                    } else {
                        AccessibilityService361.performSlideVertical(mService, roadbookXPosition, startYPosition, endYPosition, 600L, true);
                    }
                    break;
                default:
                    BluetoothActions.handleBluetoothAction(mService, action);
                    break;
            }
        } catch (Throwable t) {
            mService.logError("handleTerraPirataRds", t);
        }
    }

    /**
     * Uses fixed pixel coordinates rather than the refreshed screen size. Three static flags hold
     * the state: tripmeterMode, fastRoadbook (fast roadbook mode), and busy, which marks a 60000
     * press sent in fast mode that the (750, 100) tap has not yet followed.
     */
    public void handleVectorNoteRoadBook(Context context, String action) {
        AccessibilityService361 mService = (AccessibilityService361) owner;
        try {
            switch (action) {
                // A next click in tripmeter mode is one tap at (370, 100). In fast roadbook mode,
                // presses alternate between a 60000 press at (180, 550), which sets busy, and a
                // tap at (750, 100), which clears it. Otherwise it is a 50 tap at (180, 550).
                // updateScreenSize is called, but none of these coordinates use it.
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_DOWN_CLICK":
                    mService.updateScreenSize();
                    if (AccessibilityService361.tripmeterMode) {
                        AccessibilityService361.performClick(370f, 100f, 50, 1, mService);
                    } else if (AccessibilityService361.fastRoadbook) {
                        if (AccessibilityService361.busy) {
                            AccessibilityService361.busy = false;
                            AccessibilityService361.performClick(750f, 100f, 50, 1, mService);
                        } else {
                            AccessibilityService361.busy = true;
                            AccessibilityService361.performClick(180f, 550f, 60000, 1, mService);
                        }
                    } else {
                        AccessibilityService361.performClick(180f, 550f, 50, 1, mService);
                    }
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_CLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK":
                    // Mirrors the next-click handling, using x 1890 in tripmeter mode and x 2000
                    // on the roadbook, and shares the same (750, 100) busy release.
                    mService.updateScreenSize();
                    if (AccessibilityService361.tripmeterMode) {
                        AccessibilityService361.performClick(1890f, 100f, 50, 1, mService);
                    } else if (AccessibilityService361.fastRoadbook) {
                        if (AccessibilityService361.busy) {
                            AccessibilityService361.busy = false;
                            AccessibilityService361.performClick(750f, 100f, 50, 1, mService);
                        } else {
                            AccessibilityService361.busy = true;
                            AccessibilityService361.performClick(2000f, 550f, 60000, 1, mService);
                        }
                    } else {
                        AccessibilityService361.performClick(2000f, 550f, 50, 1, mService);
                    }
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_LCLICK":
                    // Before the mode flips, any pending 60000 press is followed by the (750, 100)
                    // tap and busy is cleared.
                    if (AccessibilityService361.busy) {
                        AccessibilityService361.busy = false;
                        AccessibilityService361.performClick(750f, 100f, 50, 1, mService);
                    }
                    // Leaving tripmeter mode also clears fastRoadbook, so the roadbook always
                    // comes back at normal speed.
                    AccessibilityService361.tripmeterMode = !AccessibilityService361.tripmeterMode;
                    if (AccessibilityService361.tripmeterMode) {
                        Toast.makeText(context, "TRIPMETER", Toast.LENGTH_LONG).show();
                    } else {
                        AccessibilityService361.fastRoadbook = false;
                        Toast.makeText(context, "ROADBOOK: NORMAL", Toast.LENGTH_LONG).show();
                    }
                    break;
                case "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_LCLICK":
                case "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK":
                    mService.updateScreenSize();
                    // In tripmeter mode this is only a tap at (1150, 100) with 2300 and does not
                    // change the mode. Only in roadbook mode does it release busy and flip
                    // fastRoadbook.
                    if (AccessibilityService361.tripmeterMode) {
                        AccessibilityService361.performClick(1150f, 100f, 2300, 1, mService);
                        break;
                    }
                    // The busy release comes before the toggle, so turning fast mode off never
                    // leaves a 60000 press without its follow-up tap.
                    if (AccessibilityService361.busy) {
                        AccessibilityService361.busy = false;
                        AccessibilityService361.performClick(750f, 100f, 50, 1, mService);
                    }
                    AccessibilityService361.fastRoadbook = !AccessibilityService361.fastRoadbook;
                    if (AccessibilityService361.fastRoadbook) {
                        Toast.makeText(context, "ROADBOOK: FAST", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "ROADBOOK: NORMAL", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    BluetoothActions.handleBluetoothAction(mService, action);
                    break;
            }
        } catch (Throwable t) {
            mService.logError("handleVectorNoteRoadBook", t);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Dispatches on receiverType alone, so the same action string can mean different things
        // depending on which component owns this receiver.
        switch (receiverType) {
            case 0: {
                AccessibilityService361 mService = (AccessibilityService361) owner;
                if (intent != null) {
                    try {
                        String action = intent.getAction();
                        if (action != null) {
                            if ("com.lorbevo.motomedialink.ACCESIBILITY_SERVICE_CHECK".equals(action)) {
                                // Check requests are handed to the service's executor as
                                // RunnableTask(0, this). All other actions are handled
                                // synchronously in this call.
                                mService.executor.execute(new RunnableTask(0, this));
                            } else if (AppSettings.sendActionToTasker == 2) {
                                BluetoothActions.handleBluetoothAction(mService, action);
                            } else {
                                // With no active window root or no package name, the action is
                                // dropped without any log entry.
                                AccessibilityNodeInfo nodeInfo = mService.getRootInActiveWindow();
                                if (nodeInfo != null) {
                                    CharSequence packageName = nodeInfo.getPackageName();
                                    if (packageName != null) {
                                        // Lowercasing here is what lets handleActionForPackage
                                        // match its lowercase case labels and registry lookups.
                                        handleActionForPackage(context, packageName.toString().toLowerCase(), action);
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                        mService.logError("BroadcastReceiver.onReceive", t);
                    }
                }
                return;
            }
            case 1: {
                // Activity branch. Actions are compared in a fixed else-if order, and exceptions
                // thrown by the activity or its screens propagate out of onReceive.
                MainActivity activity = (MainActivity) owner;
                MainState sp = activity.screenProvider;
                String action = intent.getAction();
                if (action != null) {
                    // Any action starting with the com.android.music prefix counts as a track
                    // update, whatever its suffix. The cover is always the bundled no_cover
                    // placeholder, because this path never reads artwork from the intent.
                    if (action.startsWith("com.android.music")) {
                        Bitmap cover = AndroidUtils.toBitmap(context.getDrawable(R.drawable.no_cover_200dp));
                        String artist = intent.getStringExtra("artist");
                        String track = intent.getStringExtra("track");
                        NowPlayingFragment nowPlayingFragment = sp.getNowPlayingFragment();
                        nowPlayingFragment.songTitle = track;
                        nowPlayingFragment.artistName = artist;
                        // The title and artist are stored on the fragment even when its view is
                        // not ready. The TextViews are written only when isViewReady returns true.
                        if (nowPlayingFragment.isViewReady()) {
                            nowPlayingFragment.songView.setText(nowPlayingFragment.songTitle);
                            nowPlayingFragment.artistView.setText(nowPlayingFragment.artistName);
                        }
                        activity.musicTitle = track;
                        activity.musicArtist = artist;
                        // A missing playing extra counts as stopped and calls stopMusicTracking.
                        if (intent.getBooleanExtra("playing", false)) {
                            activity.startMusicTracking();
                        } else {
                            activity.stopMusicTracking();
                        }
                        sp.getNowPlayingFragment().setCover(cover);
                        // Runs after the title, artist and cover have all been set, so the
                        // notification is rebuilt from the full new state.
                        activity.updateNotification();
                    } else if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                        int level = intent.getIntExtra("level", -1);
                        int scale = intent.getIntExtra("scale", -1);
                        // The percentage comes from the level and scale extras of BATTERY_CHANGED.
                        // Level 45 with scale 100 gives 45, and level 3 with scale 4 gives 75. A
                        // missing extra or a zero scale gives -1, which is shown as "-1%" and
                        // falls into the lowest band.
                        int percent = level >= 0 && scale > 0 ? (level * 100) / scale : -1;
                        activity.batteryText.setText(percent + "%");
                        int status = intent.getIntExtra("status", -1);
                        int color;
                        Drawable icon;
                        // The bands are: below 10 red with the low icon, 10 to 32 yellow, 33 to 65
                        // green with level2, and 66 and above green with level3. Charging swaps in
                        // the charging icon but keeps the band's colour.
                        if (percent < 10) {
                            color = context.getColor(R.color.battery_red);
                            icon = activity.getResources().getDrawable(R.drawable.ic_battery_level_low, null);
                        } else if (percent < 33) {
                            color = context.getColor(R.color.battery_yellow);
                            icon = activity.getResources().getDrawable(R.drawable.ic_battery_level1, null);
                        } else if (percent < 66) {
                            color = context.getColor(R.color.battery_green);
                            icon = activity.getResources().getDrawable(R.drawable.ic_battery_level2, null);
                        } else {
                            color = context.getColor(R.color.battery_green);
                            icon = activity.getResources().getDrawable(R.drawable.ic_battery_level3, null);
                        }
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            icon = activity.getResources().getDrawable(R.drawable.ic_battery_charging, null);
                        }
                        activity.batteryText.setTextColor(color);
                        // The compound drawables are cleared first, so the text never keeps an
                        // icon from an earlier update.
                        activity.batteryText.setCompoundDrawablesRelative(null, null, null, null);
                        if (icon != null) {
                            // mutate gives this drawable its own state, so the colour filter does
                            // not tint other users of the same resource.
                            Drawable tinted = icon.mutate();
                            tinted.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                            // The icon is sized as a status_bar_small_icon square, because
                            // setCompoundDrawablesRelative draws with the bounds already set on
                            // the drawable.
                            int size = activity.getResources().getDimensionPixelSize(R.dimen.status_bar_small_icon);
                            tinted.setBounds(0, 0, size, size);
                            activity.batteryText.setCompoundDrawablesRelative(tinted, null, null, null);
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.BUTTON_OK_LCLICK")) {
                        // Each button action takes the wake lock before calling into the current
                        // screen.
                        activity.acquireWakeLock();
                        activity.currentScreen.onOkLongClick();
                    } else if (action.equals("com.lorbevo.motomedialink.BUTTON_NEXT_CLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onNextClick();
                    } else if (action.equals("com.lorbevo.motomedialink.BUTTON_NEXT_LCLICK")) {
                        activity.acquireWakeLock();
                        // The NEXT and WW_RIGHT long presses end the call whenever activeMode is
                        // not 1. Only in mode 1 do they reach the current screen, and only this
                        // path checks currentScreen for null.
                        if (activity.activeMode != 1) {
                            activity.endCall();
                        } else if (activity.currentScreen != null) {
                            activity.currentScreen.onNextLongClick();
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.BUTTON_PREV_CLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onPrevClick();
                    } else if (action.equals("com.lorbevo.motomedialink.BUTTON_PREV_LCLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onPrevLongClick();
                    } else if (action.equals("com.lorbevo.motomedialink.WW_RIGHT_CLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onWheelRightClick();
                    } else if (action.equals("com.lorbevo.motomedialink.WW_RIGHT_LCLICK")) {
                        activity.acquireWakeLock();
                        if (activity.activeMode != 1) {
                            activity.endCall();
                        } else if (activity.currentScreen != null) {
                            activity.currentScreen.onWheelRightLongClick();
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.WW_LEFT_CLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onWheelLeftClick();
                    } else if (action.equals("com.lorbevo.motomedialink.WW_LEFT_LCLICK")) {
                        // The WW_LEFT long click goes to onOkLongClick, the same callback as
                        // BUTTON_OK_LCLICK.
                        activity.acquireWakeLock();
                        activity.currentScreen.onOkLongClick();
                    } else if (action.equals("com.lorbevo.motomedialink.WW_DOWN_CLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onWheelDownClick();
                    } else if (action.equals("com.lorbevo.motomedialink.WW_UP_CLICK")) {
                        activity.acquireWakeLock();
                        activity.currentScreen.onWheelUpClick();
                    } else if (action.equals("com.lorbevo.motomedialink.WW_LOCKED")) {
                        // A missing wwlocked extra is treated as unlocked.
                        boolean locked = intent.getBooleanExtra("wwlocked", false);
                        activity.updateLockIcon(locked);
                    } else if (action.equals("com.lorbevo.motomedialink.ENTER_PARKING")) {
                        // parking defaults to 0 and backapp to false when absent.
                        activity.showParkingScreen(intent.getIntExtra("parking", 0), intent.getBooleanExtra("backapp", false));
                    } else if (action.equals("com.lorbevo.motomedialink.DISABLE_PARKING")) {
                        // DISABLE_PARKING leaves the parking screen through popOrMinimize rather
                        // than switching to a specific screen.
                        activity.popOrMinimize();
                    } else if (action.equals("com.lorbevo.motomedialink.ARDUINO_LOG")) {
                        // The fragment is created lazily and cached on MainState, so log entries
                        // build up even if its screen has not been shown yet.
                        ArduinoLogFragment logFragment = sp.arduinoLogFragment;
                        if (logFragment == null) {
                            logFragment = new ArduinoLogFragment();
                            sp.arduinoLogFragment = logFragment;
                        }
                        String log = intent.getStringExtra("log");
                        ArrayList<String> entries = logFragment.entries;
                        // With showTimestamps set, each entry gets an HH:mm:ss prefix followed by
                        // a colon and a space, formatted in the device's default locale.
                        if (logFragment.showTimestamps) {
                            Date time = Calendar.getInstance().getTime();
                            log = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(time) + ": " + log;
                        }
                        // The newest entry goes to the front. When the insert brings the list to
                        // 200, index 199 is removed, so the list stays at 199 entries and the
                        // oldest one is dropped.
                        entries.add(0, log);
                        if (entries.size() >= 200) {
                            entries.remove(199);
                        }
                        logFragment.refresh();
                    } else if (action.equals("com.lorbevo.motomedialink.MAPS_NOTIFICATION")) {
                        String data = intent.getStringExtra("data");
                        String imageName = intent.getStringExtra("bmpId");
                        byte[] imageData = intent.getByteArrayExtra("bmp");
                        Bitmap bitmap = null;
                        // A missing or undecodable bmp extra leaves bitmap null.
                        if (imageData != null) {
                            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        }
                        MapsNavigationFragment mapsFragment = sp.mapsNavigationFragment;
                        if (mapsFragment == null) {
                            mapsFragment = new MapsNavigationFragment();
                            sp.mapsNavigationFragment = mapsFragment;
                        }
                        mapsFragment.navigationInfo = data;
                        // The bitmap is replaced only when bmpId differs from the stored name, so
                        // repeated notifications with the same id keep the first image even if new
                        // bytes arrive. Objects.equals treats two null ids as equal.
                        // navigationInfo is updated every time.
                        if (!Objects.equals(imageName, mapsFragment.mapImageName)) {
                            mapsFragment.mapBitmap = bitmap;
                            mapsFragment.mapImageName = imageName;
                        }
                        mapsFragment.refresh();
                    } else if (action.equals("com.lorbevo.motomedialink.GMAPS_RUNNING_RESULT")) {
                        // This is the reply to CHECK_GMAPS_RUNNING sent by the
                        // notification-listener branch. True shows the maps navigation screen and
                        // false the dashboard; each fragment is created lazily and cached on
                        // MainState.
                        boolean running = intent.getBooleanExtra("isRunning", false);
                        DebugLog.log("MotoMediaLinkHomeActivity:mReceiver:GMAPS_RUNNING_RESULT=" + running);
                        if (running) {
                            MapsNavigationFragment navFragment = sp.mapsNavigationFragment;
                            if (navFragment == null) {
                                navFragment = new MapsNavigationFragment();
                                sp.mapsNavigationFragment = navFragment;
                            }
                            activity.switchScreen(navFragment, false, false, false);
                        } else {
                            DashboardFragment dashFragment = sp.dashboardFragment;
                            if (dashFragment == null) {
                                dashFragment = new DashboardFragment();
                                sp.dashboardFragment = dashFragment;
                            }
                            activity.switchScreen(dashFragment, false, false, false);
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.GPSAPP_RUNNING_RESULT")) {
                        // This is the reply to CHECK_GPSAPP_RUNNING. A running GPS app is brought
                        // up with launchGpsApp; otherwise navigateWithGpsApp is called.
                        if (intent.getBooleanExtra("isRunning", false)) {
                            activity.launchGpsApp();
                        } else {
                            activity.navigateWithGpsApp();
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.GMAPS_CLOSED")) {
                        // Switches to the dashboard only when the current screen's screenId is 3.
                        // Any other screen is left as it is.
                        if (activity.currentScreen.screenId == 3) {
                            activity.showDashboard(false);
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.SPEED_CAM_NOTIFICATION")) {
                        int type = intent.getIntExtra("type", 0);
                        int speed = intent.getIntExtra("speed", 0);
                        int distance = intent.getIntExtra("distance", 0);
                        String description = intent.getStringExtra("description");
                        int angle = intent.getIntExtra("angle", 0);
                        boolean returnToAa = intent.getBooleanExtra("backapp", false);
                        // Absent extras arrive as 0, null or false and are passed on to
                        // showSpeedCameraAlert unchanged.
                        activity.showSpeedCameraAlert(type, speed, distance, description, angle, returnToAa);
                    } else if (action.equals("com.lorbevo.motomedialink.UPDATE_SPEED_CAM_NOTIFICATION")) {
                        int distance = intent.getIntExtra("distance", 0);
                        int angle = intent.getIntExtra("angle", 0);
                        // Updates apply only while the current screen's screenId is 21. The
                        // distance is rounded down to a multiple of 10: 137 becomes 130 and 9
                        // becomes 0.
                        if (activity.currentScreen.screenId == 21) {
                            SpeedCamFragment camFragment = sp.getSpeedCamFragment();
                            camFragment.distance = (distance / 10) * 10;
                            camFragment.bearing = angle;
                            camFragment.refresh();
                        }
                    } else if (action.equals("com.lorbevo.motomedialink.CANCEL_SPEED_CAM_NOTIFICATION")) {
                        activity.leaveNavigationScreen();
                    } else if (action.equals("com.lorbevo.motomedialink.CLOSE_APP")) {
                        activity.exitApp();
                    } else if (action.equals("com.lorbevo.motomedialink.SEND_WA_ERROR")) {
                        // errormsg is inserted into the localized Error_sending_Whatsapp__ format
                        // string. This is where the SEND_WA_ERROR broadcast from the notification
                        // branch ends up.
                        AndroidUtils.showMessage(activity, String.format(activity.getString(R.string.Error_sending_Whatsapp__), intent.getStringExtra("errormsg")));
                    }
                }
                return;
            }
            default: {
                // Notification-listener branch. Actions are tested with separate if statements,
                // but each compares against a different string, so at most one block runs per
                // intent.
                NotificationService service = (NotificationService) owner;
                ArrayList replies = service.waMessages;
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("com.lorbevo.motomedialink.MAPS_RESET_VARS")) {
                        service.last_notificationText = "";
                    }
                    if (action.equals("com.lorbevo.motomedialink.CHECK_GMAPS_RUNNING")) {
                        DebugLog.log("NotificationService:mBroadcastReceiver:CHECK_MAPS_RUNNING");
                        // The result goes out through LocalBroadcastManager, so only receivers
                        // registered with it in this process, such as the activity branch, see it.
                        Intent result = new Intent("com.lorbevo.motomedialink.GMAPS_RUNNING_RESULT");
                        // Only the first active notification that isMapsNavigationNotification accepts is
                        // used.
                        StatusBarNotification mapsNotification = null;
                        for (StatusBarNotification notification : service.getActiveNotifications()) {
                            if (service.isMapsNavigationNotification(notification)) {
                                mapsNotification = notification;
                                break;
                            }
                        }
                        boolean running;
                        if (mapsNotification != null) {
                            // buildTitleText and extractLargeIcon run in this order, before the
                            // check below reads largeIcon and notificationText from the service.
                            service.buildTitleText(mapsNotification);
                            service.extractLargeIcon(mapsNotification);
                            // Maps data is broadcast and last_notificationText updated only when an icon
                            // was parsed. isRunning is true whenever the notification exists.
                            if (service.largeIcon != null) {
                                service.sendMapsNotificationIntent(service.notificationText);
                                service.last_notificationText = service.notificationText;
                            }
                            running = true;
                        } else {
                            running = false;
                        }
                        result.putExtra("isRunning", running);
                        LocalBroadcastManager.getInstance(service.getBaseContext()).sendBroadcast(result);
                    }
                    if (action.equals("com.lorbevo.motomedialink.CHECK_GPSAPP_RUNNING")) {
                        Intent result = new Intent("com.lorbevo.motomedialink.GPSAPP_RUNNING_RESULT");
                        // Matching is a substring test against each active notification's package
                        // name, and the first match ends the scan.
                        String gpsApp = intent.getStringExtra("gpsapp");
                        boolean running = false;
                        for (StatusBarNotification notification : service.getActiveNotifications()) {
                            if (notification.getPackageName().contains(gpsApp)) {
                                running = true;
                                break;
                            }
                        }
                        result.putExtra("isRunning", running);
                        LocalBroadcastManager.getInstance(service.getBaseContext()).sendBroadcast(result);
                    }
                    if (action.equals("com.lorbevo.motomedialink.KILL_MAPS_NAVIGATION")) {
                        // Uses the same first-match search with isMapsNavigationNotification as
                        // the running check.
                        StatusBarNotification mapsNotification = null;
                        for (StatusBarNotification notification : service.getActiveNotifications()) {
                            if (service.isMapsNavigationNotification(notification)) {
                                mapsNotification = notification;
                                break;
                            }
                        }
                        if (mapsNotification != null) {
                            // At or above this mapsVersion, the notification's first action is
                            // fired. Below it, the inflated notification view is searched for a
                            // dismiss control. If the PendingIntent has been cancelled, the stack
                            // trace is printed and nothing else happens.
                            if (service.mapsVersion >= 1009201244) {
                                // newer Maps versions expose "exit navigation" as the first notification action
                                Notification.Action[] actions = mapsNotification.getNotification().actions;
                                if (actions != null && actions.length > 0) {
                                    try {
                                        actions[0].actionIntent.send();
                                    } catch (PendingIntent.CanceledException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ViewGroup group = service.inflateNotificationView(mapsNotification);
                                if (group != null) {
                                    Context packageContext = null;
                                    try {
                                        // View ids in the inflated layout belong to the Maps
                                        // package, so resource entry names are resolved through
                                        // its package context. If the package is not found, the
                                        // context stays null and nothing is clicked.
                                        packageContext = service.getBaseContext().createPackageContext(mapsNotification.getPackageName(), Context.CONTEXT_RESTRICTED);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }
                                    if (packageContext != null) {
                                        ArrayList views = new ArrayList();
                                        // recurseGroup fills views from the inflated hierarchy,
                                        // and every collected element is cast to TextView.
                                        NotificationService.recurseGroup(group, views);
                                        int size = views.size();
                                        for (int i = 0; i < size; i++) {
                                            TextView view = (TextView) views.get(i);
                                            String entryName = packageContext.getResources().getResourceEntryName(view.getId())
                                                    .toLowerCase().trim();
                                            // Only the first clickable view whose entry name,
                                            // lowercased and trimmed, equals dismiss_nav is
                                            // clicked.
                                            if (view.isClickable() && entryName.equals("dismiss_nav")) {
                                                view.performClick();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (action.equals("com.lorbevo.motomedialink.REPLY_WHATSAPP")) {
                        // A null or empty uuid skips the search and reaches the final return.
                        String uuid = intent.getStringExtra("uuid");
                        if (uuid != null && !uuid.isEmpty()) {
                            int size = replies.size();
                            for (int i = 0; i < size; i++) {
                                WhatsAppMessage reply = (WhatsAppMessage) replies.get(i);
                                // Replies are matched by msgId. On success the entry is removed
                                // from waMessages and the confirmation is shown even when Message
                                // was empty, in which case no reply is sent. The method returns
                                // immediately, so the loop never continues over the shortened
                                // list.
                                if (reply.msgId.equals(uuid)) {
                                    try {
                                        String message = intent.getStringExtra("Message");
                                        if (message != null && !message.isEmpty()) {
                                            reply.sendReply(service.getApplicationContext(), message);
                                        }
                                        replies.remove(reply);
                                        AndroidUtils.showMessage(service.getApplicationContext(), service.getString(R.string.Whatsapp_message_sent));
                                        return;
                                    } catch (PendingIntent.CanceledException e) {
                                        // On CanceledException the entry stays in the list, and
                                        // the loop moves on to later entries with the same msgId,
                                        // if any.
                                        Log.e(service.logTag, "Error sending WhatsApp reply: " + e);
                                        // The activity tells the user (SEND_WA_ERROR).
                                        LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.lorbevo.motomedialink.SEND_WA_ERROR").putExtra("errormsg", e.toString()));
                                    }
                                }
                            }
                            // Reached when no entry matched or every matching send was cancelled;
                            // nothing more is done.
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
