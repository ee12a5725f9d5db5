/*
 * One class serves three unrelated callbacks, and the callback that is called decides what first
 * and second hold. accept reads them as destination latitude and longitude and asks a navigation
 * service to route there. onMessage reads them as a TomTom controller and the main activity and
 * turns a command string into a queue of accessibility UI steps that tap views in the GPS app.
 * onValue reads them as a phone book fragment and a contact and passes a key on to the fragment's
 * picker. Each instance must be built with the pair that matches the callback it will receive, or
 * the casts throw ClassCastException.
 */
package unnamed;

import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;

public final class ActionDispatcher implements ItemFilter, StringMessageListener, StringResultCallback {
    /**
     * Untyped on purpose: each callback method casts first and second to the types it expects.
     */
    public final Object first;
    public final Object second;
    
    public ActionDispatcher(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public boolean accept(CallbackHolder request) {
        // Both values are unboxed below, so a null coordinate throws NullPointerException before
        // the service is checked.
        Double latitude = (Double) first;
        Double longitude = (Double) second;
        Handler handler = OsmAndNavController.mainHandler;
        double latitudeValue = latitude;
        double longitudeValue = longitude;
        RemoteCallbackInterface service = request.service;
        if (service != null) {
            try {
                // Only the destination is filled in: the start name is empty, the start
                // coordinates are zero and the profile is null.
                NavigationParams params = new NavigationParams(1);
                params.startName = "";
                params.startLatitude = 0.0;
                params.startLongitude = 0.0;
                params.destinationName = "";
                params.destinationLatitude = latitudeValue;
                params.destinationLongitude = longitudeValue;
                params.profile = null;
                params.force = true;
                params.requestLocationPermission = true;
                // Returns the service's own result. A RemoteException is printed and gives false,
                // and so does a null service.
                return ((AidlService) service).navigate(params);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
    
    @Override
    public void onMessage(String command) {
        TomTomNavController controller = (TomTomNavController) first;
        MainActivity activity = (MainActivity) second;
        // The command runs only while the controller is attached to an activity and the
        // accessibility service is running. Otherwise the call is ignored.
        MainActivity mainActivity = ((MainActivity) controller.getActivity());
        
        if (mainActivity != null && MainActivity.isAccessibilityServiceRunning(activity)) {
            // Each case brings the GPS app to the front, clears any pending UI actions and then
            // queues steps. A step's view id is the GPS app package followed by a resource suffix,
            // and a step may also match on a text. An unknown command matches no case and does
            // nothing.
            switch (command) {
                case "tomtom": 
                    mainActivity.launchGpsApp();
                    AccessibilityService361.clearUIActions();
                    AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_chromeMapButton"), null, 0, AppSettings.gpsApp, 6000));
                    break;
                case "toggle_map":     
                    mainActivity.launchGpsApp();
                    AccessibilityService361.clearUIActions();
                    UiActionStep step1 = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_mapMode"), null, 0, AppSettings.gpsApp, 6000);
                    // The chrome map button step is attached to the map-mode step as its
                    // optionalStep instead of being queued on its own.
                    step1.optionalStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_chromeMapButton"), null, 0, AppSettings.gpsApp, 6000);
                    AccessibilityService361.addUIAction(step1);
                    break;
                case "close_app":
                    mainActivity.launchGpsApp();
                    AccessibilityService361.clearUIActions();
                    // The main menu step falls back to the route options toggle as its
                    // alternativeStep and has the chrome map button as its optionalStep. The
                    // dialog's positive button is then queued as a separate step.
                    UiActionStep step2 = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_mainMenu"), null, 1, AppSettings.gpsApp, 6000);
                    step2.alternativeStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_routeOptionsButtonToggle"), null, 1, AppSettings.gpsApp, 6000);
                    step2.optionalStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_chromeMapButton"), null, 0, AppSettings.gpsApp, 6000);
                    AccessibilityService361.addUIAction(step2);
                    AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_notificationDialogPositiveButton"), null, 0, AppSettings.gpsApp, 4000));
                    break;
                case "skip_stop":
                    mainActivity.launchGpsApp();
                    
                    // Get TomTom NAV version because each version has a different sequence
                    int TomTomNavVersion = AndroidUtils.getPackageVersionCode(activity, AppSettings.gpsApp);
                    // There are three version bands. Below 1647189 the menu path is used, and
                    // 1647424 or above uses the route options panel. Codes from 1647189 to 1647423
                    // only show a toast; for example, 1647300 falls through to the unsupported
                    // message.
                    if (TomTomNavVersion < 1647189) {
                        AccessibilityService361.clearUIActions();
                        TomTomNavController.tapMenuAndChromeButton();
                        UiActionStep step3 = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Current_Route), 0, AppSettings.gpsApp, 4000);
                        step3.label = activity.getString(R.string.The_option__Current_route__Current_track___could_not_be_found___);
                        AccessibilityService361.addUIAction(step3);
                        
                        // This check, like the band above, reads the version of AppSettings.gpsApp.
                        if (AndroidUtils.getPackageVersionCode(activity, AppSettings.gpsApp) < 1647039)
                        {
                            // Below 1647039 the first Skip Next Stop text is matched, otherwise
                            // the second. For example, 1647000 picks Skip_Next_Stop_1.
                            AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Skip_Next_Stop_1), 0, AppSettings.gpsApp, 4000));
                        }
                        else AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Skip_Next_Stop_2), 0, AppSettings.gpsApp, 4000));
                    } else if (TomTomNavVersion >= 1647424) {
                        AccessibilityService361.clearUIActions();
                        AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_routeOptionsButtonToggle"), null, 0, AppSettings.gpsApp, 6000));
                        // readScreenSize must run before screenWidth and screenHeight are read.
                        // The integer division happens before the multiply: for 1080 by 2400, x is
                        // 1080/6*5 = 900, and the two y values are 2400/8*2 = 600 and 2400/8*6 =
                        // 1800.
                        controller.readScreenSize();
                        AccessibilityService361.addUIAction(new UiActionStep(controller.screenWidth.intValue() / 6 * 5, controller.screenHeight.intValue() / 8 * 2, controller.screenHeight.intValue() / 8 * 6, IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_animatedPanelCancelButton"), AppSettings.gpsApp));
                        // The view id is null, so this step can match only on its text.
                        AccessibilityService361.addUIAction(new UiActionStep(null, activity.getString(R.string.Skip_Next_Stop_2), 0, AppSettings.gpsApp, 4000));
                        
                    } else {
                        
                        Toast.makeText(activity, controller.getString(R.string.Action_not_supported_for_this_TomTom_version), Toast.LENGTH_LONG).show();
                        
                    }
                    break;
                case "clear_route":
                    mainActivity.launchGpsApp();
                    AccessibilityService361.clearUIActions();
                    // The direct clear-route button is used when the GPS app is not at index 0 of
                    // the registry or its version is 1647189 or later. Otherwise the older menu
                    // path runs.
                    if (NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) != 0 || AndroidUtils.getPackageVersionCode(activity, AppSettings.gpsApp) >= 1647189) {
                        AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_clearRouteButton"), null, 0, AppSettings.gpsApp, 6000));
                        AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_notificationDialogPositiveButton"), null, 0, AppSettings.gpsApp, 4000));
                    } else {
                        TomTomNavController.tapMenuAndChromeButton();
                        UiActionStep step5 = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Current_Route), 0, AppSettings.gpsApp, 4000);
                        step5.label = activity.getString(R.string.The_option__Current_route__Current_track___could_not_be_found___);
                        // The track wording changes at 1647053. For example, 1647050 uses
                        // Current_Track_1, and the same threshold chooses Clear_Track_1 or
                        // Clear_Track_2 below.
                        if (AndroidUtils.getPackageVersionCode(activity, AppSettings.gpsApp) < 1647053) {
                            step5.alternativeStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Current_Track_1), 0, AppSettings.gpsApp, 4000);
                        } else {
                            step5.alternativeStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Current_Track_2), 0, AppSettings.gpsApp, 4000);
                        }
                        AccessibilityService361.addUIAction(step5);
                        UiActionStep step6 = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Clear_Route), 0, AppSettings.gpsApp, 4000);
                        if (AndroidUtils.getPackageVersionCode(activity, AppSettings.gpsApp) < 1647053) {
                            step6.alternativeStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Clear_Track_1), 0, AppSettings.gpsApp, 4000);
                        } else {
                            step6.alternativeStep = new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_actionMenuItemLabel"), activity.getString(R.string.Clear_Track_2), 0, AppSettings.gpsApp, 4000);
                        }
                        AccessibilityService361.addUIAction(step6);
                    }
                    break;
                case "toggle_sound":
                    mainActivity.launchGpsApp();
                    AccessibilityService361.clearUIActions();
                    // The same index-or-version test as clear_route, but with the threshold at
                    // 1647039: newer or other apps get the mute button, older ones go through the
                    // menu to the voice instruction button.
                    if ((NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) != 0) || AndroidUtils.getPackageVersionCode(activity, AppSettings.gpsApp) >= 1647039) {
                        AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_muteVolumeButton"), null, 0, AppSettings.gpsApp, 4000));
                    } else {
                        TomTomNavController.tapMenuAndChromeButton();
                        AccessibilityService361.addUIAction(new UiActionStep(IndexMessages.concat(new StringBuilder(), AppSettings.gpsApp, ":id/navui_volumeSliderVoiceInstructionButton"), null, 0, AppSettings.gpsApp, 4000));
                    }                       
                    break;
            }
        }
    }
    
    @Override
    public void onValue(String key) {
        // The picker is read from the fragment at call time. While it is null, the key is dropped.
        ResultListener picker = ((PhoneBookFragment) first).picker;
        Contact contact = (Contact) second;
        
        if (picker != null) {
            picker.onEvent(key, contact);
        }
    }
}
