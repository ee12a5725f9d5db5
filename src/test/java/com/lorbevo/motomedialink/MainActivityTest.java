/*
 * Robolectric tests of MainActivity's start, screen switching and controller keys. JUnit builds a
 * fresh instance for each test, so each test gets its own activity from the field initialisers.
 * licensedStart drives that activity the way a passing serial check would: it calls startApp,
 * drains the main looper and clears the screen history. MediaTest and NavigationAppsTest also
 * start through it. Keys travel as local broadcasts, which are delivered on the main looper, so
 * key() idles after sending each one.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.lorbevo.motomedialink.services.MainService;

import unnamed.ActionsFragment;
import unnamed.AndroidUtils;
import unnamed.BaseFragment;
import unnamed.DashboardFragment;
import unnamed.TextInputScreen;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume, so every test begins with a
     * running activity of its own.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    /**
     * The serial prompt is fetched once here, and the refused-start test compares the current
     * screen against this same object.
     */
    final TextInputScreen prompt = activity.screenProvider.getInputScreen();

    /** A start past the serial check: the tests call what a passing check calls (the stand-in refuses all). */
    public static ActivityController<MainActivity> licensedStart(ActivityController<MainActivity> started) {
        // Robolectric's storage has no external folder until one is added: the start asks whether it may manage it.
        ShadowEnvironment.addExternalDir("sdcard");
        // LocalBroadcastManager is one per process: the receivers other tests' activities and services left go with it.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Calling startApp directly is how these tests get past the serial check.
        started.get().startApp();
        // Work that startApp posts to the main looper runs only when the looper is idled, so the
        // activity settles before its history is cleared.
        idle();
        // A passing check shows no serial prompt, so there is none to go back to.
        started.get().screenHistory.clear();
        // The same controller is returned so that callers can go on driving its lifecycle.
        return started;
    }

    public static ActivityController<MainActivity> licensedStart(Intent intent) {
        // A second activity is built here with the given intent, and the calling test's field
        // activity is left alone.
        return licensedStart(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    public static MainActivity licensedStart() {
        // The cast to Intent selects the Intent overload. Callers that only need the activity take
        // it from the controller.
        return licensedStart((Intent) null).get();
    }

    static void idle() {
        // Robolectric's main looper runs queued tasks only when asked to. This call runs what is
        // due now, and delayed tasks wait until idleFor moves the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A controller key as MainService hands it on (a local broadcast). */
    public static void key(Context context, String action) {
        // The action is the package name plus the key name, so "BUTTON_NEXT_CLICK" becomes
        // "com.lorbevo.motomedialink.BUTTON_NEXT_CLICK".
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.lorbevo.motomedialink." + action));
        idle();
    }

    @Test
    public void aRefusedStartShowsOnlyTheSerialPromptAndNothingElseRuns() {
        // This test never calls licensedStart, so startApp never runs. Idling only lets the
        // activity finish showing the prompt.
        idle();
        assertSame(prompt, activity.currentScreen);
        assertEquals(activity.getString(R.string.Enter_serial_number_), prompt.promptView.getText().toString());
        // No MainService, no receivers: a controller key, a call and a parking hand-off reach nothing.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        assertTrue(shadowOf(activity.getApplication()).getRegisteredReceivers().stream().noneMatch(registered -> registered.broadcastReceiver == activity.musicReceiver));
        key(activity, "BUTTON_NEXT_CLICK");
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", "RINGING"));
        // newIntent delivers the intent through onNewIntent, as it would reach an activity that is
        // already running.
        controller.newIntent(new Intent().putExtra("intent", "com.lorbevo.motomedialink.ENTER_PARKING").putExtra("parking", 1));
        idle();
        // After all three inputs the prompt is still current and no parking screen was ever
        // created.
        assertSame(prompt, activity.currentScreen);
        assertNull(activity.screenProvider.parkingFragment);

        // The serial is typed in upper case and stored in lower case: "AB-1234" is stored as
        // "ab-1234".
        prompt.editText.setText("AB-1234");
        prompt.getView().findViewById(R.id.textInputOk).performClick();
        idle();
        assertEquals("ab-1234", AndroidUtils.getSerialNumber(activity));
        // A refused check leaves the prompt open for another try. The activity finishes only when
        // Cancel is pressed.
        assertSame(prompt, activity.currentScreen);
        assertFalse(activity.isFinishing());

        prompt.getView().findViewById(R.id.textInputCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLicensedStartRunsMainServiceShowsHomeAndAsksForWhatIsMissing() {
        // Unlike the refused start, this start calls startApp, which brings up the service, the
        // receivers and the home screen.
        licensedStart(controller);
        idle();
        assertTrue(activity.currentScreen instanceof DashboardFragment);
        assertEquals(MainService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        // Notification access is missing: its dialog's OK opens that settings page.
        String message = activity.getResources().getStringArray(R.array.missing_access_messages)[1];
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(shown -> message.equals(shadowOf((AlertDialog) shown).getMessage().toString())).findFirst().get();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button starts an activity with the notification-listener settings action.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void switchScreenShowsTheScreenInTheContentAreaAndBackReturnsToTheOneBefore() {
        licensedStart(controller);
        idle();
        BaseFragment home = activity.currentScreen;
        ActionsFragment menu = new ActionsFragment();
        // The new screen is placed in content_frame. The previous screen is hidden rather than
        // removed, so back can show it again.
        activity.switchScreen(menu, false, false, false);
        idle();
        assertSame(activity.findViewById(R.id.content_frame), menu.getView().getParent());
        assertTrue(menu.getView().isShown());
        assertTrue(home.isHidden());

        // Back returns to the previous screen. Home becomes current and visible again, and the
        // menu is hidden.
        activity.onBackPressed();
        idle();
        assertSame(home, activity.currentScreen);
        assertFalse(home.isHidden());
        assertTrue(menu.isHidden());
    }

    @Test
    public void theControllersKeysReachTheCurrentScreenAMenuMovesByItemAndRowWrappingAround() {
        licensedStart(controller);
        ActionsFragment menu = new ActionsFragment(); // 6 items in 2 columns
        activity.switchScreen(menu, false, false, false);
        idle();
        // Trace with 6 items in 2 columns: next moves from 0 to 1. Prev twice goes from 1 to 0,
        // then wraps from 0 to the last item, 5. Up moves one row, so 5 minus 2 columns gives 3.
        key(activity, "BUTTON_NEXT_CLICK");
        assertEquals(1, menu.selectedIndex);
        key(activity, "BUTTON_PREV_CLICK");
        key(activity, "BUTTON_PREV_CLICK");
        assertEquals(5, menu.selectedIndex);
        key(activity, "WW_UP_CLICK");
        assertEquals(3, menu.selectedIndex);
        // The items' selected flags follow selectedIndex: the new item is marked and the old one
        // is cleared.
        assertTrue(menu.menuItems.get(3).selected);
        assertFalse(menu.menuItems.get(5).selected);
    }
}
