/*
 * Runnable that ends a download of a new application version, either reporting that it was
 * cancelled or handing the downloaded APK to the system installer. The action code picks the
 * branch: 0 shows a cancellation toast. Any other value dismisses the progress dialog held by the
 * ProgressDialogHolder. When the holder's running flag is clear and the APK file exists with
 * nonzero length, it starts the package installer through a FileProvider content URI. Every
 * failure path, including a missing installer activity, ends in the same error toast.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.io.File;

public final class ApkInstallRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 reports cancellation, and every other value runs the install
     * path.
     */
    public final int action;
    /**
     * Supplies the activity, the progress dialog and the running flag that run reads.
     */
    public final ProgressDialogHolder task;

    public ApkInstallRunnable(ProgressDialogHolder downloadTask, int action) {
        this.action = action;
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Cancel action
                Context ctx = task.activity;
                AndroidUtils.showToast(ctx, ctx.getString(R.string.Download_of_the_new_application_version_cancelled));
                break;

            default:
                // Post-execute APK install
                MainActivity act = task.activity;
                final String TAG = act.logTag;

                try {
                    // The dialog is dismissed before any check, so it closes whether the installer
                    // starts or an error toast follows.
                    task.dialog.dismiss();
                    // Installation proceeds only when the download ran to its end (running
                    // cleared); a failed download leaves running set and shows the error toast.
                    if (!task.running) {
                        File apkFile = new File(AndroidUtils.getAppDirectory() + "/motomedialink.apk");
                        // A zero-length file is treated the same as a missing one and gives the
                        // error toast.
                        if (apkFile.exists() && apkFile.length() != 0) {
                            // The authority is the package name plus ".provider". It must match a
                            // declared FileProvider, or getUriForFile throws and the generic catch
                            // shows the error toast.
                            String authority = act.getPackageName() + ".provider";
                            Uri contentUri = FileProvider.getUriForFile(act, authority, apkFile);
                            Intent installIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
                            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            // The URI is also set as clip data, so the read grant added below
                            // applies to it.
                            ClipData clipData = ClipData.newRawUri("MotoMediaLink APK", contentUri);
                            installIntent.setClipData(clipData);
                            // Without the read grant the installer cannot open the file.
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            act.startActivity(installIntent);
                        } else {
                            AndroidUtils.showToast(act, act.getString(R.string.Error_downloading_new_version_of_the_application));
                        }
                    } else {
                        AndroidUtils.showToast(act, act.getString(R.string.Error_downloading_new_version_of_the_application));
                    }
                } catch (ActivityNotFoundException ex) {
                    Log.e(TAG, "DownloadNewVersionTask:onPostExecute:installer", ex);
                    AndroidUtils.showToast(act, act.getString(R.string.Error_downloading_new_version_of_the_application));
                } catch (Exception ex) {
                    Log.e(TAG, "DownloadNewVersionTask:onPostExecute", ex);
                    AndroidUtils.showToast(act, act.getString(R.string.Error_downloading_new_version_of_the_application));
                }
                break;
        }
    }
}
