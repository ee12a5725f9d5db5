package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import com.lorbevo.motomedialink.common.OverlayButtonService;

import unnamed.AndroidUtils;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    final MainActivity activity = start();

    static MainActivity start() {
        // Each test is a new start of the app: AppSettings binds to this run's preferences.
        AppSettings.sharedPreferences = null;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUncaughtExceptionEndsUpInTheCrashLog() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("wheel stuck");
        });
        crashing.start();
        crashing.join();
        String log = new String(Files.readAllBytes(Paths.get(AndroidUtils.getAppDirectory(), "mmlink.exc")));
        assertTrue(log, log.contains("wheel stuck") && log.contains("SettingsJobsTest"));
    }

    @Test
    @Config(qualifiers = "land")
    public void theOverlayButtonSavesWhereItIsDraggedAndItsClickStartsMainActivity() {
        OverlayButtonService service = Robolectric.setupService(OverlayButtonService.class);
        long down = SystemClock.uptimeMillis();
        service.onTouch(service.button, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        service.onTouch(service.button, MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_MOVE, 300, 200, 0));
        assertTrue(service.onTouch(service.button, MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_UP, 300, 200, 0)));
        SharedPreferences prefs = AndroidUtils.getPreferences(service);
        assertEquals(300 - Math.round(service.button.getWidth() / 2f), prefs.getInt("overlayButtonX", 0));
        assertEquals(200 - Math.round(service.button.getHeight() / 2f), prefs.getInt("overlayButtonY", 0));

        service.button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
    }
}
