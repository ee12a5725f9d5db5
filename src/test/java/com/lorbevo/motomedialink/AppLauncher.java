package com.lorbevo.motomedialink;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.nio.file.Paths;


import speedcam.SpeedcamListServer;
import unnamed.AppSettings;
import update.UpdateServer;

/**
 * The app's start with Robolectric as the host: Robolectric creates the real App from the manifest
 * and launches MainActivity as Android's launcher would; this prints the screen it shows (the
 * fragment's class and the texts on screen) and writes it to target/screen.png. Run with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // The speed camera list's server stands in on this machine (stubs/speedcam).
        SpeedcamListServer speedcams = new SpeedcamListServer(Paths.get("src/test/resources/speedcam_list.txt"));
        AppSettings.speedcamListUrl = speedcams.url();
        // So is the update server (stubs/update), offering the installed version: nothing to update.
        UpdateServer updates = new UpdateServer("1.0", new byte[0]);
        AppSettings.updateUrl = updates.url();
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = launched.get();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            System.out.println(item.tag + ": " + item.msg);
        System.out.println("Screen: " + (activity.currentScreen == null ? "none" : activity.currentScreen.getClass().getName()));
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        speedcams.stop();
        updates.stop();
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
