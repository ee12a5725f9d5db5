/*
 * Shows the settings screen: nine toggles mirrored from the default SharedPreferences, rows that
 * open pickers or sub-screens, and a highlight that button and wheel presses move over the 18 rows
 * listed in itemIds. onCreate must run first, since it fills guideOptions, prefs and itemIds,
 * which onCreateView, refresh and every click rely on. onViewClick dispatches on the clicked
 * view's id, and onOkClick sends the highlighted row through that same dispatch. refresh pushes
 * stored values into the views and re-applies the highlight.
 */
package unnamed;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.Iterator;
import java.util.Set;

public class SettingsFragment extends BaseFragment {

    /**
     * Toggle fields are bound in onCreateView; clicking a description row flips the matching
     * toggle, whose change then reaches checkListener.
     */
    public ToggleButton btToggle;
    public ToggleButton waToggle;
    public ToggleButton keepScreenOnToggle;
    public ToggleButton maxVolumeToggle;
    public ToggleButton speedCamToggle;
    public ToggleButton disableWifiToggle;
    public ToggleButton overlayToggle;
    public ToggleButton stopMusicToggle;
    /**
     * Row ids in navigation order; selectedIndex indexes this array, and selectItem relies on
     * firmwareConfig sitting at position 15.
     */
    public int[] itemIds;
    public ToggleButton silenceToggle;
    /**
     * Labels cycled by the actions-guide row; built in onCreate because the first one needs a
     * context.
     */
    public String[] guideOptions = null;
    /**
     * Position in guideOptions, stored under "showActionsGuide"; 1 is the default and also the
     * fallback for an out-of-range stored value.
     */
    public int guideIndex = 1;
    public TextView guideText;
    public SharedPreferences prefs;
    /**
     * One listener instance shared by all nine toggles.
     */
    public final CheckedChangeListener checkListener = new CheckedChangeListener(this, 1);
    /**
     * -1 means no row is highlighted yet.
     */
    public int selectedIndex = -1;

    public SettingsFragment() {
        screenId = 13;
        title = "";
    }

    /**
     * Writes through the fragment's prefs, so onCreate must have run; apply updates the in-memory
     * values at once and writes to disk in the background.
     */
    public static void saveBoolean(SettingsFragment fragment, String key, Boolean value) {
        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public final void onPrevClick() {
        moveSelection(false);
    }

    @Override
    public final void onOkClick() {
        // This also serves as "activate": onWheelRightClick calls it to click the highlighted row.
        if (selectedIndex != -1) {
            View root = rootView;
            if (root != null) {
                // The row view itself is passed, so the dispatch sees the same id as a direct
                // click on that row.
                View view = root.findViewById(itemIds[selectedIndex]);
                if (view != null) {
                    onViewClick(view, 0.0f);
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view's id, treating a description row and its value text as one
     * entry where both are listed; nothing happens without a host activity or for an unlisted id.
     */
    @Override
    public final void onViewClick(View v, float x) {
        MainState mainState;
        MainActivity ma = getHostActivity();
        if (ma == null) return;

        mainState = ma.screenProvider;
        int id = v.getId();

        // Only flips the toggle; its change is then handled by checkListener, as a direct tap on
        // the toggle would be.
        if (id == R.id.silenceNotificationsDesc) {
            silenceToggle.toggle();
        } else if (id == R.id.waNotificationDesc) {
            waToggle.toggle();
        } else if (id == R.id.speedcamNotificationDesc) {
            speedCamToggle.toggle();
        } else if (id == R.id.connectToMMLinkBTDesc) {
            btToggle.toggle();
        } else if (id == R.id.musicPlayer || id == R.id.musicPlayerDesc) {
            // Reconfigures the shared app picker for music: the current music app goes into
            // filterText, Keywords.values becomes the list, and appCount receives the
            // no-supported-apps message resource.
            InstalledAppsFragment picker = mainState.getAppPickerFragment();
            picker.itemClickListener = new MenuActionListener(ma,  6);
            picker.refreshListener = new MenuActionListener(ma, 7);

            picker.filterText = AppSettings.musicApp;

            picker.appList = Keywords.values;
            picker.appCount = R.string.No_supported_Music_applications_found;

            ma.switchScreen(mainState.getAppPickerFragment(), false, false, false);
        } else if (id == R.id.keepScreenOnDesc) {
            keepScreenOnToggle.toggle();
        } else if (id == R.id.stopMusicOnExitDesc) {
            stopMusicToggle.toggle();
        } else if (id == R.id.maxVolumeDesc) {
            maxVolumeToggle.toggle();
        } else if (id == R.id.overlayButtonDesc) {
            overlayToggle.toggle();
        } else if (id == R.id.disableWifiDesc) {
            disableWifiToggle.toggle();
        } else if (id == R.id.showActionsGuideDesc || id == R.id.showActionsGuide) {
            // Steps through the three labels with wrap-around: from 2, (2 + 1) % 3 gives 0, back
            // to the first label; the new index is saved right away.
            int newIndex = (guideIndex + 1) % guideOptions.length;

            guideIndex = newIndex;
            guideText.setText(guideOptions[newIndex]);
            Context context = requireContext();
            AndroidUtils.saveInt(newIndex, context, "showActionsGuide");
        } else if (id == R.id.MMLinkBTDesc || id == R.id.MMlinkBT) {
            // Created on first use and cached in mainState, so later visits reopen the same
            // fragment.
            BluetoothDevicesFragment fragment2 = mainState.bluetoothFragment;

            if (fragment2 == null) {
                BluetoothDevicesFragment fragment = new BluetoothDevicesFragment();

                mainState.bluetoothFragment = fragment;

                fragment2 = fragment;
            }

            ma.switchScreen(fragment2, false, false, false);
        } else if (id == R.id.gpsAppDesc || id == R.id.gpsApp) {
            // Same picker as the music row, set up for navigation apps; an unset "gpsApp"
            // preference passes an empty filterText.
            InstalledAppsFragment picker = mainState.getAppPickerFragment();
            String gpsApp = ma.prefs.getString("gpsApp", "");

            picker.itemClickListener = new MenuActionListener(ma, 10);
            picker.refreshListener = new MenuActionListener(ma, 7);

            picker.filterText = gpsApp;

            picker.appList = NavigationAppRegistry.NAV_APP_PACKAGES;
            picker.appCount = R.string.No_supported_GPS_applications_found;

            ma.switchScreen(mainState.getAppPickerFragment(), false, false, false);
        } else if (id == R.id.appLanguageDesc || id == R.id.appLanguage) {
            // Rebuilds the shared language list on every visit, clearing old items first; each
            // code gets its name from languageNameResIds at the same position, and the entry equal
            // to the current languageCode is marked checked.
            MenuListFragment fragment = LanguageListFragment.instance;

            Iterator<String> it = AppSettings.languageCodeList.iterator();
            fragment.items.clear();

            while (it.hasNext()) {
                String lang = it.next();
                int index = AppSettings.languageCodeList.indexOf(lang);

                fragment.addItem(ma, index >= 0 ? ma.getString((Integer) AppSettings.languageNameResIds.get(index)) : "", lang.equals(AppSettings.languageCode), lang);
            }

            ma.switchScreen(fragment, false, false, false);
        } else if (id == R.id.updateSpeedCamDesc) {
            ma.showSpeedCamsScreen(false);
        } else if (id == R.id.firmwareConfig) {
            FirmwareConfig config = MainActivity.mmLinkConnection;

            FirmwareFragment firmwareFragment = FirmwareFragment.instance;

            // Copy of the connected device's config, with the version string validated and parsed
            FirmwareConfig copy = new FirmwareConfig();
            copy.versionName = null;
            copy.deviceName = null;
            copy.versionCode = 0;
            String versionName = config == null ? null : config.versionName;
            // With no connected device, or a version that is not dotted digits, the row does
            // nothing.
            if (versionName == null || !versionName.matches("\\d+(\\.\\d+)*")) {
                return;
            }
            // Drops the dots and reads the digits as one number: "1.2.9" becomes 129, "3.0"
            // becomes 30.
            int versionCode = Integer.parseInt(versionName.replace(".", ""));
            copy.versionName = versionName;
            copy.versionCode = versionCode;
            // The remaining settings are copied field by field, so the firmware screen holds a
            // FirmwareConfig object separate from MainActivity.mmLinkConnection.
            copy.mode = config.mode;
            copy.layout = config.layout;
            copy.sensitivity = config.sensitivity;
            copy.timeout = config.timeout;
            copy.options = config.options;
            copy.deviceName = config.deviceName;

            // The fragment gets the copy and refreshes its views before it is shown.
            firmwareFragment.firmwareConfig = copy;
            firmwareFragment.refreshViews();
            ma.switchScreen(firmwareFragment, false, false, false);
        } else if (id == R.id.moreSettings) {
            MoreSettingsFragment targetFragment1 = mainState.settingsFragment2;
            if (targetFragment1 == null) {
                MoreSettingsFragment targetFragment = new MoreSettingsFragment();
                mainState.settingsFragment2 = targetFragment;
                targetFragment1 = targetFragment;
            }
            ma.switchScreen(targetFragment1, false, false, false);
        } else if (id == R.id.aboutDesc) {
            // Version of this app's own package, handed to the About screen together with the
            // current connection config.
            String version = AndroidUtils.getAppVersion(ma, ma.getPackageName());

            AboutFragment fragment = mainState.aboutFragment;

            if (fragment == null) {
                fragment = new AboutFragment();

                mainState.aboutFragment = fragment;
            }

            fragment.refreshFirmwareVersion(version, MainActivity.mmLinkConnection);

            // aboutFragment was assigned above, so this shows the same instance that was just
            // refreshed.
            ma.switchScreen(mainState.aboutFragment == null ? (mainState.aboutFragment = new AboutFragment()) : mainState.aboutFragment, false, false, false);
        }
    }

    /**
     * A long OK press leaves settings for the dashboard, if a host activity is attached.
     */
    @Override
    public final void onOkLongClick() {
        MainActivity ma = getHostActivity();
        if (ma != null) {
            ma.showDashboard(true);
        }
    }

    /**
     * Copies stored preferences into the views, resolves names for the paired device and the
     * chosen apps, and re-applies the highlight; it does nothing before the view exists.
     */
    @Override
    public final void refresh() {
        View menuFragment = rootView;
        if (menuFragment != null) {
            String text;
            String displayName;

            // Toggle defaults: waNotification and enableSCAlerts start on, all others off. Each
            // setChecked that changes a state also fires checkListener.
            boolean sb = prefs.getBoolean("silenceNotifications", false);
            ((ToggleButton) menuFragment.findViewById(R.id.silenceNotifications)).setChecked(sb);
            sb = prefs.getBoolean("waNotification", true);

            ((ToggleButton) menuFragment.findViewById(R.id.waNotification)).setChecked(sb);

            boolean enableSCAlerts = prefs.getBoolean("enableSCAlerts", true);
            ((ToggleButton) menuFragment.findViewById(R.id.speedcamNotification)).setChecked(enableSCAlerts);

            TextView deviceName = menuFragment.findViewById(R.id.MMlinkBT);
            Context context = requireContext();
            // The stored value is compared with bonded device addresses; on a match the device
            // name is shown instead, otherwise the stored text as it is.
            text = prefs.getString("btMMLink", "");

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            if (adapter != null) {
                // From Android 12 on, listing bonded devices needs BLUETOOTH_CONNECT; without it
                // the stored text is shown unchanged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        || AndroidUtils.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                        == PackageManager.PERMISSION_GRANTED) {
                    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();

                    if (bondedDevices != null && !bondedDevices.isEmpty()) {

                        for (BluetoothDevice device : bondedDevices) {
                            if (device.getAddress()
                                    .equals(text)) {
                                text = AndroidUtils.getDeviceName(context, device);
                                break;
                            }
                        }
                    }
                }
            }
            deviceName.setText(text);
            // The remaining toggles are looked up by id on each refresh; only the overlay toggle
            // goes through its field.
            sb = prefs.getBoolean("connectMMLink", false);
            ((ToggleButton) menuFragment.findViewById(R.id.connectToMMlinkBT)).setChecked(sb);
            sb = prefs.getBoolean("disableWifi", false);
            ((ToggleButton) menuFragment.findViewById(R.id.disableWifi)).setChecked(sb);

            sb = prefs.getBoolean("keepScreenOn", false);
            ((ToggleButton) menuFragment.findViewById(R.id.keepScreenOn)).setChecked(sb);

            sb = prefs.getBoolean("maxVolume", false);
            ((ToggleButton) menuFragment.findViewById(R.id.maxVolume)).setChecked(sb);

            sb = prefs.getBoolean("stopMusicOnExit", false);
            ((ToggleButton) menuFragment.findViewById(R.id.stopMusicOnExit)).setChecked(sb);

            sb = prefs.getBoolean("overlayButton", false);
            overlayToggle.setChecked(sb);

            // A stored index outside 0..2, such as 5, is reset to 1 and saved back.
            guideIndex = prefs.getInt("showActionsGuide", 1);
            if (guideIndex < 0 || guideIndex >= guideOptions.length) {
                guideIndex = 1;
                AndroidUtils.saveInt(guideIndex, context, "showActionsGuide");
            }
            ((TextView) menuFragment.findViewById(R.id.showActionsGuide)).setText(guideOptions[guideIndex]);

            TextView appLang = menuFragment.findViewById(R.id.appLanguage);
            displayName = AppSettings.languageCode;
            // A language code missing from languageCodeList shows an empty label.
            int location = AppSettings.languageCodeList.indexOf(displayName);
            appLang.setText(location >= 0 ? context.getString((Integer) AppSettings.languageNameResIds.get(location)) : "");
            ((TextView) menuFragment.findViewById(R.id.gpsApp)).setText(AndroidUtils.getAppLabel(requireContext(), prefs.getString("gpsApp", "")));
            ((TextView) menuFragment.findViewById(R.id.musicPlayer)).setText(AndroidUtils.getAppLabel(requireContext(), AppSettings.musicApp));

            FirmwareConfig config = MainActivity.mmLinkConnection;
            // The firmware row appears only for a connected device reporting versionCode 29 or
            // higher; while it is hidden, selectItem skips it.
            if (config != null && config.versionCode >= 29) {
                menuFragment.findViewById(R.id.firmwareConfig).setVisibility(View.VISIBLE);
            } else {
                menuFragment.findViewById(R.id.firmwareConfig).setVisibility(View.GONE);
            }

            // Re-applies the saved highlight, then posts a scroll to that row on the view's
            // message queue so it runs after this refresh finishes.
            if (selectedIndex != -1) {
                selectItem(selectedIndex, true);
                View item = menuFragment.findViewById(itemIds[selectedIndex]);
                if (item != null) {
                    ScrollView scrollView = menuFragment.findViewById(R.id.btDevicesScrollView);
                    if (scrollView != null) {
                        item.post(new ScrollToViewRunnable(scrollView, item, 1));
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout, binds the toggle fields to the shared checkListener, and gives the
     * root, every row and each value text the common touchListener. itemIds must already be set by
     * onCreate.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_settings, container, false);
        view.setOnTouchListener(touchListener);

        silenceToggle = view.findViewById(R.id.silenceNotifications);
        silenceToggle.setOnCheckedChangeListener(checkListener);
        waToggle = view.findViewById(R.id.waNotification);
        waToggle.setOnCheckedChangeListener(checkListener);
        speedCamToggle = view.findViewById(R.id.speedcamNotification);
        speedCamToggle.setOnCheckedChangeListener(checkListener);
        btToggle = view.findViewById(R.id.connectToMMlinkBT);
        btToggle.setOnCheckedChangeListener(checkListener);
        keepScreenOnToggle = view.findViewById(R.id.keepScreenOn);
        keepScreenOnToggle.setOnCheckedChangeListener(checkListener);
        maxVolumeToggle = view.findViewById(R.id.maxVolume);
        maxVolumeToggle.setOnCheckedChangeListener(checkListener);
        stopMusicToggle = view.findViewById(R.id.stopMusicOnExit);
        stopMusicToggle.setOnCheckedChangeListener(checkListener);
        overlayToggle = view.findViewById(R.id.overlayButton);
        overlayToggle.setOnCheckedChangeListener(checkListener);
        disableWifiToggle = view.findViewById(R.id.disableWifi);
        disableWifiToggle.setOnCheckedChangeListener(checkListener);

        // Kept as a field so the guide row can update its text on click without another lookup.
        guideText = view.findViewById(R.id.showActionsGuide);

        for (int id : itemIds) {
            view.findViewById(id).setOnTouchListener(touchListener);
        }
        view.findViewById(R.id.MMlinkBT).setOnTouchListener(touchListener);
        view.findViewById(R.id.musicPlayer).setOnTouchListener(touchListener);
        view.findViewById(R.id.gpsApp).setOnTouchListener(touchListener);
        guideText.setOnTouchListener(touchListener);
        view.findViewById(R.id.appLanguage).setOnTouchListener(touchListener);

        return view;
    }

    @Override
    public final void onNextClick() {
        // Next and wheel down both step forward, and previous and wheel up step back.
        moveSelection(true);
    }

    @Override
    public final void onWheelDownClick() {
        moveSelection(true);
    }

    @Override
    public final void onWheelRightClick() {
        onOkClick();
    }

    @Override
    public final void onWheelUpClick() {
        moveSelection(false);
    }

    /**
     * Forward wraps with modulo: from the last of 18 rows to 0, and from -1 to 0. Backward wraps
     * from 0 or -1 to the last row.
     */
    public final void moveSelection(boolean next) {
        if (next) {
            selectItem((selectedIndex + 1) % itemIds.length, true);
            return;
        }
        if (selectedIndex <= 0) {
            selectItem(itemIds.length - 1, false);
        } else {
            selectItem(selectedIndex - 1, false);
        }
    }

    /**
     * Moves the highlight to index; forward chooses which way a hidden firmware row is skipped.
     * Without a view nothing changes, not even selectedIndex.
     */
    public final void selectItem(int index, boolean forward) {
        View root = rootView;
        if (root != null) {
            TextView view;
            if (selectedIndex != -1) {
                // Rows are looked up as TextView so their background and text color can be
                // swapped.
                view = root.findViewById(itemIds[selectedIndex]);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.bg_item_list);
                    view.setTextColor(requireContext().getColor(R.color.main_color2));
                }
            }

            selectedIndex = index;

            if (index >= 0 && index < itemIds.length) {
                view = root.findViewById(itemIds[index]);
                // A hidden firmware entry is skipped in the direction of travel
                if (view.getId() == R.id.firmwareConfig && view.getVisibility() == View.GONE) {
                    // firmwareConfig sits at index 15, never first or last, so the skip lands on
                    // 16 or 14 and stays in range.
                    selectedIndex = forward ? ++selectedIndex : --selectedIndex;
                    view = root.findViewById(itemIds[selectedIndex]);
                }
                // Highlighted row: main_color1 background with bg_color text; a row losing the
                // highlight goes back to bg_item_list and main_color2.
                if (view != null) {
                    view.setBackgroundColor(requireContext().getColor(R.color.main_color1));
                    view.setTextColor(requireContext().getColor(R.color.bg_color));
                    view.requestFocus();
                }
            }
        }
    }

    /**
     * Sets the state every other method reads; the fragment framework calls it before
     * onCreateView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the first label is localized; the other two are fixed strings.
        guideOptions = new String[]{requireContext().getString(R.string.NO), "Wonder Wheel", "Universal"};

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // Eighteen rows; their order here is the order in which next, previous and the wheel move
        // through them.
        itemIds = new int[]{R.id.silenceNotificationsDesc, R.id.waNotificationDesc, R.id.speedcamNotificationDesc,
                R.id.MMLinkBTDesc, R.id.connectToMMLinkBTDesc, R.id.musicPlayerDesc,
                R.id.gpsAppDesc, R.id.showActionsGuideDesc, R.id.keepScreenOnDesc,
                R.id.stopMusicOnExitDesc, R.id.maxVolumeDesc, R.id.overlayButtonDesc,
                R.id.disableWifiDesc, R.id.appLanguageDesc, R.id.updateSpeedCamDesc, R.id.firmwareConfig,
                R.id.moreSettings,R.id.aboutDesc};
    }


}
