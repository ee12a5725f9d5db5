/*
 * Handles a click on a dialog of the main activity, with the index given at construction choosing
 * the action. Index 0 records the "advertNotified" flag in preferences, and indexes 1 to 6 open a
 * system settings screen. Index 7 or any other value switches the activity to its settings
 * fragment. Branches 0 to 6 dismiss the dialog after acting; the settings-fragment branches do
 * not.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lorbevo.motomedialink.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; every value above 6 behaves like 7.
     */
    public final int index;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int index = this.index;
        MainActivity mainActivity = this.activity;
        Intent intent = null;
        FirmwareConfig connection;
        switch (index) {
            case 0:
                connection = MainActivity.mmLinkConnection;
                // apply writes the flag in the background without blocking the click.
                SharedPreferences.Editor edit = AndroidUtils.getPreferences(mainActivity).edit();
                edit.putBoolean("advertNotified", true);
                edit.apply();
                dialogInterface.dismiss();
                return;
            case 1:
                connection = MainActivity.mmLinkConnection;
                // Branches 1 to 6 differ only in the settings action string and in the flags or
                // extras they add.
                intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            case 2:
                connection = MainActivity.mmLinkConnection;
                mainActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                dialogInterface.dismiss();
                return;
            case 3:
                connection = MainActivity.mmLinkConnection;
                intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            case 4:
                connection = MainActivity.mmLinkConnection;
                intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            case 5:
                connection = MainActivity.mmLinkConnection;
                intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                // Passes this app's package name as an extra so the settings screen concerns this
                // app.
                intent.putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            case 6:
                connection = MainActivity.mmLinkConnection;
                // Only this branch catches a missing settings activity. It shows a message instead
                // of letting the exception escape, and still dismisses the dialog.
                try {
                    intent = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AndroidUtils.showMessage(mainActivity, "Could not open Settings to change battery optimizations");
                }
                dialogInterface.dismiss();
                return;
            case 7:
                connection = MainActivity.mmLinkConnection;
                MainState dialogFactory = mainActivity.screenProvider;
                SettingsFragment settingsFragment = dialogFactory.settingsFragment;
                // The fragment is created once and stored on screenProvider, so later clicks reuse
                // the same instance.
                if (settingsFragment == null) {
                    settingsFragment = new SettingsFragment();
                    dialogFactory.settingsFragment = settingsFragment;
                }
                // Unlike the branches above, this one does not dismiss the dialog.
                mainActivity.switchScreen(settingsFragment, false, false, false);
                return;
            default:
                connection = MainActivity.mmLinkConnection;
                MainState provider = mainActivity.screenProvider;
                SettingsFragment fragment = provider.settingsFragment;
                if (fragment == null) {
                    fragment = new SettingsFragment();
                    provider.settingsFragment = fragment;
                }
                mainActivity.switchScreen(fragment, false, false, false);
                return;
        }
    }
}
