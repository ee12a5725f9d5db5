/*
 * Geocodes a typed address, then on the UI thread either shows a not-found message or passes the
 * first match to a reused LocationConfirmationFragment and switches to it. From API 33 the
 * platform's listener calls back into this object. Older releases run the blocking lookup on a new
 * thread, and an error counts as no result.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the address typed for favourite slot `slot` of page `group` and shows what it finds on
 * LocationConfirmationFragment, whose confirmation asks for the favourite's name.
 */
public final class ContactPickerListener implements StringResultCallback, Geocoder.GeocodeListener {
    public final MainActivity activity;
    public final int slot;
    public final int group;

    public ContactPickerListener(MainActivity activity, int slot, int group) {
        this.activity = activity;
        this.slot = slot;
        this.group = group;
    }

    @Override
    public void onValue(String address) {
        Geocoder geocoder = new Geocoder(activity);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(address, 1, this);
            return;
        }
        // The blocking overload must stay off the UI thread, so it runs on its own thread.
        new Thread(() -> {
            try {
                onGeocode(geocoder.getFromLocationName(address, 1));
            } catch (IOException e) {
                onError(e.getMessage());
            }
        }).start();
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        // Screen work is posted to the UI thread because the thread-based path calls this from a
        // worker thread.
        activity.runOnUiThread(() -> {
            if (addresses == null || addresses.isEmpty()) {
                AndroidUtils.showMessage(activity, activity.getString(R.string.Address_not_found));
                return;
            }
            MainState screens = activity.screenProvider;
            // Created once and kept on MainState, so later lookups reuse and overwrite it.
            if (screens.locationConfirmation == null) {
                screens.locationConfirmation = new LocationConfirmationFragment();
            }
            LocationConfirmationFragment confirmation = screens.locationConfirmation;
            confirmation.address = addresses.get(0);
            confirmation.zoomLevel = slot;
            confirmation.confirmListener = new MenuActionListener(activity, group);
            activity.switchScreen(confirmation, false, false, false);
        });
    }

    @Override
    public void onError(String message) {
        // Any error becomes a null list, which shows the not-found message.
        onGeocode(null);
    }
}
