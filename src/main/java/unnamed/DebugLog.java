package unnamed;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's debug log: every line goes to Logcat, and with EnableLog=1 in the settings file also
 * to mmlink.log in the app directory.
 */
public final class DebugLog {
    public static final String TAG = "MMLink";

    public static void log(String message) {
        Log.d(TAG, message);
        if (AppSettings.enableLog) {
            try (FileWriter writer = new FileWriter(AndroidUtils.getAppDirectory() + "/mmlink.log", true)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + message + "\n");
            } catch (IOException e) {
                Log.w(TAG, "cannot write mmlink.log", e);
            }
        }
    }
}
