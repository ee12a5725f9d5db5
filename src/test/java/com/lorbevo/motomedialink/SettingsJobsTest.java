package com.lorbevo.motomedialink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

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
}
