package com.lorbevo.motomedialink;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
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
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import unnamed.ActionHandler;
import unnamed.BackgroundTask;
import unnamed.DelayedMainTask;
import unnamed.LocationHelper;
import unnamed.MessageNotificationFragment;
import unnamed.QueuedMessage;
import unnamed.BaseFragment;
import unnamed.CallAndSignalListener;
import unnamed.Contact;
import unnamed.ContactIndex;
import unnamed.ContactSelection;
import unnamed.HeadsetServiceListener;
import unnamed.PhoneBookFragment;
import unnamed.PhoneCallFragment;
import unnamed.SignalStrengthCallback;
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
        startPhoneTracking();
        locationPanel = findViewById(R.id.locationPanel);
        locationText = findViewById(R.id.locationText);
        locationDetailText = findViewById(R.id.locationDetailText);
        distanceText = findViewById(R.id.distanceText);
        distanceIcon = findViewById(R.id.distanceIcon);
        handler.post(locationRefresh);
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
            case "com.lorbevo.motomedialink.WA_NOTIFICATION":
                QueuedMessage message = new QueuedMessage(intent.getStringExtra("sender"), intent.getStringExtra("message"), intent.getStringExtra("uuid"));
                if (canShowMessages()) {
                    handleWhatsappMessage(message, false, intent.getBooleanExtra("backapp", false));
                } else {
                    pendingMessages.add(message);
                    handler.removeCallbacks(queueFlushTask);
                    handler.postDelayed(queueFlushTask, 5000L);
                }
                break;
            case "com.lorbevo.motomedialink.INCOMING_CALL":
                showPhoneCall(2, intent.getStringExtra("phonenumber"));
                break;
            case "com.lorbevo.motomedialink.OUTGOING_CALL":
                showPhoneCall(3, intent.getStringExtra("phonenumber"));
                break;
            case "com.lorbevo.motomedialink.OFFHOOK_CALL":
                activeMode = 2;
                break;
            case "com.lorbevo.motomedialink.END_CALL":
                resetCallTask.run();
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

    /** The favourites pages (AppSettings.favoritesPages of them): the first, or from one of them the next. */
    public void showFavoritesScreen() {
        ArrayList<BaseFragment> pages = screenProvider.getFavoritesPages();
        int index = (pages.indexOf(currentScreen) + 1) % pages.size();
        switchScreen(pages.get(index), true, false, false);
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

    /** The home screen, which the lists go back to. */
    public void showDashboard(boolean fromList) {
        switchScreen(screenProvider.getDefaultScreen(), fromList, false, false);
    }

    /** Asks for the destination by voice: for the GPS app when gpsApp is set, else for Google Maps. */
    public void startNavigationVoice(boolean gpsApp) {
    }

    /** 1 normally; 2 during a call, when the controller's long presses end it. */
    public int activeMode = 1;
    public BluetoothHeadset bluetoothHeadset;
    public TextView batteryText;
    public ImageView signalIcon;
    /** The call is over: the call screen goes and the keys are the screens' again. */
    public final Runnable resetCallTask = () -> {
        activeMode = 1;
        if (currentScreen != null && currentScreen == screenProvider.phoneCall) popOrMinimize();
    };

    /** Loads the phone book and follows the headset and the signal strength. */
    public final void startPhoneTracking() {
        batteryText = findViewById(R.id.batteryText);
        signalIcon = findViewById(R.id.signalIcon);
        threadPool.submit(new BackgroundTask(new ContactIndex(this), 1, this));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) adapter.getProfileProxy(this, new HeadsetServiceListener(this), BluetoothProfile.HEADSET);
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            telephony.registerTelephonyCallback(getMainExecutor(), new SignalStrengthCallback(this));
        } else {
            telephony.listen(new CallAndSignalListener(this, 0), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /** The status bar's signal icon: the stronger the signal, the more opaque. */
    public static void updateSignalStrength(MainActivity activity, SignalStrength signalStrength) {
        int level = signalStrength.getLevel();
        activity.runOnUiThread(() -> activity.signalIcon.setAlpha(0.2f + 0.2f * level));
    }

    /** The call screen for a call of callType (2 incoming, 3 outgoing) with the caller from Contacts. */
    public void showPhoneCall(int callType, String number) {
        if (screenProvider.phoneCall == null) screenProvider.phoneCall = new PhoneCallFragment();
        PhoneCallFragment screen = screenProvider.phoneCall;
        Pair<android.graphics.Bitmap, String> contact = AndroidUtils.findContact(this, number == null ? "" : number);
        screen.callType = callType;
        screen.callTypeText = getString(callType == 2 ? R.string.Incoming_call : R.string.Outgoing_call);
        screen.contactNameText = contact.second;
        screen.phoneNumberText = number == null ? "" : number;
        screen.contactPhoto = contact.first;
        activeMode = 2;
        switchScreen(screen, false, false, false);
        screen.refresh();
    }

    /** Hangs up the call. */
    public void endCall() {
        TelecomManager telecom = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        if (telecom != null && AndroidUtils.checkPermission(this, "android.permission.ANSWER_PHONE_CALLS") == 0) telecom.endCall();
        resetCallTask.run();
    }

    public void dialNumber(String number) {
        try {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            AndroidUtils.showMessage(this, e.getMessage());
        }
    }

    /** Calls the phone book's contact of that name, after the 5 s countdown when countdown is set. */
    public void callContact(String name, boolean countdown) {
        for (Object item : ContactIndex.all) {
            Contact contact = (Contact) item;
            if (!name.equalsIgnoreCase(contact.displayName)) continue;
            if (!countdown) {
                dialNumber(contact.phone);
                return;
            }
            if (screenProvider.contactSelection == null) screenProvider.contactSelection = new ContactSelection();
            screenProvider.contactSelection.contact = contact;
            screenProvider.contactSelection.commit();
            switchScreen(screenProvider.contactSelection, false, true, false);
            return;
        }
        AndroidUtils.showMessage(this, getString(R.string.No_contacts));
    }

    public void showContactsScreen() {
        if (screenProvider.phoneBook == null) screenProvider.phoneBook = new PhoneBookFragment();
        switchScreen(screenProvider.phoneBook, false, false, false);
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

    /** The app's short jobs off the main thread (the city of a location fix). */
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    /** The location panel under the header: the city and the altitude of the last fix. */
    public View locationPanel;
    public TextView locationText;
    public TextView locationDetailText;
    public TextView distanceText;
    public View distanceIcon;
    public LocationHelper fragmentState;
    public final ActionHandler insetsHelper = new ActionHandler(this);
    /** Asks for a location fix; the panel shows its city and asks again 3 minutes later. */
    public final DelayedMainTask locationRefresh = new DelayedMainTask(this, 1);

    /** WhatsApp messages waiting to be shown, the oldest first; queueFlushTask shows them in turn. */
    public final ArrayList<QueuedMessage> pendingMessages = new ArrayList<>();
    public final DelayedMainTask queueFlushTask = new DelayedMainTask(this, 2);
    /** Set once DelayedMainTask 0 has asked MainService to bring the app back. */
    public boolean pendingFlag;

    /** Whether the app is out of sight (setAppActive). */
    public boolean isAppInactive() {
        return !getSharedPreferences("OURINFO", Context.MODE_PRIVATE).getBoolean("active", false);
    }

    /** A message may come up: no call is on and no message is showing. */
    public boolean canShowMessages() {
        return activeMode == 1 && !(currentScreen instanceof MessageNotificationFragment);
    }

    /** Shows the message; backApp: leaving it gives the front back to the app it came over. */
    public void handleWhatsappMessage(QueuedMessage message, boolean sound, boolean backApp) {
        if (screenProvider.messageNotificationFragment == null) screenProvider.messageNotificationFragment = new MessageNotificationFragment();
        MessageNotificationFragment screen = screenProvider.messageNotificationFragment;
        screen.senderText = message.sender;
        screen.messageText = message.message;
        screen.uuid = message.uuid;
        screen.isFinishAfterShowBoolean = backApp;
        switchScreen(screen, currentScreen == screen, false, false);
        if (screen.isViewReady()) screen.refresh();
    }
}
