/*
 * Both callbacks look up the host fragment's activity on every call and do nothing while it is
 * null. They then act through that activity in one of two ways. They either switch to a screen
 * taken from its screenProvider, which builds each screen fragment on first use and hands back the
 * same instance afterwards, or they start an outside action such as a call, a voice command or a
 * broadcast. Because the screen fragments are shared, values written into them here stay until the
 * next write.
 */
package unnamed;

import android.content.Intent;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;

/**
 * Handles list-position picks and "type;value" command strings of a
 * {@link FavoritesPageFragment} and forwards them to the containing {@link MainActivity}.
 */
public final class ActivityCommandHandler implements StringMessageListener, PositionListener {

    /**
     * Fragment whose host activity and screen id drive both callbacks; it is fixed at
     * construction.
     */
    public final FavoritesPageFragment host;

    public ActivityCommandHandler(FavoritesPageFragment host) {
        this.host = host;
    }

    /**
     * Shows the main menu for this page's menu id, to edit slot position (1 to 5); 0 edits none.
     */
    @Override
    public void onPositionSelected(int position) {
        FavoritesPageFragment owner = this.host;
        MainActivity requireMainActivity = owner.getHostActivity();
        // Does nothing while the fragment has no host activity, or for 0.
        if (requireMainActivity != null && position > 0) {
            int parentMenuId = owner.screenId;
            int positionFromDevice = position;
            MainState dialogFactory = requireMainActivity.screenProvider;
            if (dialogFactory.mainMenu == null) {
                dialogFactory.mainMenu = new FavoriteSlotMenuFragment();
            }
            FavoriteSlotMenuFragment mainMenuFragment = dialogFactory.mainMenu;
            // The shared menu fragment gets its slot and parent id before it is shown, replacing
            // values from an earlier pick; position 3 on a page with screenId 2 opens the menu
            // with selectedPosition 3 and parentMenuId 2.
            mainMenuFragment.selectedPosition = positionFromDevice;
            mainMenuFragment.parentMenuId = parentMenuId;
            if (dialogFactory.mainMenu == null) {
                dialogFactory.mainMenu = new FavoriteSlotMenuFragment();
            }
            requireMainActivity.switchScreen(dialogFactory.mainMenu, false, false, false);
        }
    }

    @Override
    public void onMessage(String fromDevice) {
        MainActivity requireMainActivity = this.host.getHostActivity();
        if (requireMainActivity != null) {
            MainState dialogFactory = requireMainActivity.screenProvider;
            // Splitting on ';' makes the first part the command type, matched ignoring case, and
            // the second its value: "phone;123" gives type "phone" and value "123". The types app,
            // tasker, phone, contact and navigation read the value, so they need a part after ';'
            // or strArr[1] is out of bounds. A type that matches no branch does nothing.
            String[] strArr = fromDevice.split(";");
            // Search starts the voice commands, as the headset button does.
            if (strArr[0].equalsIgnoreCase("search")) {
                requireMainActivity.startVoiceCommand(requireMainActivity.getString(R.string.Say_a_command), MainActivity.VOICE_COMMAND, true);
                return;
            }
            if (strArr[0].equalsIgnoreCase("app")) {
                // The app is launched by package name and the activity then returns to its default
                // screen; for a package that is not installed, only a message is shown.
                if (AndroidUtils.isAppInstalled(requireMainActivity, strArr[1])) {
                    AndroidUtils.launchApp(requireMainActivity, strArr[1]);
                    // For this one package, a step naming a view id inside that package is queued
                    // for the accessibility service after launch.
                    if (strArr[1].equalsIgnoreCase("com.cmobile.radiofm")) {
                        AccessibilityService361.addUIAction(new UiActionStep("com.cmobile.radiofm:id/radio_title", null, 0, "com.cmobile.radiofm", 8000));
                    }
                    requireMainActivity.switchScreen(dialogFactory.getDefaultScreen(), false, false, false);
                    return;
                }
                AndroidUtils.showMessage(requireMainActivity, requireMainActivity.getString(R.string.The_application_is_no_longer_installed_on_this_device));
                return;
            }
            if (strArr[0].equalsIgnoreCase("tasker")) {
                // The value arduinolog opens the log screen here instead of sending a broadcast.
                if (strArr[1].equals("arduinolog")) {
                    if (dialogFactory.arduinoLogFragment == null) {
                        dialogFactory.arduinoLogFragment = new ArduinoLogFragment();
                    }
                    requireMainActivity.switchScreen(dialogFactory.arduinoLogFragment, false, false, false);
                    return;
                }
                // Any other value goes out as a broadcast whose action is the fixed prefix
                // followed by the value, limited to the package set on the intent.
                requireMainActivity.sendBroadcast(new Intent().setAction("com.lorbevo.motomedialink.tasker." + strArr[1]).setPackage("net.dinglisch.android.taskerm"));
                return;
            }
            if (strArr[0].equalsIgnoreCase("phone")) {
                requireMainActivity.dialNumber(strArr[1]);
                return;
            }
            if (strArr[0].equalsIgnoreCase("contact")) {
                requireMainActivity.callContact(strArr[1], true);
                return;
            }
            if (strArr[0].equalsIgnoreCase("navigation")) {
                requireMainActivity.navigateGoogleMaps(strArr[1]);
                return;
            }
            if (strArr[0].equalsIgnoreCase("calllog")) {
                if (dialogFactory.callLog == null) {
                    dialogFactory.callLog = new CallLogFragment();
                }
                requireMainActivity.switchScreen(dialogFactory.callLog, false, false, false);
                return;
            }
            if (strArr[0].equalsIgnoreCase("phonebook")) {
                requireMainActivity.showContactsScreen();
                return;
            }
            if (strArr[0].equalsIgnoreCase("arduinolog")) {
                if (dialogFactory.arduinoLogFragment == null) {
                    dialogFactory.arduinoLogFragment = new ArduinoLogFragment();
                }
                requireMainActivity.switchScreen(dialogFactory.arduinoLogFragment, false, false, false);
                return;
            }
            if (strArr[0].equalsIgnoreCase("roadbook")) {
                requireMainActivity.showRoadbook();
                return;
            }
            if (strArr[0].equalsIgnoreCase("pdfviewer")) {
                // A PDF fragment that already has a file name is shown again directly; otherwise
                // the document list opens with selectedFile set to that name, which is null on
                // this path.
                if (dialogFactory.getPdfFragment().fileName != null) {
                    requireMainActivity.switchScreen(dialogFactory.getPdfFragment(), false, false, false);
                    return;
                }
                if (dialogFactory.pdfFileList == null) {
                    dialogFactory.pdfFileList = new DocumentListFragment();
                }
                DocumentListFragment pdfBrowserFragment = dialogFactory.pdfFileList;
                pdfBrowserFragment.selectedFile = dialogFactory.getPdfFragment().fileName;
                if (dialogFactory.pdfFileList == null) {
                    dialogFactory.pdfFileList = new DocumentListFragment();
                }
                requireMainActivity.switchScreen(dialogFactory.pdfFileList, false, false, false);
            }
        }
    }
}
