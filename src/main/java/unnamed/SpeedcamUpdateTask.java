package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorbevo.motomedialink.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Runs one of two stages chosen by kind; stage 0 schedules a new instance with kind 1 (kind 2
 * after a failed import) on the main looper when it finishes, so the two always run in that order.
 */
public final class SpeedcamUpdateTask implements Runnable {
    public final int kind;
    public final DialogHolder host;

    public SpeedcamUpdateTask(DialogHolder host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        // kind 0 downloads and imports the list, any other kind finishes on the main thread
        switch (kind) {
            case 0 -> {
                int finish = 1;
                try {
                    URL url = new URL(AppSettings.speedcamListUrl);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    InputStreamReader inputStreamReader = new InputStreamReader(url.openStream());
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String line;
                    // The reader (and the stream under it) is closed on every path, a failed row too.
                    try (bufferedReader; SpeedCamDatabase speedCamDatabase = new SpeedCamDatabase(host.activity)) {
                        SpeedCam speedcam = new SpeedCam();
                        // The delete and every insert share one transaction, so the old rows stay
                        // until the whole import commits.
                        speedCamDatabase.getWritableDatabase().beginTransaction();
                        try {
                            speedCamDatabase.getWritableDatabase().execSQL("delete from speedcam");
                            do {
                                if ((line = bufferedReader.readLine()) == null) {
                                    break;
                                }
                                // Skips comment lines, the "X,Y," header row and blank lines.
                                if (line.startsWith(";") ||
                                        line.startsWith("X,Y,") ||
                                        line.trim().isEmpty()) {
                                    continue;
                                }
                                // The limit of 2 keeps everything after the first ';' as one field, so
                                // further ';' characters stay in the name.
                                String[] fields = line.split(";", 2);
                                String[] camera = fields[0].split(",");
                                // Rows without exactly six comma-separated fields before the ';' are
                                // skipped.
                                if (camera.length != 6) continue;

                                // A non-numeric field throws out to the catch below and ends the
                                // import; rows whose type is not in typeSet are skipped without
                                // counting.
                                int kindCamera = Integer.parseInt(camera[2].trim());

                                if(!SpeedCameraTypes.typeSet.contains(kindCamera)) {
                                    continue;
                                }
                                // host.step counts accepted rows only, so ids run 1, 2, 3… and the
                                // final value is the count shown later.
                                speedcam.id = ++host.step;

                                if (fields.length > 1) {
                                    // Drops the first 12 characters of the name field; a shorter field
                                    // throws.
                                    speedcam.description = fields[1].substring(12).trim();
                                } else {
                                    speedcam.description = "";
                                }
                                // Coordinates are stored as rounded integers scaled by one million,
                                // e.g. 2.5 becomes 2500000.
                                speedcam.lon = Math.round(Float.parseFloat(camera[0].trim())*1E6f);
                                speedcam.lat = Math.round(Float.parseFloat(camera[1].trim())*1E6f);
                                speedcam.type = Integer.parseInt(camera[2].trim());
                                speedcam.speed = Integer.parseInt(camera[3].trim());
                                speedcam.heading = Integer.parseInt(camera[4].trim());
                                speedcam.directionType = Integer.parseInt(camera[5].trim());
                                speedCamDatabase.insertRecord(speedcam);
                                // Copied into a local so the posted update carries this row's count.
                                int finalQtd = host.step;
                                new Handler(Looper.getMainLooper()).post(new UiUpdateTask(host, finalQtd, 1));
                            } while (!host.cancelled);
                            if (!host.cancelled) {
                                speedCamDatabase.getWritableDatabase().setTransactionSuccessful();
                            }
                        } finally {
                            // Ending without setTransactionSuccessful (cancelled, or a row that throws
                            // and ends the import) rolls back, restoring the rows deleted above.
                            speedCamDatabase.getWritableDatabase().endTransaction();
                            speedCamDatabase.getWritableDatabase().close();
                        }
                    }
                } catch (Exception e) {
                    Log.e(host.activity.logTag, "Error importing speedcam DB: " + e.getMessage());
                    // Rolled back: no row was imported, and the finish keeps the old date.
                    host.step = 0;
                    finish = 2;
                }
                // Posted after success, failure and cancellation alike, so the dialog is always
                // dismissed.
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                mainThreadHandler.post(new SpeedcamUpdateTask(host, finish));
            }
            default -> {
                host.dialog.dismiss();
                MainActivity activity = host.activity;
                long now = System.currentTimeMillis();
                SharedPreferences preferences = AndroidUtils.getPreferences(activity);
                SharedPreferences.Editor editor = preferences.edit();
                // Written on every finish but a failed import's, a cancelled one included.
                if (kind == 1) {
                    editor.putLong("speedcamUpdateDate", now);
                    editor.apply();
                }
                // About reads the date and counts the stored cameras itself.
                int step = host.step;
                activity.runOnUiThread(new UiRunnable(activity, step, activity));
            }
        }
    }
}
