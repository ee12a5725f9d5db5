/*
 * Maps a settings toggle's view id to a preference key and saves the new state through
 * SettingsFragment. For the overlay toggle it also starts or stops the overlay button service, so
 * the service follows the switch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.common.OverlayButtonService;

/**
 * Saves a toggle of SettingsFragment when it changes, under the preference its refresh reads; the
 * overlay button is started or stopped with its toggle.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final int kind;

    public CheckedChangeListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int id = button.getId();
        // Any id that no branch matches falls through to disableWifi. A new toggle needs its own
        // branch here, or its changes overwrite that key.
        String key = id == R.id.silenceNotifications ? "silenceNotifications"
                : id == R.id.waNotification ? "waNotification"
                : id == R.id.speedcamNotification ? "enableSCAlerts"
                : id == R.id.connectToMMlinkBT ? "connectMMLink"
                : id == R.id.keepScreenOn ? "keepScreenOn"
                : id == R.id.maxVolume ? "maxVolume"
                : id == R.id.stopMusicOnExit ? "stopMusicOnExit"
                : id == R.id.overlayButton ? "overlayButton"
                : "disableWifi";
        // The preference is saved before the service is touched, so the stored choice is in place
        // even if the service call throws.
        SettingsFragment.saveBoolean(fragment, key, checked);
        if (id == R.id.overlayButton) {
            Context context = button.getContext();
            Intent service = new Intent(context, OverlayButtonService.class);
            // Checked starts the service and unchecked stops it, once for each change of the
            // toggle.
            if (checked) {
                context.startService(service);
            } else {
                context.stopService(service);
            }
        }
    }
}
