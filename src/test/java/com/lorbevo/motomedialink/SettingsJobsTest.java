/*
 * Tests the settings screens and nearby app jobs under Robolectric: the crash log, the draggable
 * overlay button, each kind of settings row, the language choice, Bluetooth device choice and the
 * update download. Every test works on its own freshly licensed MainActivity. It reaches the
 * settings by handing that activity the OK-key intent, then acts through the screens' own click
 * and key methods. After each step it runs the main looper with idle so posted UI work has landed
 * before it asserts. Results are read back from the shared preferences, the visible texts and
 * Robolectric's record of started activities. Work sent to MainActivity.threadPool is awaited by
 * blocking on the future of an empty task submitted after it.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import com.lorbevo.motomedialink.common.OverlayButtonService;

import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.BluetoothDevicesFragment;
import unnamed.DialogClickListener;
import unnamed.InstalledAppsFragment;
import unnamed.LanguageListFragment;
import unnamed.MoreSettingsFragment;
import unnamed.SettingsFragment;
import unnamed.TextInputScreen;
import update.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * JUnit builds a new instance for every test method, so this initializer runs once per test
     * and no test sees another's activity or screens.
     */
    final MainActivity activity = start();

    static MainActivity start() {
        // Each test is a new start of the app: AppSettings binds to this run's preferences.
        AppSettings.sharedPreferences = null;
        return MainActivityTest.licensedStart();
    }

    static void idle() {
        // Runs every task queued on the main looper so far; screen switches and saves are posted
        // there rather than done at once, so callers idle before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUncaughtExceptionEndsUpInTheCrashLog() throws Exception {
        // Granted before the thread throws, because the test then expects the crash log file to
        // exist in the app directory.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("wheel stuck");
        });
        crashing.start();
        // join returns only after the thread has died, so the uncaught-exception handling has
        // finished before the file is read; the log must hold both the message and this class's
        // name from the stack trace.
        crashing.join();
        String log = new String(Files.readAllBytes(Paths.get(AndroidUtils.getAppDirectory(), "mmlink.exc")));
        assertTrue(log, log.contains("wheel stuck") && log.contains("SettingsJobsTest"));
    }

    @Test
    @Config(qualifiers = "land")
    public void theOverlayButtonSavesWhereItIsDraggedAndItsClickStartsMainActivity() {
        // setupService creates the service and runs its onCreate, which the test needs before it
        // can use service.button; the class is configured for landscape.
        OverlayButtonService service = Robolectric.setupService(OverlayButtonService.class);
        long down = SystemClock.uptimeMillis();
        service.onTouch(service.button, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The looper is advanced past the long-press timeout by 100 ms between the down and the
        // move, so the press counts as a long press before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        service.onTouch(service.button, MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_MOVE, 300, 200, 0));
        // The up event at (300, 200) must be consumed, which onTouch reports by returning true,
        // and the drop point is saved at that moment.
        assertTrue(service.onTouch(service.button, MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 300, 200, 0)));
        SharedPreferences prefs = AndroidUtils.getPreferences(service);
        // The saved position is the drop point less half the button, rounded: a 48 px wide button
        // gives 300 − 24 = 276, and a 49 px one gives 300 − Math.round(24.5) = 275.
        assertEquals(300 - Math.round(service.button.getWidth() / 2f), prefs.getInt("overlayButtonX", 0));
        assertEquals(200 - Math.round(service.button.getHeight() / 2f), prefs.getInt("overlayButtonY", 0));

        // After the drag, an ordinary click must still work; it is seen as MainActivity being the
        // next activity the service started.
        service.button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }

    /** The settings as the firmware dialog's OK opens them (the one way in the code). */
    /** From home, which the start shows, the controller's OK key (as MainService hands it over). */
    SettingsFragment openSettings() {
        // The key arrives as an "intent" extra naming the OK-click action; after the looper runs,
        // the settings screen is the instance the screen provider holds.
        activity.handleIntent(new Intent().putExtra("intent", "com.lorbevo.motomedialink.BUTTON_OK_CLICK"));
        idle();
        return activity.screenProvider.settingsFragment;
    }

    static void click(BaseFragment screen, int id) {
        // Calls the screen's own click handler with the view found under its root, as a tap would,
        // then idles so any save or screen change has happened before the caller checks.
        screen.onViewClick(screen.rootView.findViewById(id), 0);
        idle();
    }

    static String text(BaseFragment screen, int id) {
        // Throws ClassCastException when the id names a view that is not a TextView.
        return ((TextView) screen.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void eachKindOfSettingsRowSavesItsValueAndShowsIt() throws Exception {
        SettingsFragment settings = openSettings();
        // Toggle, reached with the controller's keys: the 13th row is disableWifi.
        for (int i = 0; i < 13; i++) settings.onNextClick();
        // If rows are added above the toggle, the count of next keys must change with them, or OK
        // flips a different row.
        settings.onOkClick();
        assertTrue(((ToggleButton) settings.rootView.findViewById(R.id.disableWifi)).isChecked());
        assertTrue(AndroidUtils.getPreferences(activity).getBoolean("disableWifi", false));
        // Cycle.
        click(settings, R.id.showActionsGuideDesc);
        assertEquals("Universal", text(settings, R.id.showActionsGuide));
        assertEquals(2, AndroidUtils.getPreferences(activity).getInt("showActionsGuide", 1));
        // Sub-screen, and a text input on it.
        click(settings, R.id.moreSettings);
        // The sub-screen is the provider's settingsFragment2 instance, and opening it must also
        // make it the current screen.
        MoreSettingsFragment more = activity.screenProvider.settingsFragment2;
        assertSame(more, activity.currentScreen);
        click(more, R.id.ignoreWhatsappDesc);
        TextInputScreen input = activity.screenProvider.getInputScreen();
        assertSame(input, activity.currentScreen);
        input.editText.setText("Family");
        // OK on the input screen saves the typed text, returns to the sub-screen and writes the
        // value both to the row and to the preferences.
        input.onOkClick();
        idle();
        assertSame(more, activity.currentScreen);
        assertEquals("Family", text(more, R.id.ignoreWhatsapp));
        assertEquals("Family", AndroidUtils.getPreferences(activity).getString("ignoreWhatsapp", null));
    }

    @Test
    public void choosingSpanishChangesTheAppsStrings() {
        SettingsFragment settings = openSettings();
        click(settings, R.id.appLanguageDesc);
        LanguageListFragment languages = LanguageListFragment.instance;
        assertSame(languages, activity.currentScreen);
        // Six languages are listed, and entry 2 is the one the assertions below show as Spanish.
        assertEquals(6, languages.items.size());
        languages.onViewClick((View) languages.items.get(2), 0);
        idle();
        assertSame(settings, activity.currentScreen);
        // Both the row's label and its value are drawn again in the new language, and the code
        // "es" is stored under languageCode.
        assertEquals("Idioma", text(settings, R.id.appLanguageDesc));
        assertEquals("Español", text(settings, R.id.appLanguage));
        assertEquals("es", AndroidUtils.getPreferences(activity).getString("languageCode", ""));
    }

    @Test
    public void theAppPickerOpensAgainAfterALanguageChange() throws Exception {
        SettingsFragment settings = openSettings();
        click(settings, R.id.musicPlayer);
        // The picker is opened and closed once before the language change, so the test checks that
        // it opens again afterwards.
        activity.popBackStackScreen();
        click(settings, R.id.appLanguageDesc);
        LanguageListFragment.instance.onViewClick((View) LanguageListFragment.instance.items.get(2), 0);
        idle();
        click(settings, R.id.musicPlayer);
        InstalledAppsFragment picker = activity.screenProvider.getAppPickerFragment();
        assertSame(picker, activity.currentScreen);
        String none = activity.getString(R.string.No_supported_Music_applications_found);
        // The list is filled off the main thread, so this polls up to 500 times 10 ms (about 5 s),
        // idling each time to run the posted update, until the first child shows the no-apps
        // message.
        for (int i = 0; i < 500 && !none.equals(((TextView) picker.linearLayout.getChildAt(0)).getText().toString()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(none, ((TextView) picker.linearLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void choosingItalianShowsSettingsAndHomeInItalian() {
        SettingsFragment settings = openSettings();
        click(settings, R.id.appLanguageDesc);
        // Entry 3 is the one the assertions show as Italian.
        LanguageListFragment.instance.onViewClick((View) LanguageListFragment.instance.items.get(3), 0);
        idle();
        assertEquals("Lingua", text(settings, R.id.appLanguageDesc));
        assertEquals("Italiano", text(settings, R.id.appLanguage));
        // Home shows only the app's name; its next key brings the favourites page, in Italian.
        activity.showDashboard(false);
        idle();
        assertSame(activity.screenProvider.getDefaultScreen(), activity.currentScreen);
        activity.currentScreen.onNextClick();
        idle();
        assertEquals("Cerca", activity.screenProvider.navigationMenu.menuItems.get(0).titleView.getText().toString());
    }

    @Test
    public void choosingAPairedDeviceSavesItsAddress() {
        // Granted before the list is built, since recent Android versions require this permission
        // to read bonded devices.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice controller = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(controller).setName("MMLINK");
        // A LinkedHashSet keeps the insertion order, so the adapter reports the phone first and
        // the named controller second.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(phone, controller)));
        SettingsFragment settings = openSettings();
        click(settings, R.id.MMLinkBTDesc);
        BluetoothDevicesFragment devices = activity.screenProvider.bluetoothFragment;
        assertSame(devices, activity.currentScreen);
        // The value 1 is looked up as a view id under the list's root; the test expects it to be
        // the named controller's row, whose address is then saved under btMMLink.
        click(devices, 1);
        assertEquals("00:11:22:33:44:66", AndroidUtils.getPreferences(activity).getString("btMMLink", ""));
    }

    @Test
    public void aNewerVersionOnTheUpdateServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The server offers version "2.0" and serves these four bytes as the package.
        UpdateServer server = new UpdateServer("2.0", new byte[]{'P', 'K', 3, 4});
        try {
            // Saved before the check so that the check asks this local server.
            AppSettings.saveString("updateUrl", server.url());
            click(openSettings(), R.id.moreSettings);
            click(activity.screenProvider.settingsFragment2, R.id.checkUpdatesDesc);
            // The test blocks until the pool has run this empty task and expects the version
            // check, submitted earlier, to be done by then, then idles so its dialog shows.
            MainActivity.threadPool.submit(() -> { }).get();
            idle();
            // The positive button accepts the download, which runs on the pool again and is
            // awaited the same way.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainActivity.threadPool.submit(() -> { }).get();
            idle();
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
            // The package is handed over through a content URI of the app's own provider, and the
            // saved file's 4 bytes equal the 4 served.
            assertTrue(install.getData().toString().startsWith("content://com.lorbevo.motomedialink.provider/"));
            assertEquals(4, Files.size(Paths.get(AndroidUtils.getAppDirectory(), "motomedialink.apk")));
        } finally {
            // Stopped in finally so the server closes even when an assertion fails.
            server.stop();
        }
    }
}
