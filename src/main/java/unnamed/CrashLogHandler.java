package unnamed;

import android.content.pm.PackageManager;
import android.util.Log;

import com.lorbevo.motomedialink.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the crash to a log file (with the storage permission), exits the app, then hands the
 * exception to the handler it replaced.
 */
public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    public final MainActivity activity;

    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashLogHandler(MainActivity activity, Thread.UncaughtExceptionHandler h) {
        this.activity = activity;
        this.previousHandler = h;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable t) {
        MainActivity mainActivity = this.activity;

        // The app is marked inactive before anything else, even when the permission check fails.
        mainActivity.setAppActive(false);
        int permission = AndroidUtils.checkSelfPermission(mainActivity, "android.permission.WRITE_EXTERNAL_STORAGE");

        // The log is written only with the permission granted; exiting and chaining to the previous
        // handler happen either way.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // Append the crash details to a log file in the app's folder, beside DebugLog's mmlink.log.
            try {
                // Opened in append mode, so each crash adds to the existing file.
                new File(AndroidUtils.getAppDirectory()).mkdirs();
                Writer sw = new FileWriter(AndroidUtils.getAppDirectory() + "/mmlink.exc", true);
                // One timestamp, taken once, prefixes every line of this crash.
                Date time = Calendar.getInstance().getTime();
                DateFormat formatter = new SimpleDateFormat("dd/MM/yy HH:mm:ss", Locale.getDefault());
                String appVersion = AndroidUtils.getAppVersion(mainActivity, mainActivity.getPackageName());
                sw.append("[").append(formatter.format(time)).append("] Version:").append(appVersion).append("\n");
                sw.append("[").append(formatter.format(time)).append("] ").append(t.getLocalizedMessage()).append("\n");
                StackTraceElement[] elements = t.getStackTrace();

                for (StackTraceElement element : elements) {
                    sw.write("[" + formatter.format(time) + "] at " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")\n");
                }

                sw.write("\n");
                sw.flush();
                sw.close();
            } catch (Throwable logEx) {
                Log.e("MotoMediaLinkApp", logEx.getMessage(), logEx);
            }
        }
        Log.e("MotoMediaLinkApp", t.getMessage(), t);
        mainActivity.exitApp();
        Thread.UncaughtExceptionHandler handler = this.previousHandler;
        if (handler != null) {
            handler.uncaughtException(thread, t);
        }
    }
}
