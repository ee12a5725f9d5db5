/*
 * Robolectric tests of the Bluetooth link between MainService and a HandlebarController object.
 * Before each test the setup bonds one device, saves the preferences that make the service
 * connect, and starts MainActivity and then MainService. It waits for the connected notification
 * and attaches the controller to the streams of the socket the service opened. Tests push text
 * tokens through controller.send and poll with waitFor for the effects on screens, notifications,
 * local broadcasts, logs and the firmware configuration. waitFor and deliverStarted play the
 * system's part by idling the main looper and routing activity starts to the running
 * MainActivity's onNewIntent.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.services.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.HandlebarController;
import unnamed.AppSettings;
import unnamed.ArduinoLogFragment;
import unnamed.BaseFragment;
import unnamed.FirmwareFragment;
import unnamed.ParkingFragment;
import unnamed.SettingsFragment;

/** The handlebar controller's link: the stand-in sends tokens, the app's own chain handles them. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    /**
     * The only bonded device. Setup saves it as btMMLink, and the controller object is built with
     * it.
     */
    static final String ADDRESS = "00:11:22:AA:BB:CC";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 builds a new instance for each test, so every test gets a fresh controller and fresh
     * lifecycle controllers.
     */
    final HandlebarController controller = new HandlebarController(ADDRESS);
    ServiceController<MainService> serviceController;
    MainService service;
    ActivityController<MainActivity> activity;

    /** A screen that counts the keys reaching it. */
    public static class KeyScreen extends BaseFragment {
        /**
         * Only the next and wheel-up keys are counted; the other key callbacks keep BaseFragment's
         * behaviour.
         */
        int next, wheelUp;

        @Override
        public void onNextClick() {
            next++;
        }

        @Override
        public void onWheelUpClick() {
            wheelUp++;
        }
    }

    @Before
    public void pairAndConnect() {
        // The Bluetooth connect and scan permissions are granted before the adapter or the service
        // is used.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Set.of(adapter.getRemoteDevice(ADDRESS)));
        // Written to the default preferences file (package name plus _preferences) with commit,
        // which is synchronous, so the values are there before the activity and service read them.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("btMMLink", ADDRESS).putBoolean("connectMMLink", true).putBoolean("enableSCAlerts", false).commit();
        // Static fields outlive a test in the same JVM. The link, wwLocked and the cached
        // preferences are reset so each run starts from the values just written.
        MainActivity.mmLinkConnection = null;
        MainService.wwLocked = false;
        AppSettings.sharedPreferences = null;
        activity = MainActivityTest.licensedStart((Intent) null);
        // The service is built from the intent the activity used to start it, so the launch must
        // already have started it or the next started service is null.
        serviceController = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create();
        service = serviceController.get();
        // The connection is made off the main thread; its success shows as the text of
        // notification 1.
        waitFor(() -> app.getString(R.string.Connected_with_MMLink_Controller).equals(notificationText()));
        // The stand-in takes the device end of the socket the app opened.
        var socket = shadowOf(service.arduinoConnection.socket);
        // From here, controller.send feeds bytes for the app to read from the socket, and what the
        // app writes is kept for controller.received.
        controller.attach(socket.getInputStreamFeeder(), socket.getOutputStreamSink());
    }

    /** Waits, handing what MainService brings to the front to the activity as the system does. */
    void waitFor(BooleanSupplier condition) {
        // Polls up to 500 times with 10 ms sleeps, about 5 s of wall time, and delivers pending
        // activity starts between polls; a condition that is already true returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            deliverStarted();
        }
        // The check after the loop makes a timeout fail the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** The local broadcasts outlive a test: its receivers go with its service and activity. */
    @After
    public void stop() {
        // The activity goes through pause and stop before destroy, as the framework would, and
        // then the service is destroyed.
        activity.pause().stop().destroy();
        serviceController.destroy();
    }

    KeyScreen launch() {
        KeyScreen screen = new KeyScreen();
        activity.get().switchScreen(screen, false, false, false);
        // Idling lets the screen switch finish before any key token is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The activity as the system runs it: what MainService brings to the front reaches onNewIntent. */
    void deliverStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Intent> started = new ArrayList<>();
        // All queued starts are drained first, so any start made while newIntent runs waits for
        // the next call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) started.add(intent);
        for (Intent intent : started) {
            // Only starts aimed at MainActivity are delivered, as new intents to the running
            // instance; any others are discarded.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) activity.newIntent(intent);
        }
        // Idles again so that work posted by onNewIntent runs before the caller checks its
        // condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String notificationText() {
        var notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        // A missing text becomes the string "null", which never equals a status text.
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence("android.text"));
    }

    @Test
    public void connectsAndPingFillsTheFirmwareConfig() throws Exception {
        // The hand-off is told once, and does not come back to MainService.
        deliverStarted();
        assertEquals(app.getString(R.string.Connected_with_MMLink_Controller), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Fields are separated by =; the version 2.1.4 is expected to come out as versionCode 214.
        controller.send("PING=2.1.4=MMLink=1=2=3=4=0=1");
        // mmLinkConnection was reset to null in setup and stays null until a PING has been parsed.
        waitFor(() -> MainActivity.mmLinkConnection != null);
        assertEquals(214, MainActivity.mmLinkConnection.versionCode);
        assertEquals(1, MainActivity.mmLinkConnection.options);
    }

    @Test
    public void aDroppedLinkRetries() throws Exception {
        // Kept so the reconnected socket can be told apart from the first by identity.
        BluetoothSocket first = service.arduinoConnection.socket;
        ShadowBluetoothDevice.reset();
        controller.drop();
        waitFor(() -> app.getString(R.string.MMLink_Controller_disconnected).equals(notificationText()));
        // 31 steps of 100 ms advance the looper clock by 3.1 s, delivering activity starts after
        // each step, so delayed work posted for the retry can run.
        for (int i = 0; i < 31; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            deliverStarted();
        }
        // A reconnect shows as a new socket object on the connection.
        waitFor(() -> service.arduinoConnection.socket != first);
    }

    @Test
    public void nextReachesTheScreenWhenVisibleElseTheAppInFront() throws Exception {
        KeyScreen screen = launch();
        // While the activity is resumed, NEXTCLICK reaches the visible screen's onNextClick.
        controller.send("NEXTCLICK");
        waitFor(() -> screen.next == 1);

        ArrayList<String> background = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                background.add(intent.getAction());
            }
        }, new IntentFilter("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK"));
        // Once paused, the activity counts as in the background, so the second NEXTCLICK must go
        // out as the local broadcast and leave screen.next at 1.
        activity.pause();
        controller.send("NEXTCLICK");
        waitFor(() -> background.size() == 1);
        assertEquals(1, screen.next);
    }

    @Test
    public void parkingOpensAndCloses() throws Exception {
        KeyScreen screen = launch();
        // OPENPARKING1 opens the parking screen with mode 1 in its parkingMode text, and
        // DISABLEPARKING must bring back the screen shown before.
        controller.send("OPENPARKING1");
        waitFor(() -> activity.get().currentScreen instanceof ParkingFragment);
        ParkingFragment parking = (ParkingFragment) activity.get().currentScreen;
        assertEquals(app.getString(R.string.Parking_mode__d, 1), ((TextView) parking.getView().findViewById(R.id.parkingMode)).getText().toString());
        controller.send("DISABLEPARKING");
        waitFor(() -> activity.get().currentScreen == screen);
    }

    @Test
    public void theWheelLockShowsAndIgnoresWheelKeys() throws Exception {
        KeyScreen screen = launch();
        // MENUUPLCLICK turns on the wheel lock, which shows as a visible lockIcon.
        controller.send("MENUUPLCLICK");
        waitFor(() -> activity.get().findViewById(R.id.lockIcon).getVisibility() == View.VISIBLE);
        // Tokens are read in order, so once next has arrived the earlier wheel-up has been handled
        // too, and a wheelUp of 0 shows it was ignored.
        controller.send("WWUPCLICK");
        controller.send("NEXTCLICK");
        waitFor(() -> screen.next == 1);
        assertEquals(0, screen.wheelUp);
    }

    @Test
    public void logLinesReachTheLogs() throws Exception {
        launch();
        // The LOG= text must appear under the MMLink log tag without its prefix, and HELLO must be
        // the first log screen entry, ending in ": HELLO".
        controller.send("LOG=battery 12.6V");
        controller.send("HELLO");
        // arduinoLogFragment stays null until incoming lines create it, hence the wait.
        waitFor(() -> activity.get().screenProvider.arduinoLogFragment != null);
        ArduinoLogFragment log = activity.get().screenProvider.arduinoLogFragment;
        assertTrue(log.entries.get(0).endsWith(": HELLO"));
        assertTrue(ShadowLog.getLogsForTag("MMLink").stream().anyMatch(item -> item.msg.equals("battery 12.6V")));
    }

    @Test
    public void aFirmwareSaveReachesTheControllerAndItsEchoIsChecked() throws Exception {
        launch();
        // The PING fills mmLinkConnection, which the about text and the firmware screen read.
        controller.send("PING=2.1.4=MMLink=1=2=3=4=0=1");
        waitFor(() -> MainActivity.mmLinkConnection != null);
        SettingsFragment settings = new SettingsFragment();
        activity.get().switchScreen(settings, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A click on aboutDesc fills aboutFirmwareVersion with the firmware version from the last
        // PING.
        settings.onViewClick(settings.getView().findViewById(R.id.aboutDesc), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.Firmware_version__s, "2.1.4"), ((TextView) activity.get().findViewById(R.id.aboutFirmwareVersion)).getText().toString());
        settings.onViewClick(settings.getView().findViewById(R.id.firmwareConfig), 0);
        // The firmware screen is checked right after the click, with no idling, so it must become
        // current at once.
        assertSame(FirmwareFragment.instance, activity.get().currentScreen);
        // These three keys on the firmware screen are expected to end in CONFIG=2=2=3=4=1 being
        // written to the controller.
        controller.send("WWRIGHTCLICK");
        controller.send("PREVCLICK");
        controller.send("OKCLICK");
        waitFor(() -> controller.received().contains("CONFIG=2=2=3=4=1"));
        // The echoing PING now carries 2 in the field read as mode; 3 s of looper time then let
        // the check finish and show its success dialog.
        controller.send("PING=2.1.4=MMLink=2=2=3=4=0=1");
        waitFor(() -> MainActivity.mmLinkConnection.mode == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(app.getString(R.string.Firmware_configuration_saved_successfully),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theAccessibilityWatchdogWaitsForSilence() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Timeline on the main looper: an alive broadcast at 10 s, no warning by 20 s, and a "not
        // responding" log by 26 s. The warning therefore needs more than 10 s of silence after the
        // broadcast and comes within 16 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        broadcasts.sendBroadcast(new Intent("com.lorbevo.motomedialink.ACCESIBILITY_SERVICE_ALIVE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowLog.getLogsForTag("MMLink").stream().noneMatch(item -> item.msg.contains("not responding")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(ShadowLog.getLogsForTag("MMLink").stream().anyMatch(item -> item.msg.contains("not responding")));
    }
}
