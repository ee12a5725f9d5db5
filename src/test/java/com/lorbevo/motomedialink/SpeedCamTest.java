/*
 * Tests the speed camera feature end to end: importing a list served from a resource file into
 * SpeedCamDatabase, a failed import, a cancelled import, choosing which camera types alert, and
 * alerts raised when MainService gets location fixes near a stored camera. openMenu starts the app
 * with the list address pointed at the local server and returns the update menu. finishImport
 * waits for the pool's queued work and then runs the main looper. rows dumps the table as one
 * string so each test compares the whole stored state at once. The server field is shared with the
 * @After method, so whichever server a test last started is stopped.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.lorbevo.motomedialink.services.MainService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import speedcam.SpeedcamListServer;
import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.ListItemLayout;
import unnamed.SpeedCam;
import unnamed.SpeedCamDatabase;
import unnamed.SpeedCamTypesFragment;
import unnamed.SpeedCamUpdateFragment;

@RunWith(RobolectricTestRunner.class)
public class SpeedCamTest {
    /**
     * Null until openMenu runs; a test may replace it midway, and stopServer then stops the newer
     * one.
     */
    SpeedcamListServer server;
    MainActivity activity;

    /** The speed camera menu of a started app whose list address is the stand-in server. */
    SpeedCamUpdateFragment openMenu() throws Exception {
        server = new SpeedcamListServer(Paths.get("src/test/resources/speedcam_list.txt"));
        activity = MainActivityTest.licensedStart();
        // Set after the start and before the menu opens, so the import reads from the local
        // server.
        AppSettings.speedcamListUrl = server.url();
        activity.showSpeedCamsScreen(false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.screenProvider.selectUpdateSpeedcam;
    }

    void finishImport() throws Exception {
        // Blocks until the pool has run an empty task queued after the import, then idles so the
        // import's result dialog is showing.
        MainActivity.threadPool.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String rows() {
        StringBuilder rows = new StringBuilder();
        try (SpeedCamDatabase db = new SpeedCamDatabase(activity);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT id, description, type, speed FROM speedcam ORDER BY id", null)) {
            while (c.moveToNext()) rows.append(c.getLong(0)).append(' ').append(c.getString(1)).append(' ')
                    .append(c.getInt(2)).append(' ').append(c.getInt(3)).append(';');
        }
        return rows.toString();
    }

    @After
    public void stopServer() {
        // Tests that never call openMenu leave server null.
        if (server != null) server.stop();
    }

    @Test
    public void importStoresTheAcceptedRowsAndShowsTheirCount() throws Exception {
        SpeedCamUpdateFragment menu = openMenu();
        menu.onNextClick();
        // One next key and OK start the import, as the stored rows below confirm.
        menu.onOkClick();
        finishImport();
        // Only the two rows the test expects to be accepted are stored, with types 1 and 21.
        assertEquals("1 Cam A 1 50;2 Tunnel B 21 80;", rows());
        assertEquals("2 speed camera records imported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Started again, About shows the saved date and the cameras stored.
        activity = MainActivityTest.licensedStart();
        activity.showSpeedCamsScreen(false);
        shadowOf(Looper.getMainLooper()).idle();
        menu = activity.screenProvider.selectUpdateSpeedcam;
        // One step back from the menu's start reaches About, as the assertion on its text shows.
        menu.onPrevClick();
        menu.onOkClick();
        shadowOf(Looper.getMainLooper()).idle();
        String about = ((TextView) activity.findViewById(R.id.aboutSpeedcamUpdateDate)).getText().toString();
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        // The date is formatted dd/MM/yyyy in the default locale, so the check works in any time
        // zone, and the text must end with the count of stored rows.
        assertEquals(true, about.contains(": " + today + " ") && about.endsWith(", 2 records"));
    }

    @Test
    public void aFailedImportKeepsTheOldRowsAndTheirAlerts() throws Exception {
        SpeedCamUpdateFragment menu = openMenu();
        menu.onNextClick();
        menu.onOkClick();
        finishImport();
        // The first server is stopped before a second one is built on the changed list.
        server.stop();
        Path list = Files.createTempFile("speedcam", ".txt");
        // The appended line has a non-numeric value in its speed field, which the test expects to
        // make the whole import fail.
        Files.writeString(list, Files.readString(Paths.get("src/test/resources/speedcam_list.txt")) + "2.2,41.4,1,fast,0,0;[0000000004] Bad speed\n");
        server = new SpeedcamListServer(list);
        AppSettings.speedcamListUrl = server.url();
        // A marker date of 1 is written so the test can tell that the failed import left it alone.
        AndroidUtils.getPreferences(activity).edit().putLong("speedcamUpdateDate", 1L).commit();
        menu.onOkClick();
        finishImport();
        assertEquals("1 Cam A 1 50;2 Tunnel B 21 80;", rows());
        // The failure is not told as an import, and the old list's date stays.
        assertEquals("0 speed camera records imported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1L, AndroidUtils.getPreferences(activity).getLong("speedcamUpdateDate", 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SpeedCam cam = new SpeedCam();
        cam.lat = 41385100;
        cam.lon = 2173400;
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // Four fixes at 500, 480, 460 and 440 m due south of the camera's coordinates simulate an
        // approach; the rows kept from the first import must still raise the alert.
        for (int m = 500; m >= 440; m -= 20) service.onLocationChanged(fixSouthOf(cam, m));
        assertEquals("Cam A", shadowOf(app).getNextStartedActivity().getStringExtra("description"));
    }

    @Test
    public void cancelKeepsTheOldRows() throws Exception {
        SpeedCamUpdateFragment menu = openMenu();
        SpeedCam old = new SpeedCam();
        old.id = 7;
        old.description = "Old";
        old.type = 1;
        try (SpeedCamDatabase db = new SpeedCamDatabase(activity)) {
            // Inserted directly with id 7, type 1 and the default speed 0, so any import that got
            // through would show up as other rows.
            db.insertRecord(old);
        }
        CountDownLatch hold = new CountDownLatch(1);
        // Keeps a pool worker busy until the latch is released; the test relies on this holding
        // the import back until cancel has been pressed.
        MainActivity.threadPool.submit(() -> { hold.await(); return null; });
        menu.onNextClick();
        menu.onOkClick();
        // The neutral button of the import dialog is the cancel the test name refers to.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The held task is released only after the cancel has been handled, and then the queued
        // work is allowed to finish.
        hold.countDown();
        finishImport();
        assertEquals("7 Old 1 0;", rows());
    }

    @Test
    public void aTypeSwitchedOffAndOnAgainShowsOnAndIsNotStored() throws Exception {
        SpeedCamUpdateFragment menu = openMenu();
        // The static instance is taken before opening, because the same overlay object is reused
        // each time the selection opens.
        SpeedCamTypesFragment selection = SpeedCamTypesFragment.instance;
        menu.onNextClick();
        menu.onNextClick();
        menu.onOkClick();   // the type selection
        shadowOf(Looper.getMainLooper()).idle();
        // The selection starts with no focus (index −1), so six next keys land on index 5, which
        // is the row checked below.
        for (int i = 0; i < 6; i++) selection.onNextClick();   // to Traffic light
        selection.onOkClick();   // off, saved
        selection.onPrevLongClick();   // back to the menu
        menu.onOkClick();   // reopened at Traffic light
        selection.onOkClick();   // on again
        selection.onPrevLongClick();
        menu.onOkClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListItemLayout row = (ListItemLayout) selection.items.get(5);
        assertEquals("Traffic light", row.labelView.getText().toString());
        assertEquals(true, row.toggleButton.isChecked());
        // One step back is index 4; switching it off saves only its type code 21, because Traffic
        // light was switched back on and so is not stored.
        selection.onPrevClick();   // Tunnel
        selection.onOkClick();   // off
        assertEquals("21", AppSettings.ignoreSpeedCam);
        selection.focusIndex = -1;   // the overlay outlives the activity: the next test finds it unfocused
    }

    static LatLng southOf(SpeedCam cam, int metres) {
        // computeOffset moves the given number of metres along heading 180, due south, on the
        // sphere.
        return SphericalUtil.computeOffset(cam.getPosition(), metres, 180);
    }

    static Location fixSouthOf(SpeedCam cam, int metres) {
        Location fix = new Location("gps");
        fix.setLatitude(southOf(cam, metres).latitude);
        fix.setLongitude(southOf(cam, metres).longitude);
        return fix;
    }

    /**
     * Stores the same row the imported list produces first (id 1, type 1, speed 50), so alert
     * tests need no import.
     */
    static SpeedCam storedCam(Context context) {
        SpeedCam cam = new SpeedCam();
        cam.id = 1;
        cam.description = "Cam A";
        cam.lat = 41385100;
        cam.lon = 2173400;
        cam.type = 1;
        cam.speed = 50;
        try (SpeedCamDatabase db = new SpeedCamDatabase(context)) {
            db.insertRecord(cam);
        }
        return cam;
    }

    @Test
    public void aFixNearAStoredCameraRaisesItsAlertAndATypeSwitchedOffNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SpeedCam cam = storedCam(app);
        MainService service = Robolectric.buildService(MainService.class).create().get();
        // Approximate location only: the GPS provider, which needs the precise one, is not asked.
        assertEquals(0, shadowOf(app.getSystemService(LocationManager.class)).getRequestLocationUpdateListeners().size());
        // Fixes close in by 20 m from 500 m; the alert is expected and the last fix, 440 m, is the
        // distance it shows.
        for (int m = 500; m >= 440; m -= 20) service.onLocationChanged(fixSouthOf(cam, m));
        // The activity MainService started for the alert is started for real with that same
        // intent, so its screen can be read.
        activity = MainActivityTest.licensedStart(shadowOf(app).getNextStartedActivity()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("440m", ((TextView) activity.findViewById(R.id.distance)).getText().toString());

        activity.showSpeedCamsScreen(false);
        shadowOf(Looper.getMainLooper()).idle();
        SpeedCamUpdateFragment menu = activity.screenProvider.selectUpdateSpeedcam;
        menu.onNextClick();
        menu.onNextClick();
        // Two next keys and OK open the type selection.
        menu.onOkClick();
        shadowOf(Looper.getMainLooper()).idle();
        SpeedCamTypesFragment.instance.onNextClick();
        // From no focus, one next key selects the first type and OK switches it off; that type
        // must cover the stored camera, since no alert follows.
        SpeedCamTypesFragment.instance.onOkClick();
        // A new service instance is built after the change so it starts from the saved selection.
        service = Robolectric.buildService(MainService.class).create().get();
        for (int m = 500; m >= 440; m -= 20) service.onLocationChanged(fixSouthOf(cam, m));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDemoRouteDrivesAnAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpeedCam cam = storedCam(app);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        StringBuilder route = new StringBuilder();
        for (int m = 120; m >= 0; m -= 20) {
            route.append(southOf(cam, m).longitude).append(',').append(southOf(cam, m).latitude).append('\n');
        }
        // The route file in public Downloads holds "longitude,latitude" lines from 120 m south to
        // the camera itself in 20 m steps, seven points.
        Files.writeString(new File(downloads, "demoradares.csv").toPath(), route);
        Robolectric.buildService(MainService.class).create();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // A stop is sent first, so the demo then begins from a stopped state.
        broadcasts.sendBroadcast(new Intent("com.lorbevo.motomedialink.STOP_SCR"));
        broadcasts.sendBroadcast(new Intent("com.lorbevo.motomedialink.START_SCR").putExtra("demo", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = null;
        // The demo runs off the test thread, so this polls up to 200 times 50 ms (10 s) for the
        // first started activity.
        for (int i = 0; i < 200 && alert == null; i++) {
            Thread.sleep(50);
            alert = shadowOf(app).getNextStartedActivity();
        }
        // Stopped before asserting so the demo does not keep running after the test.
        broadcasts.sendBroadcast(new Intent("com.lorbevo.motomedialink.STOP_SCR"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.lorbevo.motomedialink.SPEED_CAM_NOTIFICATION", alert.getStringExtra("intent"));
        assertEquals("Cam A", alert.getStringExtra("description"));
    }
}
