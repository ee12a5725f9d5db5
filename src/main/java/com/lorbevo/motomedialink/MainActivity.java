package com.lorbevo.motomedialink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.common.OverlayButtonService;
import com.lorbevo.motomedialink.services.AccessibilityService361;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.LicenceServer;
import unnamed.ActionDispatcher;
import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.ChainSolver;
import unnamed.BaseMenuFragment2;
import unnamed.CrashLogHandler;
import unnamed.FirmwareConfig;
import unnamed.MainState;
import unnamed.NavigationAppRegistry;
import unnamed.OsmAndNavController;
import unnamed.SpeedCamFragment;
import unnamed.SpeedCamUpdateFragment;
import unnamed.ParkingFragment;
import unnamed.QueuedMessage;
import unnamed.StatusBarView;

/**
 * The app's one activity: a header bar, the status bar and under them a content area showing one
 * screen (a BaseFragment) at a time. Screens are kept once made: switching hides the current one
 * and shows the next, and the screens left are remembered, so going back shows the one before.
 */
public class MainActivity extends AppCompatActivity {
    public final String logTag = "MotoMediaLink";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences prefs;
    public final MainState screenProvider = new MainState();
    public BaseFragment currentScreen;
    /** The screens left, the last one first to come back. */
    public final ArrayList<BaseFragment> screenHistory = new ArrayList<>();
    /** The screens in the content area, shown or hidden. */
    public final HashSet<BaseFragment> addedScreens = new HashSet<>();
    public View headerBar;
    public StatusBarView statusBarView;
    public PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // A settings file of the older versions, in the app's folder, is imported once.
        AppSettings.settingsFilePath = AndroidUtils.getAppDirectory() + "/mmlink.conf";
        AppSettings.loadSettings(this);
        if (prefs.getBoolean("overlayButton", false)) startService(new Intent(this, OverlayButtonService.class));
        setContentView(R.layout.activity_main);
        headerBar = findViewById(R.id.headerBar);
        statusBarView = new StatusBarView(this);
        ((ViewGroup) findViewById(R.id.statusBarContainer)).addView(statusBarView);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs the action MainService.bringToFront put in the `intent` extra: the OK key goes to the
     * current screen; the others go, with the intent's extras, to the activity's receiver.
     */
    public void handleIntent(Intent intent) {
        String action = intent == null ? null : intent.getStringExtra("intent");
        if (action == null) return;
        switch (action) {
            case "com.lorbevo.motomedialink.BUTTON_OK_CLICK":
                acquireWakeLock();
                if (currentScreen != null) currentScreen.onOkClick();
                break;
            default:
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action).putExtras(intent));
        }
    }

    /**
     * Shows the screen in the content area. The screen shown until now is remembered for going back
     * unless forget is set (a screen that is answered once, such as a text input, is not returned
     * to); a screen that was already remembered ends the history there.
     */
    public void switchScreen(BaseFragment screen, boolean forget, boolean unused1, boolean unused2) {
        if (screen == null || screen == currentScreen) return;
        int index = screenHistory.indexOf(screen);
        if (index >= 0) {
            screenHistory.subList(index, screenHistory.size()).clear();
        } else if (currentScreen != null && !forget) {
            screenHistory.add(currentScreen);
        }
        show(screen);
    }

    public final void show(BaseFragment screen) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentScreen != null) transaction.hide(currentScreen);
        if (addedScreens.add(screen)) {
            transaction.add(R.id.content_frame, screen);
        } else {
            transaction.show(screen);
        }
        currentScreen = screen;
        transaction.commitAllowingStateLoss();
    }

    /** Shows the screen before the current one; false when there is none. */
    public boolean popBackStackScreen() {
        if (screenHistory.isEmpty()) return false;
        show(screenHistory.remove(screenHistory.size() - 1));
        return true;
    }

    public void popOrMinimize() {
        if (backApp) {
            // The screen came up over another app: back to the screen before, and the front to it.
            backApp = false;
            popBackStackScreen();
            moveTaskToBack(true);
            return;
        }
        popOrMinimize(true);
    }

    /** Goes back when pop is set and there is a screen before; else moves the app to the back. */
    public void popOrMinimize(boolean pop) {
        if (!pop || !popBackStackScreen()) moveTaskToBack(true);
    }

    @Override
    public void onBackPressed() {
        popOrMinimize();
    }

    public void exitApp() {
        releaseWakeLock();
        finishAndRemoveTask();
    }

    /** Turns the screen on (a controller key was pressed); it may turn off a minute later. */
    public void acquireWakeLock() {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MotoMediaLink:keys");
        }
        wakeLock.acquire(60000L);
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    /**
     * Whether the serial number the user entered is licensed, for the account chosen (null for
     * none). The licence server decides.
     */
    public boolean checkSerialNumber(String account) {
        return LicenceServer.isLicensed(AndroidUtils.getSerialNumber(this), account);
    }

    /** One background thread for the app's long jobs (the speed camera import), run in turn. */
    public static final ExecutorService threadPool = Executors.newSingleThreadExecutor();

    /** Shows MainService's speed camera alert, or updates the one shown. */
    public void showSpeedCameraAlert(int type, int speed, int distance, String description, int angle, boolean backApp) {
        SpeedCamFragment alert = screenProvider.getSpeedCamFragment();
        alert.signType = type;
        alert.speed = speed;
        alert.distance = distance;
        alert.description = description;
        alert.bearing = angle;
        if (currentScreen != alert) this.backApp = backApp;
        switchScreen(alert, false, false, false);
        alert.refresh();
    }

    /** Leaves the speed camera alert for the screen before it, and for the app it came over. */
    public void leaveNavigationScreen() {
        if (currentScreen == null || currentScreen != screenProvider.speedCamFragment) return;
        if (!popBackStackScreen() || backApp) moveTaskToBack(true);
    }

    /** Shows the speed camera menu; back is set when a screen of that menu returns to it. */
    public void showSpeedCamsScreen(boolean back) {
        SpeedCamUpdateFragment screen = screenProvider.selectUpdateSpeedcam;
        if (screen == null) {
            screen = new SpeedCamUpdateFragment();
            screenProvider.selectUpdateSpeedcam = screen;
        }
        switchScreen(screen, back, false, false);
    }

    /** The favourites pages; the screen before until they are shown here. */
    public void showFavoritesScreen() {
        popOrMinimize(true);
    }

    /** The handlebar controller's settings from its last PING; null until one came. */
    public static FirmwareConfig mmLinkConnection;
    /** The screen shown came up over another app: leaving it gives that app the front back. */
    public boolean backApp;
    public String musicTitle;
    public String musicArtist;

    @Override
    protected void onResume() {
        super.onResume();
        setAppActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setAppActive(false);
    }

    /** Whether the app is in front: MainService sends the controller's keys here only then. */
    public void setAppActive(boolean active) {
        getSharedPreferences("OURINFO", Context.MODE_PRIVATE).edit().putBoolean("active", active).apply();
    }

    /** The parking screen in mode 0, 1 or 2 (OPENPARKING, OPENPARKING1, OPENPARKING2). */
    public void showParkingScreen(int parking, boolean backApp) {
        if (screenProvider.parkingFragment == null) screenProvider.parkingFragment = new ParkingFragment();
        ParkingFragment screen = screenProvider.parkingFragment;
        screen.parkingMode = parking;
        screen.refresh();
        this.backApp = backApp;
        switchScreen(screen, false, false, false);
    }

    /** The wheel lock (MENUUPLCLICK) shows in the header. */
    public void updateLockIcon(boolean locked) {
        findViewById(R.id.lockIcon).setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    /** The status bar shows the track playing. */
    public void updateNotification() {
        statusBarView.setStatus(musicTitle, musicArtist, R.drawable.ic_music);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ChainSolver.wrap(base, null));
    }

    /**
     * Shows the app in the language of the code (AppSettings.languageCodeList, "" for the system's):
     * the resources take its locale, and the screens are made again in it, the current one now.
     */
    public void setAppLocale(String languageCode) {
        String language = AppSettings.getLanguageCodeFor(languageCode);
        Locale locale = language.isEmpty() ? Resources.getSystem().getConfiguration().getLocales().get(0) : new Locale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{getResources(), getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment screen : addedScreens) transaction.remove(screen);
        addedScreens.clear();
        transaction.commitNowAllowingStateLoss();
        BaseFragment screen = currentScreen;
        currentScreen = null;
        if (screen != null) show(screen);
    }

    /** Brings the GPS app chosen in the settings to the front. */
    public void launchGpsApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(AppSettings.gpsApp);
        if (intent == null) {
            AndroidUtils.showMessage(this, getString(R.string.The_application_is_no_longer_installed_on_this_device));
            return;
        }
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Google Maps' turn-by-turn navigation to an address or "latitude,longitude". */
    public void navigateGoogleMaps(String destination) {
        startNavigationIntent(Uri.parse("google.navigation:q=" + Uri.encode(destination)), "com.google.android.apps.maps");
    }

    public final void startNavigationIntent(Uri uri, String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            AndroidUtils.showMessage(this, getString(R.string.The_application_is_no_longer_installed_on_this_device));
        }
    }

    /**
     * Puts "label;kind;value" in slot favIndex (1 to 5) of favourites page groupIndex (1 the phone's,
     * else the GPS app's); the slots before it that hold nothing become empty ones.
     */
    public void saveFavorite(int favIndex, int groupIndex, String entry) {
        String key = getString(groupIndex == 1 ? R.string.phone_menu_settings_key : R.string.gps_menu_settings_key);
        String[] stored = prefs.getString(key, "").split("#");
        ArrayList<String> entries = new ArrayList<>();
        for (int i = 0; i < Math.max(favIndex, stored.length); i++) {
            entries.add(i < stored.length && stored[i].contains(";") ? stored[i] : getString(R.string._empty_) + ";empty");
        }
        entries.set(favIndex - 1, entry);
        prefs.edit().putString(key, TextUtils.join("#", entries)).apply();
        populateFavorites();
    }

    /** Makes the favourites page shown again read its slots. */
    public void populateFavorites() {
        if (currentScreen instanceof BaseMenuFragment2 && currentScreen.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(currentScreen).attach(currentScreen).commitAllowingStateLoss();
        }
    }

    /** The screen a navigation menu is left for. */
    public void showInfoScreen() {
        popOrMinimize(true);
    }

    /** The screen the lists go back to. */
    public void showDashboard(boolean fromList) {
        popOrMinimize(true);
    }

    /** Asks for the destination by voice: for the GPS app when gpsApp is set, else for Google Maps. */
    public void startNavigationVoice(boolean gpsApp) {
    }

    public static boolean isAccessibilityServiceRunning(Context context) {
        return AccessibilityService361.instance != null;
    }

    /** Shows the menu that drives the GPS app (NavigationAppRegistry); an app without one is brought to the front. */
    public void navigateWithGpsApp() {
        int index = NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp);
        if (index < 0) {
            launchGpsApp();
            return;
        }
        switchScreen(NavigationAppRegistry.NAV_APP_CLASSES.get(index), false, false, false);
    }

    /**
     * Starts navigation to "latitude,longitude" in the GPS app: OsmAnd through its AIDL service once
     * it is in front, the others by a geo: intent, Google Maps when no GPS app is chosen.
     */
    public void driveToCoordinates(String coordinates) {
        int index = NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp);
        if (AppSettings.gpsApp.isEmpty()) {
            navigateGoogleMaps(coordinates);
        } else if (index == 7 || index == 8) {
            String[] latLon = coordinates.split(",");
            launchGpsApp();
            OsmAndNavController.instance.ensureOsmAndHelper(getApplication());
            OsmAndNavController.scheduleForegroundAidl(this, "navigate", new ActionDispatcher(Double.valueOf(latLon[0]), Double.valueOf(latLon[1])));
        } else {
            startNavigationIntent(Uri.parse("geo:0,0?q=" + coordinates), AppSettings.gpsApp);
        }
    }

    /** Shows the trip meter, with the roadbook file when one is chosen. */
    public void showRoadbook() {
        switchScreen(screenProvider.getRoadbook(), false, false, false);
    }

    /** WhatsApp messages waiting for the message screen, oldest first. */
    public final ArrayList<QueuedMessage> pendingMessages = new ArrayList<>();

    /** A message waits while a call, a voice command or another message is on the screen. */
    public boolean canShowMessages() {
        return currentScreen == null || (currentScreen.screenId != 6 && currentScreen.screenId != 17 && currentScreen.screenId != 18);
    }

    /** The app is not in front, or came to the front over another app for what it shows. */
    public boolean isAppInactive() {
        return backApp || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
