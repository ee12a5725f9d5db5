/*
 * Callback object for several MainActivity dialogs and menus, in which one integer id tells each
 * callback what to do. Each method switches on actionId on its own, so an id only has meaning for
 * the callback that receives it. Any id a switch does not list takes that switch's default branch.
 * The reactions store settings through AppSettings or preferences, then move the activity to
 * another screen. They reuse fragments cached in MainState and create them on first use.
 */
package unnamed;

import android.accounts.AccountManager;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.google.android.gms.maps.model.LatLng;

/**
 * Callback handler whose behaviour is selected by the action id given at construction.
 */
public final class MenuActionListener implements StringResultCallback, ConfirmListener, MenuDismissListener, AppSelectListener {

    public final int actionId;
    public final MainActivity activity;

    public MenuActionListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onLocationPicked(int userIndex, LatLng location) {
        MainActivity self = activity;
        // The activity's shared text input screen gets a name prompt and an empty default. The
        // ResultCallback carries the picked location, the user index and this actionId along with
        // it.
        TextInputScreen locationMenu = self.screenProvider.getInputScreen();
        locationMenu.setup(self.getString(R.string.Location_name_), "", new ResultCallback(self, userIndex, actionId, location, 1));
        self.switchScreen(self.screenProvider.getInputScreen(), false, false, false);
    }

    @Override
    public void onAppSelected(String packageName) {
        switch (actionId) {
            // Id 6 saves the package as the music app and restarts media session tracking; every
            // other id treats it as the navigation app.
            case 6:
                AppSettings.saveString("musicApp", packageName);
                activity.resetMediaState();
                activity.startMediaSessionTracking();
                activity.showFavoritesScreen();
                return;
            default:
                AppSettings.saveString("gpsApp", packageName);
                AppSettings.saveString("gpsAppName", AndroidUtils.getAppLabel(activity, packageName));
                // Package names are matched ignoring case. For the registry entries at positions 4
                // and 5, saveInt is called for kurvigerNavigateXPos with 0.
                if (NavigationAppRegistry.NAV_APP_PACKAGES.get(4).equalsIgnoreCase(packageName)
                        || NavigationAppRegistry.NAV_APP_PACKAGES.get(5).equalsIgnoreCase(packageName)) {
                    AppSettings.saveInt(0, "kurvigerNavigateXPos");
                }
                // The menus are made again for the new app (OsmAnd and OsmAnd+ share one).
                activity.removeScreens(NavigationAppRegistry.NAV_APP_CLASSES);
                activity.showFavoritesScreen();
                return;
        }
    }

    @Override
    public void onValue(String value) {
        switch (actionId) {
            case 8:
                // The serial is stored lowercased, then read back through getSerialNumber.
                AndroidUtils.savePreference(activity, "serial", value.toLowerCase());
                String serialNumber = AndroidUtils.getSerialNumber(activity);
                // A non-empty serial goes to validation; an empty one opens the account chooser
                // instead.
                if (!serialNumber.isEmpty()) {
                    // Only a valid serial shows the toast and exits the app. An invalid one
                    // returns and keeps the current screen.
                    if (activity.checkSerialNumber(null)) {
                        AndroidUtils.showToast(activity, activity.getString(R.string.Valid_serial_number__Run_the_application_again));
                        AndroidUtils.showToast(activity, activity.getString(R.string.Valid_serial_number__Run_the_application_again));
                        activity.exitApp();
                    }
                    return;
                }
                // The chooser is limited to the "com.google" account type, and its result returns
                // to the activity with request code 1.
                Intent intent = AccountManager.newChooseAccountIntent(
                        null, null,
                        new String[]{"com.google"},
                        null, null, null, null);
                activity.startActivityForResult(intent, 1);
                return;
            default:
                // Any other id saves the value as ignoreWhatsapp and returns to the settings
                // fragment, which is cached in MainState on first use.
                AppSettings.saveString("ignoreWhatsapp", value);
                MainState mainState = activity.screenProvider;
                MoreSettingsFragment settings = mainState.settingsFragment2;
                if (settings == null) {
                    settings = new MoreSettingsFragment();
                    mainState.settingsFragment2 = settings;
                }
                activity.switchScreen(settings, true, false, false);
                return;
        }
    }

    public void onMenuActionPerformed() {
        // Ids 0 to 4 have branches. Id 4 and any unlisted id run the same code and open the cached
        // maps navigation fragment.
        switch (actionId) {
            case 0:
                activity.exitApp();
                break;
            case 1:
            case 2:
                activity.showDashboard(false);
                break;
            case 3:
                // The kill request is sent as a local broadcast before the screen changes.
                // LocalBroadcastManager delivers it only within this app's process.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(
                        "com.lorbevo.motomedialink.KILL_MAPS_NAVIGATION"));
                activity.switchScreen(activity.screenProvider.getDefaultScreen(), false, false, false);
                break;
            case 4:
                MainState mainState = activity.screenProvider;
                MapsNavigationFragment maps = mainState.mapsNavigationFragment;
                if (maps == null) {
                    maps = new MapsNavigationFragment();
                    mainState.mapsNavigationFragment = maps;
                }
                activity.switchScreen(maps, false, false, false);
                break;
            default:
                MainState mainState2 = activity.screenProvider;
                MapsNavigationFragment maps2 = mainState2.mapsNavigationFragment;
                if (maps2 == null) {
                    maps2 = new MapsNavigationFragment();
                    mainState2.mapsNavigationFragment = maps2;
                }
                activity.switchScreen(maps2, false, false, false);
                break;
        }
    }

    public void onMenuDismissed() {
        // Ids 7, 9 and 12 have their own reactions. Every other id returns to the settings
        // fragment, as onValue's default does.
        switch (actionId) {
            case 7:
                activity.showFavoritesScreen();
                return;
            case 9:
                activity.exitApp();
                return;
            case 12:
                activity.showDashboard(true);
                return;
            default:
                MainState mainState = activity.screenProvider;
                MoreSettingsFragment settings = mainState.settingsFragment2;
                if (settings == null) {
                    settings = new MoreSettingsFragment();
                    mainState.settingsFragment2 = settings;
                }
                activity.switchScreen(settings, true, false, false);
                return;
        }
    }

}
