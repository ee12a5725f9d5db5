package unnamed;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Looks for a newer version of the app on the update server (AppSettings.updateUrl): reads the
 * newest version's name from its "version" file and, when it is newer than the installed one,
 * asks; yes downloads it with BackgroundTask kind 4, which hands it to the installer
 * (ApkInstallRunnable).
 */
public final class UpdateChecker {
    public final MainActivity activity;
    /** Says so when the installed version is the newest. */
    public final boolean reportLatest;
    /** Says so when the server can't be asked. */
    public final boolean reportErrors;

    public UpdateChecker(MainActivity activity, boolean reportLatest, boolean reportErrors) {
        this.activity = activity;
        this.reportLatest = reportLatest;
        this.reportErrors = reportErrors;
    }

    public void check() {
        MainActivity.threadPool.submit(() -> {
            String newest = null;
            try (InputStream in = new URL(AppSettings.updateUrl + "version").openStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] data = new byte[256];
                for (int count; (count = in.read(data)) != -1; ) text.write(data, 0, count);
                newest = text.toString("UTF-8").trim();
            } catch (Exception e) {
                Log.e(activity.logTag, "UpdateChecker", e);
            }
            String version = newest;
            activity.handler.post(() -> onNewestVersion(version));
        });
    }

    public void onNewestVersion(String newest) {
        if (newest == null || newest.isEmpty()) {
            if (reportErrors) AndroidUtils.showToast(activity, activity.getString(R.string.Unable_to_check_for_updates));
        } else if (compareVersions(newest, AndroidUtils.getAppVersion(activity, activity.getPackageName())) <= 0) {
            if (reportLatest) AndroidUtils.showToast(activity, activity.getString(R.string.You_have_the_latest_version));
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.New_version_available, newest))
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> download(newest))
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        }
    }

    /** Shows the download's progress with a Cancel button and starts it. */
    public void download(String version) {
        ProgressDialogHolder holder = new ProgressDialogHolder(activity);
        holder.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        holder.progressBar.setMax(100);
        holder.dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.Downloading_new_version)
                .setView(holder.progressBar)
                .setCancelable(false)
                .setNegativeButton(R.string.Cancel, (dialog, which) -> holder.cancelled = true)
                .show();
        holder.running = true;
        MainActivity.threadPool.submit(new BackgroundTask(holder, 4, version));
    }

    /** Compares dotted version names part by part as numbers: "1.10" is newer than "1.9". */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
