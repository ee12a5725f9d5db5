package com.lorbevo.motomedialink;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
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
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.LicenceServer;
import unnamed.ActionDispatcher;
import unnamed.AndroidUtils;
import unnamed.AppSettings;
import unnamed.DialogClickListener;
import unnamed.NotificationListenerChecker;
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
import unnamed.DocumentListFragment;
import unnamed.HeadsetServiceListener;
import unnamed.PhoneBookFragment;
import unnamed.PhoneCallFragment;
import unnamed.SignalStrengthCallback;
import unnamed.ChainSolver;
import unnamed.FavoritesPageFragment;
import unnamed.CrashLogHandler;
import unnamed.FirmwareConfig;
import unnamed.MainState;
import unnamed.NavigationAppRegistry;
import unnamed.OsmAndNavController;
import unnamed.SpeedCamFragment;
import unnamed.SpeedCamUpdateFragment;
import unnamed.ParkingFragment;
import unnamed.StatusBarView;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.accounts.AccountManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import com.lorbevo.motomedialink.services.NotificationService;
import com.lorbevo.motomedialink.services.MainService;
import java.util.Arrays;
import unnamed.AlbumArtTask;
import unnamed.AudioFocusListener;
import unnamed.MainActionRunnable;
import unnamed.MotoMediaReceiver;
import unnamed.NowPlayingFragment;
import unnamed.TtsInitListener;
import unnamed.VoiceCommandFragment;
import unnamed.VolumeFragment;
import unnamed.SwipeGestureListener;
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
        // Wrapped once: an activity made again (rotation) finds its handler in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        }
        prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // A settings file of the older versions, in the app's folder, is imported once.
        AppSettings.settingsFilePath = AndroidUtils.getAppDirectory() + "/mmlink.conf";
        AppSettings.loadSettings(this);
        setContentView(R.layout.activity_main);
        headerBar = findViewById(R.id.headerBar);
        statusBarView = new StatusBarView(this);
        ((ViewGroup) findViewById(R.id.statusBarContainer)).addView(statusBarView);
        // The app works only after a start whose serial check passes; until then the prompt alone shows.
        if (checkSerialNumber(null)) startApp(); else handler.post(new MainActionRunnable(this, 7));
    }

    /** startApp ran: the receivers are registered and the hand-offs are taken. */
    public boolean appStarted;

    /** The serial check passed: MainService, the receivers and the trackers start and home shows. */
    public void startApp() {
        appStarted = true;
        if (prefs.getBoolean("overlayButton", false)) startService(new Intent(this, OverlayButtonService.class));
        startPhoneTracking();
        locationPanel = findViewById(R.id.locationPanel);
        locationText = findViewById(R.id.locationText);
        locationDetailText = findViewById(R.id.locationDetailText);
        distanceText = findViewById(R.id.distanceText);
        distanceIcon = findViewById(R.id.distanceIcon);
        handler.post(locationRefresh);
        textToSpeech = new TextToSpeech(this, new TtsInitListener(this));
        IntentFilter musicFilter = new IntentFilter();
        for (String action : MUSIC_ACTIONS) musicFilter.addAction(action);
        // The battery level for the header (MotoMediaReceiver 1 shows it).
        musicFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(musicReceiver, musicFilter, Context.RECEIVER_EXPORTED);
        startMediaSessionTracking();
        IntentFilter appFilter = new IntentFilter();
        for (String action : APP_ACTIONS) appFilter.addAction("com.lorbevo.motomedialink." + action);
        LocalBroadcastManager.getInstance(this).registerReceiver(musicReceiver, appFilter);
        startService(new Intent(this, MainService.class));
        showDashboard(false);
        askForMissingAccess();
        handler.post(new MainActionRunnable(this, 5));
        handleIntent(getIntent());
    }

    /**
     * A dialog for each thing the app needs and lacks; its OK opens that settings page
     * (DialogClickListener 1 overlay, 2 notification access, 3 accessibility service, 4 all files,
     * 5 the app's notifications, 6 battery optimisation).
     */
    public void askForMissingAccess() {
        boolean[] missing = {prefs.getBoolean("overlayButton", false) && !Settings.canDrawOverlays(this),
                !NotificationListenerChecker.getEnabledListenerPackages(this).contains(getPackageName()),
                !isAccessibilityServiceRunning(this),
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && !Environment.isExternalStorageManager(),
                !getSystemService(NotificationManager.class).areNotificationsEnabled(),
                !getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(getPackageName())};
        String[] messages = getResources().getStringArray(R.array.missing_access_messages);
        for (int kind = 1; kind <= missing.length; kind++) {
            if (missing[kind - 1]) AndroidUtils.showDialog(this, getString(R.string.app_name), messages[kind - 1], getString(android.R.string.ok), new DialogClickListener(this, kind));
        }
    }

    /** The app's own broadcasts that MotoMediaReceiver 1 handles: the controller's keys and the areas' news. */
    public static final String[] APP_ACTIONS = {"BUTTON_OK_LCLICK", "BUTTON_NEXT_CLICK", "BUTTON_NEXT_LCLICK",
            "BUTTON_PREV_CLICK", "BUTTON_PREV_LCLICK", "WW_RIGHT_CLICK", "WW_RIGHT_LCLICK", "WW_LEFT_CLICK",
            "WW_LEFT_LCLICK", "WW_DOWN_CLICK", "WW_UP_CLICK", "WW_LOCKED", "ENTER_PARKING", "DISABLE_PARKING",
            "ARDUINO_LOG", "MAPS_NOTIFICATION", "GMAPS_RUNNING_RESULT", "GPSAPP_RUNNING_RESULT", "GMAPS_CLOSED",
            "SPEED_CAM_NOTIFICATION", "UPDATE_SPEED_CAM_NOTIFICATION", "CANCEL_SPEED_CAM_NOTIFICATION", "CLOSE_APP",
            "SEND_WA_ERROR"};

    @Override
    protected void onDestroy() {
        if (appStarted) {
            unregisterReceiver(musicReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(musicReceiver);
        }
        super.onDestroy();
    }

    /** The serial prompt's account chooser (an empty serial): the account is checked as a serial is. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) return;
        String account = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (account != null && checkSerialNumber(account)) {
            AndroidUtils.showToast(this, getString(R.string.Valid_serial_number__Run_the_application_again));
            exitApp();
        } else {
            handler.post(new MainActionRunnable(this, 7));
        }
    }

    public GestureDetector swipeDetector;

    /** Swipes over the whole screen go to SwipeGestureListener as well as to the views under them. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (swipeDetector == null) swipeDetector = new GestureDetector(this, new SwipeGestureListener(this));
        swipeDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (appStarted) handleIntent(intent);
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
            // Told here: handed on as the others, these would come back from MainService.
            case "com.lorbevo.motomedialink.WA_SENT":
                AndroidUtils.showMessage(this, getString(R.string.Whatsapp_message_sent));
                break;
            case "com.lorbevo.motomedialink.ARDUINO_CONNECTED":
                AndroidUtils.showMessage(this, getString(R.string.Connected_with_MMLink_Controller));
                break;
            case "com.lorbevo.motomedialink.ARDUINO_DISCONNECTED":
                AndroidUtils.showMessage(this, getString(R.string.MMLink_Controller_disconnected));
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
            case "com.lorbevo.motomedialink.HEADSET_BUTTON":
                startVoiceCommand(getString(R.string.Say_a_command), VOICE_COMMAND, true);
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
        // The roadbook hides both bars while it shows a file; its refresh hides them again.
        headerBar.setVisibility(View.VISIBLE);
        statusBarView.setVisibility(View.VISIBLE);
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
        if (prefs.getBoolean("stopMusicOnExit", false)) sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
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

    /**
     * The favourites pages (AppSettings.favoritesPages of them): the first, or from one of them the next;
     * the walk passes home (showDashboard) after the last page.
     */
    public void showFavoritesScreen() {
        ArrayList<BaseFragment> pages = screenProvider.getFavoritesPages();
        int index = (pages.indexOf(currentScreen) + 1) % pages.size();
        if (index == pages.size() - 1) showDashboard(true);
        else switchScreen(pages.get(index), true, false, false);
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
        // The settings' "keep screen on" holds the screen on while the app is in front.
        if (prefs.getBoolean("keepScreenOn", false)) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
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
        removeScreens(new ArrayList<>(addedScreens));
        BaseFragment screen = currentScreen;
        currentScreen = null;
        if (screen != null) show(screen);
    }

    /** Takes these screens' views away: each is made again when it is next shown. */
    public void removeScreens(Collection<? extends BaseFragment> screens) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment screen : screens) if (addedScreens.remove(screen)) transaction.remove(screen);
        transaction.commitNowAllowingStateLoss();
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
        if (currentScreen instanceof FavoritesPageFragment && currentScreen.isAdded()) {
            // Apart: detached and attached in one transaction, the page is not made again.
            getSupportFragmentManager().beginTransaction().detach(currentScreen).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(currentScreen).commitNowAllowingStateLoss();
        }
    }

    /** The screen a navigation menu is left for: the home screen. */
    public void showInfoScreen() {
        switchScreen(screenProvider.getDefaultScreen(), false, false, false);
    }

    /**
     * The home screen, which the lists go back to; while Google Maps navigates, NotificationService
     * answers CHECK_GMAPS_RUNNING with GMAPS_RUNNING_RESULT and its turn screen comes instead. With a
     * GPS app chosen, its answer to CHECK_GPSAPP_RUNNING brings that app (navigating) or its menu.
     */
    public void showDashboard(boolean fromList) {
        switchScreen(screenProvider.getDefaultScreen(), fromList, false, false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lorbevo.motomedialink.CHECK_GMAPS_RUNNING"));
        if (!AppSettings.gpsApp.isEmpty()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lorbevo.motomedialink.CHECK_GPSAPP_RUNNING").putExtra("gpsapp", AppSettings.gpsApp));
        }
    }

    /** Asks for the destination by voice: for the GPS app when gpsApp is set, else for Google Maps. */
    public void startNavigationVoice(boolean gpsApp) {
        voiceGpsApp = gpsApp;
        startVoiceCommand(getString(R.string.Say_destination), VOICE_DESTINATION, false);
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
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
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
        if (telecom != null && AndroidUtils.checkPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) telecom.endCall();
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

    /** Shows the trip meter, with the roadbook file when one is chosen; while none is, the list to choose it. */
    public void showRoadbook() {
        if (screenProvider.getRoadbook().fileName != null) switchScreen(screenProvider.getRoadbook(), false, false, false);
        else showRoadbookFiles();
    }

    /** The Roadbook folder's files, None (the trip meter alone) first; the pick is set on the roadbook. */
    public void showRoadbookFiles() {
        if (screenProvider.roadbookFileList == null) {
            screenProvider.roadbookFileList = new DocumentListFragment();
            screenProvider.roadbookFileList.folderName = screenProvider.getRoadbook().folderName;
            screenProvider.roadbookFileList.showNone = true;
        }
        screenProvider.roadbookFileList.selectedFile = screenProvider.getRoadbook().fileName;
        switchScreen(screenProvider.roadbookFileList, false, false, false);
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

    public final DelayedMainTask queueFlushTask = new DelayedMainTask(this, 2);
    /** Set once DelayedMainTask 0 has asked MainService to bring the app back. */
    public boolean pendingFlag;

    /** Shows the message; backApp: leaving it gives the front back to the app it came over. */
    public void handleWhatsappMessage(QueuedMessage message, boolean sound, boolean backApp) {
        if (screenProvider.messageNotificationFragment == null) screenProvider.messageNotificationFragment = new MessageNotificationFragment();
        MessageNotificationFragment screen = screenProvider.messageNotificationFragment;
        screen.senderText = message.sender;
        screen.messageText = message.message;
        screen.uuid = message.uuid;
        screen.backApp = backApp;
        // The message stays this long, then the next one comes or the screen leaves.
        screen.scrollDelayMillis = MESSAGE_SHOW_MILLIS;
        if (sound) speak(message.sender + ": " + message.message);
        switchScreen(screen, currentScreen == screen, false, false);
        if (screen.isViewReady()) screen.refresh();
    }

    public static final int MESSAGE_SHOW_MILLIS = 20000;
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

    /** The music apps' track broadcasts (MotoMediaReceiver 1 shows their track). */
    public static final String[] MUSIC_ACTIONS = {"com.android.music.metachanged", "com.android.music.playstatechanged", "com.android.music.playbackcomplete"};
    public final MotoMediaReceiver musicReceiver = new MotoMediaReceiver(this, 1);
    /** The music app plays: its broadcasts or its session said so last. */
    public static boolean musicActive;
    /** The media session of AppSettings.musicApp; null while that app has none. */
    public MediaController mediaController;
    /** Play was asked before the music app had a session: it plays once the session comes. */
    public boolean playRequested;
    /** Plays the music app (MainActionRunnable's default branch). */
    public final MainActionRunnable playMusicTask = new MainActionRunnable(this, 9);
    /** Shows the placeholder cover when the track's own does not come in time. */
    public final MainActionRunnable coverTimeout = new MainActionRunnable(this, 2);
    /** Reads the track's position again every second while it plays. */
    public final MainActionRunnable trackTask = new MainActionRunnable(this, 0);
    public AlbumArtTask albumArtTask;

    public final MediaController.Callback mediaCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            if (state != null && state.getState() == PlaybackState.STATE_PLAYING) startMusicTracking(); else stopMusicTracking();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            updateTrackMetadata();
        }

        @Override
        public void onSessionDestroyed() {
            resetMediaState();
        }
    };

    /** The sessions changed: the music app's session, when it has one, becomes mediaController. */
    public final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = controllers -> {
        if (controllers == null) return;
        for (MediaController controller : controllers) {
            if (!controller.getPackageName().equalsIgnoreCase(AppSettings.musicApp)) continue;
            if (mediaController != null) mediaController.unregisterCallback(mediaCallback);
            mediaController = controller;
            controller.registerCallback(mediaCallback, handler);
            mediaCallback.onPlaybackStateChanged(controller.getPlaybackState());
            updateTrackMetadata();
            if (playRequested) {
                playRequested = false;
                playMusicTask.run();
            }
            return;
        }
    };

    /**
     * Follows the media sessions for the one of AppSettings.musicApp. Reading them needs the
     * notification access of NotificationService; without it the music app's broadcasts alone
     * show its track.
     */
    public void startMediaSessionTracking() {
        MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        ComponentName listener = new ComponentName(this, NotificationService.class);
        try {
            manager.removeOnActiveSessionsChangedListener(sessionsListener);
            manager.addOnActiveSessionsChangedListener(sessionsListener, listener);
            sessionsListener.onActiveSessionsChanged(manager.getActiveSessions(listener));
        } catch (SecurityException e) {
            Log.w(logTag, "startMediaSessionTracking", e);
        }
    }

    /** Forgets the music app's session and track (another music app was chosen). */
    public void resetMediaState() {
        if (mediaController != null) mediaController.unregisterCallback(mediaCallback);
        mediaController = null;
        playRequested = false;
        stopMusicTracking();
        musicTitle = null;
        musicArtist = null;
        NowPlayingFragment screen = screenProvider.getNowPlayingFragment();
        screen.songTitle = "";
        screen.artistName = "";
        screen.currentPosition = 0;
        screen.duration = 0;
        coverTimeout.run();
    }

    public void startMusicTracking() {
        musicActive = true;
        handler.removeCallbacks(trackTask);
        handler.post(trackTask);
    }

    public void stopMusicTracking() {
        musicActive = false;
        handler.removeCallbacks(trackTask);
    }

    /**
     * Shows the session's track on the now-playing screen: title and artist, times, and the
     * cover, from the metadata or fetched from its URI. Again in a second while music plays.
     */
    public void updateTrackMetadata() {
        handler.removeCallbacks(trackTask);
        if (mediaController == null) return;
        NowPlayingFragment screen = screenProvider.getNowPlayingFragment();
        MediaMetadata metadata = mediaController.getMetadata();
        if (metadata != null) {
            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            if (!TextUtils.equals(title, musicTitle) || !TextUtils.equals(artist, musicArtist)) {
                musicTitle = screen.songTitle = title;
                musicArtist = screen.artistName = artist;
                if (screen.isViewReady()) {
                    screen.songView.setText(title);
                    screen.artistView.setText(artist);
                }
                showCover(metadata);
                updateNotification();
            }
            screen.duration = (int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000);
        }
        PlaybackState state = mediaController.getPlaybackState();
        if (state != null) screen.currentPosition = (int) (state.getPosition() / 1000);
        screen.updateProgress();
        if (musicActive) handler.postDelayed(trackTask, 1000L);
    }

    public final void showCover(MediaMetadata metadata) {
        Bitmap cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        if (cover == null) cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
        if (albumArtTask != null && albumArtTask.future != null) albumArtTask.future.cancel(true);
        handler.removeCallbacks(coverTimeout);
        String uri = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
        if (cover != null || uri == null) {
            if (cover != null) screenProvider.getNowPlayingFragment().setCover(cover); else coverTimeout.run();
            return;
        }
        albumArtTask = new AlbumArtTask(this);
        albumArtTask.future = backgroundExecutor.submit(new BackgroundTask(albumArtTask, 5, uri));
        handler.postDelayed(coverTimeout, 5000L);
    }

    /** A media key to the music app playing, as a press: down then up. */
    public void sendMediaKey(int keyCode) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public void playMusic() {
        playMusicTask.run();
    }

    // Voice: the recogniser's text answers a prompt (VOICE_DESTINATION, VOICE_REPLY) or is a command.
    public static final String VOICE_COMMAND = "command";
    public static final String VOICE_DESTINATION = "destination";
    public SpeechRecognizer speechRecognizer;
    public TextToSpeech textToSpeech;
    public boolean ttsReady;
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    /** What the text being recognised is for: VOICE_COMMAND, VOICE_DESTINATION or the reply's. */
    public String voiceTag;
    public boolean voiceCommands;
    /** The destination asked goes to the GPS app (else to Google Maps). */
    public boolean voiceGpsApp;

    public final RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts == null || texts.isEmpty()) onSpeechStopped(); else onVoiceResult(texts.get(0));
        }

        @Override
        public void onError(int error) {
            onSpeechStopped();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            VoiceCommandFragment screen = screenProvider.voiceCommandFragment;
            if (screen != null && screen.isViewReady()) ((ProgressBar) screen.rootView.findViewById(R.id.progressBar)).setProgress((int) rmsdB);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };

    /**
     * Shows the voice screen with the prompt and listens. The text heard is for tag; with commands
     * set it is a command: "navigate to" an address, "call to" a contact, or one of the list.
     */
    public void startVoiceCommand(String prompt, String tag, boolean commands) {
        stopSpeaking();
        voiceTag = tag;
        voiceCommands = commands;
        VoiceCommandFragment screen = screenProvider.getVoiceCommandFragment();
        screen.pendingText = prompt;
        screen.commandText = "";
        screen.hintMode = commands ? 2 : 1;
        switchScreen(screen, false, false, false);
        if (screen.isViewReady()) screen.refresh();
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecognizer.setRecognitionListener(recognitionListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        speechRecognizer.startListening(intent);
    }

    /** Listening is over: the voice screen goes. */
    public void onSpeechStopped() {
        if (currentScreen != null && currentScreen == screenProvider.voiceCommandFragment) popOrMinimize();
    }

    /** The text heard: the answer to the prompt, or a command run here. */
    public void onVoiceResult(String text) {
        VoiceCommandFragment screen = screenProvider.getVoiceCommandFragment();
        screen.pendingText = text;
        String lower = text.toLowerCase(Locale.getDefault());
        String navigate = getString(R.string.voice_cmd_navigate_to);
        String call = getString(R.string.voice_cmd_call_to);
        if (!voiceCommands) {
            onSpeechStopped();
            if (VOICE_DESTINATION.equals(voiceTag)) {
                navigateByVoice(text);
            } else if (screenProvider.messageNotificationFragment != null) {
                Intent reply = new Intent("com.lorbevo.motomedialink.REPLY_WHATSAPP");
                reply.putExtra("uuid", screenProvider.messageNotificationFragment.uuid);
                reply.putExtra("Message", text);
                LocalBroadcastManager.getInstance(this).sendBroadcast(reply);
            }
        } else if (lower.startsWith(navigate)) {
            String address = text.substring(navigate.length()).trim();
            if (address.isEmpty()) {
                showVoiceHint(screen, 3);
                return;
            }
            onSpeechStopped();
            navigateByVoice(address);
        } else if (lower.startsWith(call)) {
            String name = text.substring(call.length()).trim();
            if (name.isEmpty()) {
                showVoiceHint(screen, 4);
                return;
            }
            onSpeechStopped();
            callContact(name, true);
        } else {
            int index = Arrays.asList(getResources().getStringArray(R.array.voice_commands)).indexOf(lower.trim());
            if (index < 0) {
                showVoiceHint(screen, 2);
                return;
            }
            onSpeechStopped();
            switch (index) {
                case 0:
                    switchScreen(screenProvider.getNowPlayingFragment(), false, false, false);
                    break;
                case 1:
                    if (screenProvider.volumeFragment == null) screenProvider.volumeFragment = new VolumeFragment();
                    switchScreen(screenProvider.volumeFragment, false, false, false);
                    break;
                case 2:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
                    break;
                case 3:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
                    break;
                case 4:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                    break;
                case 5:
                    sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    break;
                default:
                    showContactsScreen();
            }
        }
    }

    public final void showVoiceHint(VoiceCommandFragment screen, int hintMode) {
        screen.hintMode = hintMode;
        if (screen.isViewReady()) screen.refresh();
    }

    /** Navigation to the address heard: in the GPS app when asked for it, else Google Maps. */
    public final void navigateByVoice(String address) {
        if (voiceGpsApp && !AppSettings.gpsApp.isEmpty()) {
            startNavigationIntent(Uri.parse("geo:0,0?q=" + Uri.encode(address)), AppSettings.gpsApp);
        } else {
            navigateGoogleMaps(address);
        }
    }

    /** Says the text through the speech engine, taking the audio focus while it speaks. */
    public void speak(String text) {
        if (!ttsReady) return;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "MotoMediaLink");
    }

    public void stopSpeaking() {
        if (textToSpeech != null) textToSpeech.stop();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }
}
