/*
 * Robolectric tests of how the app works the navigation apps. Covered are taps and view clicks
 * made through the accessibility service, per-app menus, saved destinations, a GPX list read over
 * a bound AIDL service and saving a geocoded address as a favourite. Each test gets a licensed
 * activity from the field. serviceWithWindow puts a window of a chosen package in front of the
 * accessibility service. idle(ms) moves the main looper's clock so that delayed steps run before
 * the checks.
 */
package com.lorbevo.motomedialink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.RectF;
import android.location.Address;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.services.AccessibilityService361;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import unnamed.AppSettings;
import unnamed.ContactPickerListener;
import unnamed.FileMenuFragment;
import unnamed.NavigationMenuFragment;
import unnamed.OsmAndGpxListFragment;
import unnamed.SavedFile;
import unnamed.TomTomNavController;

@RunWith(RobolectricTestRunner.class)
public class NavigationAppsTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own licensed activity.
     */
    final MainActivity activity = MainActivityTest.licensedStart();

    static void idle(long ms) {
        // The looper clock advances by ms and every task due by then runs. A value of 0 runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The accessibility service with a window of the app pkg in front; node, if given, in it. */
    static AccessibilityService361 serviceWithWindow(String pkg, AccessibilityNodeInfo node) {
        AccessibilityService361 service = Robolectric.setupService(AccessibilityService361.class);
        // The root node carries only the package name and becomes the service's active window.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(pkg);
        if (node != null) shadowOf(root).addChild(node);
        shadowOf(service).setRootInActiveWindow(root);
        return service;
    }

    @Test
    public void aKeyWhileKurvigerIsInFrontRunsItsMenusBackgroundTaps() {
        AccessibilityService361 service = serviceWithWindow("gr.talent.kurviger", null);
        // These are the configured tap spots for the location and zoom-in buttons. They are static
        // settings, set before the key arrives.
        AppSettings.kurvigerLocationXPos = 500;
        AppSettings.kurvigerLocationYPos = 1500;
        AppSettings.kurvigerZoomInXPos = 900;
        AppSettings.kurvigerZoomInYPos = 300;
        AppSettings.gpsApp = "gr.talent.kurviger";
        // What MainService sends for NEXTCLICK while the app is hidden.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK"));
        // The taps run after delays, so the clock moves on 2 seconds before they are read.
        idle(2000);
        ArrayList<String> taps = new ArrayList<>();
        // Each gesture's first stroke is reduced to the top-left corner of its path's bounds, so a
        // tap reads as "x,y".
        for (Object gesture : shadowOf(service).getGesturesDispatched()) {
            RectF at = new RectF();
            ((org.robolectric.shadows.ShadowAccessibilityService.GestureDispatch) gesture).description().getStroke(0).getPath().computeBounds(at, true);
            taps.add((int) at.left + "," + (int) at.top);
        }
        // Two taps arrive in order. The location tap is at x 500 and y 1320, not the configured
        // 1500. The zoom-in tap is at 900,300, as configured.
        assertEquals("[500,1320, 900,300]", taps.toString());
    }

    @Test
    public void aTomTomItemQueuesItsStepAndTheServiceClicksThatView() {
        // A clickable node with the button's full resource id sits under the window root, where
        // the service can find it by id.
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setViewIdResourceName("com.tomtom.gplay.navapp:id/navui_chromeMapButton");
        button.setClickable(true);
        serviceWithWindow("com.tomtom.gplay.navapp", button);
        AppSettings.gpsApp = "com.tomtom.gplay.navapp";
        // With this app chosen, navigateWithGpsApp shows the TomTomNavController screen.
        activity.navigateWithGpsApp();
        idle(0);
        assertSame(TomTomNavController.INSTANCE, activity.currentScreen);
        activity.currentScreen.onOkClick(); // the first item, "TomTom"
        // The service carries out the queued step later, so a second of looper time passes first.
        // The button then has exactly one click.
        idle(1000);
        assertEquals(Collections.singletonList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(button).getPerformedActions());
    }

    @Test
    public void skipStopFollowsTheVersionOfTheChosenTomTomApp() {
        PackageInfo nds = new PackageInfo();
        nds.packageName = "com.tomtom.gplay.navapp.nds"; // the second TomTom app; the first is not installed
        // The installed version is the one the step's view id follows, and that id is prefixed
        // with this package's name.
        nds.versionCode = 1647500;
        shadowOf(activity.getPackageManager()).installPackage(nds);
        serviceWithWindow(nds.packageName, null);
        AppSettings.gpsApp = nds.packageName;
        activity.navigateWithGpsApp();
        idle(0);
        // Five nexts move from the first item to the sixth, and OK picks it.
        for (int i = 0; i < 5; i++) activity.currentScreen.onNextClick();
        activity.currentScreen.onOkClick(); // "Skip stop": the route options path of its version
        // uiActions is static, so the queued step is read from it directly.
        String first = AccessibilityService361.uiActions.get(0).viewId;
        AccessibilityService361.clearUIActions(); // no step is left for the next test,
        activity.currentScreen.onNextClick(); // and the one menu is back at its first item
        assertEquals(nds.packageName + ":id/navui_routeOptionsButtonToggle", first);
    }

    @Test
    public void aDestinationFavouriteNavigatesToItsCoordinatesInTheGpsApp() {
        AppSettings.gpsApp = "com.waze";
        // Favourites are stored as name;type;lat,lon. Here there is one entry, Home, for
        // navigation at 48.1,11.5.
        activity.prefs.edit().putString(activity.getString(R.string.gps_menu_settings_key), "Home;navigation;48.1,11.5").commit();
        NavigationMenuFragment page = new NavigationMenuFragment();
        activity.switchScreen(page, false, false, false);
        idle(0);
        // One next moves onto the entry. OK then starts a geo URI with the coordinates as its
        // query, "geo:0,0?q=48.1,11.5", aimed at the chosen app's package.
        page.onNextClick();
        page.onOkClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:0,0?q=48.1,11.5", started.getDataString());
        assertEquals("com.waze", started.getPackage());
    }

    @Test
    public void osmAndsGpxListComesFromItsAidlService() {
        AppSettings.gpsApp = "net.osmand.plus";
        // The binder answers as the AIDL service does. It checks the interface token, writes no
        // exception and a 1, then handles two calls. On the init-listener registration it calls
        // back code 3 on the callback it was given. On the GPX query it writes a list of one file,
        // alps.gpx.
        Binder osmAnd = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                data.enforceInterface("net.osmand.aidlapi.IOsmAndAidlInterface");
                reply.writeNoException();
                reply.writeInt(1);
                if (code == 63) { // registerForOsmandInitListener: OsmAnd answers that it is up
                    IBinder callback = data.readStrongBinder();
                    Parcel up = Parcel.obtain();
                    up.writeInterfaceToken("net.osmand.aidlapi.IOsmAndAidlCallback");
                    callback.transact(3, up, Parcel.obtain(), 0);
                } else if (code == 54) { // getImportedGpx
                    SavedFile track = new SavedFile(2);
                    track.fileName = "alps.gpx";
                    reply.writeTypedList(Collections.singletonList(track));
                }
                return true;
            }
        };
        // A bind with this action and package gets the binder above back.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("net.osmand.aidl.OsmandAidlServiceV2").setPackage("net.osmand.plus"),
                new ComponentName("net.osmand.plus", "OsmandAidlServiceV2"), osmAnd);
        FileMenuFragment page = new FileMenuFragment();
        activity.switchScreen(page, false, false, false);
        idle(0);
        // A long next on the file menu opens the GPX list. The bind and the callbacks run within a
        // second of looper time.
        page.onNextLongClick();
        idle(1000);
        assertSame(OsmAndGpxListFragment.INSTANCE, activity.currentScreen);
        assertEquals("alps.gpx", ((TextView) OsmAndGpxListFragment.INSTANCE.items.get(0)).getText().toString());
        // A change of language makes the screens' views again: the list shows its rows again.
        activity.setAppLocale("en");
        idle(0);
        assertSame(OsmAndGpxListFragment.INSTANCE.listContainer, ((TextView) OsmAndGpxListFragment.INSTANCE.items.get(0)).getParent());
    }

    @Test
    public void aFoundAddressConfirmedOnTheMapIsSavedAsAFavourite() {
        Address found = new Address(Locale.US);
        found.setLatitude(40.5);
        found.setLongitude(-3.25);
        found.setAddressLine(0, "Calle Mayor 1, Madrid");
        // Geocoding returns one address, and the listener shows its address line on the
        // confirmation screen.
        new ContactPickerListener(activity, 2, 0).onGeocode(Collections.singletonList(found));
        idle(0);
        assertEquals("Calle Mayor 1, Madrid", ((TextView) activity.currentScreen.rootView.findViewById(R.id.address)).getText().toString());
        activity.currentScreen.onOkClick(); // confirms the address on LocationConfirmationFragment
        idle(0);
        // After the confirmation the input screen asks for a name. "Gym" is typed, and OK saves
        // the favourite.
        activity.screenProvider.getInputScreen().editText.setText("Gym");
        activity.currentScreen.onOkClick();
        // The stored string keeps its entry "(empty);empty" and adds the new one after "#": name,
        // navigation, then 40.5,-3.25.
        assertEquals("(empty);empty#Gym;navigation;40.5,-3.25",
                activity.prefs.getString(activity.getString(R.string.gps_menu_settings_key), ""));
    }
}
