/*
 * Runs as a foreground service that links a handlebar controller to the phone, watches the rider's
 * position for speed cameras, and turns controller commands into app actions. onCreate sets up the
 * notification channel, registers receivers, reads preferences, may switch Wi‑Fi off, starts GPS
 * scanning, opens the Bluetooth link and posts timed tasks; onDestroy undoes each of these behind
 * matching flags. Controller text reaches handleCommand, which routes each command to a local
 * broadcast, the main activity, an external app or a media key. Position fixes, real or replayed
 * from a CSV route, go to updateSpeedCameras, which queries a SQLite camera table, keeps a list of
 * RadarHit alerts and notifies only the nearest confirmed camera. The demoRunning, lastSpeedCamId
 * and lastDistance fields carry state between calls, and the static running, sessionActive and
 * wwLocked flags are shared across the process.
 */
package com.lorbevo.motomedialink.services;

import android.Manifest;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.opencsv.CSVParser;
import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ForegroundNotifier;
import unnamed.DebugLog;
import unnamed.RadarHit;
import unnamed.NavigationAppRegistry;
import unnamed.IndexMessages;
import unnamed.AppSettings;
import unnamed.AndroidUtils;
import unnamed.DelayedServiceTask;
import unnamed.SpeedCamDatabase;
import unnamed.ServiceEventReceiver;
import unnamed.LatLngMarker;
import unnamed.ServiceTask;
import unnamed.BluetoothConnectThread;
import unnamed.FirmwareConfig;
import unnamed.ArduinoConnection;
import unnamed.SpeedCam;
import unnamed.SpeedCamScanner;
import unnamed.BaseCallbackBase;
import unnamed.CallAndSignalListener;

/**
 * Registers itself with LocationManager as the listener for GPS fixes, so onLocationChanged is the
 * entry point for real positions.
 */
public class MainService extends Service implements LocationListener {
    /**
     * Static, single-thread executor shared by every instance; demo route steps are scheduled
     * here, so they run one at a time off the main thread.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Opened by startLocation(true), read one row per step by advanceDemoRoute, and closed when
     * the file ends or when the step chain stops.
     */
    public static CSVReader demoReader;

    public PendingIntent contentIntent;
    public NotificationManager notificationManager;
    public Boolean debugToast = false;
    public LocationManager locationManager;
    /**
     * Loaded from the connectMMLink preference; it decides both whether onCreate connects
     * Bluetooth and whether onDestroy closes the connection.
     */
    public Boolean connectMMLink = false;
    /**
     * When set, onCreate turns Wi‑Fi off and onDestroy restores the state saved in wifiWasEnabled.
     */
    public Boolean disableWifi = false;
    /**
     * Set at the end of the real‑GPS branch of startLocation even when no GPS provider or no
     * permission was found; stopRouteAndGps only calls removeUpdates while it is true.
     */
    public Boolean gpsListening = false;
    public SharedPreferences prefs;
    /**
     * Address read from the btMMLink preference; connectBluetooth does nothing while it is empty.
     */
    public String btAddress = "";

    /**
     * Set in both the demo and the real‑GPS branch of startLocation, so it marks that scanning is
     * active; it makes further startLocation calls return at once and gates onLocationChanged.
     */
    public Boolean demoRunning = false;
    /**
     * Simulated position that advanceDemoRoute moves toward currentLocation in steps of at most 25
     * m.
     */
    public LatLng demoPosition;
    /**
     * Route point most recently read from the CSV file, the target demoPosition is moving toward.
     */
    public LatLng currentLocation;
    /**
     * True when demoPosition has reached currentLocation, which tells advanceDemoRoute to read the
     * next CSV row; false while it is still stepping toward the current target.
     */
    public boolean onRoute = true;

    public static boolean running = false;
    public static boolean sessionActive = false;
    /**
     * Toggled by MENUUPLCLICK; while true, the WW* commands in handleCommand do nothing. Being
     * static, it is shared by any instance in the process.
     */
    public static boolean wwLocked = false;

    public final Handler handler = new Handler();
    /**
     * Replaced with a new scanner on every startLocation call; updateSpeedCameras reads its
     * database, exclusion zones, cached cameras, active alerts and last scan position, so it must
     * be set before the first position update.
     */
    public SpeedCamScanner speedCamState;
    /**
     * Null while no connection is held; disconnectArduino closes its socket and clears it.
     */
    public ArduinoConnection arduinoConnection;
    public ArrayList ignoredApps;
    /**
     * Music volume saved before onCreate raises it; it stays null when the maxVolume preference is
     * off, and onDestroy then leaves the volume alone.
     */
    public Integer originalVolume;

    /**
     * These four flags record which registrations succeeded, so onDestroy unregisters only those
     * and its unregister calls do not fail.
     */
    public boolean headsetReceiversRegistered = false;
    public boolean phoneReceiverRegistered = false;
    public boolean bluetoothReceiverRegistered = false;
    public boolean localReceiverRegistered = false;
    /**
     * connectBluetooth returns early unless this is true; it is true only between onCreate and
     * onDestroy.
     */
    public boolean ready = false;
    public boolean inCall = false;

    /**
     * True in demo mode; stopRouteAndGps then leaves the scanner and its database open and only
     * clears demoRunning.
     */
    public boolean demoStartup = false;
    public boolean wifiWasEnabled = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        // ready must be true before connectBluetooth runs near the end of this method, or the
        // connection attempt is skipped.
        running = true;
        ready = true;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channel has to exist before buildNotification uses the same id; IMPORTANCE_LOW posts
        // it without sound.
        String channelId = "SERVICE_MMLINK";
        CharSequence channelName = "Moto Media Link Service";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);

        // Must be assigned before buildNotification is first called below, since the notification
        // reuses it; SINGLE_TOP reuses MainActivity if it is already on top of its task.
        contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE);

        int androidVersion = Build.VERSION.SDK_INT;
        // The service must enter the foreground soon after it starts; from Q on this goes through
        // ForegroundNotifier, and earlier versions call startForeground with id 1.
        if (androidVersion >= Build.VERSION_CODES.Q) {
            ForegroundNotifier.startForeground(this, buildNotification(getString(R.string.MMLink_Controller_not_connected)));
        } else {
            startForeground(1, buildNotification(getString(R.string.MMLink_Controller_not_connected)));
        }

        // The ignore list starts from the lines of a file in the app directory, and the
        // comma‑separated setting below adds to it.
        ignoredApps = AndroidUtils.readLines(AndroidUtils.getAppDirectory() + "/waIgnore.conf");

        // Loads the AppSettings fields read here and later by updateSpeedCameras (ignoreSpeedCam)
        // and by the command methods (sendActionToTasker).
        AppSettings.loadSettings(this);
        String ignoreWhatsapp = AppSettings.ignoreWhatsapp;
        if (ignoreWhatsapp != null) {
            // Entries are trimmed and blank ones skipped, so " a, ,b" adds "a" and "b"; duplicates
            // are kept.
            for (String whatsapp : ignoreWhatsapp.split(",")) {
                if (!whatsapp.trim().isEmpty()) {
                    ignoredApps.add(whatsapp.trim());
                }
            }
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // From S on, call state comes from the PHONE_STATE broadcast added here rather than from
        // the PhoneStateListener, which is registered only below S.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
        if (androidVersion >= Build.VERSION_CODES.S) {
            intentFilter.addAction("android.intent.action.PHONE_STATE");
        }
        ServiceEventReceiver bluetoothStateReceiver = this.bluetoothStateReceiver;
        ServiceEventReceiver outgoingCallReceiver = this.outgoingCallReceiver;
        ServiceEventReceiver commandReceiver = this.commandReceiver;

        // All three filters are registered, then the results are combined
        if (androidVersion >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a dynamic receiver needs an export flag: the app's own actions are
            // registered not exported, while the system Bluetooth state action is registered
            // exported.
            boolean headsetRegistered = registerReceiverSafely(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.HEADSET_BUTTON"), RECEIVER_NOT_EXPORTED);
            boolean wwTestRegistered = registerReceiverSafely(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.WW_TEST"), RECEIVER_NOT_EXPORTED);
            boolean waTestRegistered = registerReceiverSafely(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.WA_NOTIFICATION_TEST"), RECEIVER_NOT_EXPORTED);
            // One receiver object serves all three filters, and one unregister call removes all of
            // them, so a single flag that is true if any registration succeeded is enough.
            this.headsetReceiversRegistered = headsetRegistered || wwTestRegistered || waTestRegistered;

            this.phoneReceiverRegistered =
                    registerReceiverSafely(outgoingCallReceiver, intentFilter, RECEIVER_NOT_EXPORTED);

            this.bluetoothReceiverRegistered =
                    registerReceiverSafely(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), RECEIVER_EXPORTED);

        } else {
            // Passing null flags makes registerReceiverSafely use the two‑argument
            // registerReceiver, which is the only form below API 33.
            boolean headsetRegistered = registerReceiverSafely(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.HEADSET_BUTTON"), null);
            boolean wwTestRegistered = registerReceiverSafely(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.WW_TEST"), null);
            boolean waTestRegistered = registerReceiverSafely(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.WA_NOTIFICATION_TEST"), null);
            this.headsetReceiversRegistered = headsetRegistered || wwTestRegistered || waTestRegistered;

            this.phoneReceiverRegistered =
                    registerReceiverSafely(outgoingCallReceiver, intentFilter, null);

            this.bluetoothReceiverRegistered =
                    registerReceiverSafely(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), null);
        }

        // The same commandReceiver also listens for in‑process LocalBroadcastManager actions; this
        // is a separate registry from the Context registration, so onDestroy removes it
        // separately.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.START_SCR"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.STOP_SCR"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.ARDUINO_DATA_RECEIVED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.ARDUINO_CONNECTED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.ARDUINO_DISCONNECTED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.ARDUINO_CONNECTION_FAILED"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.ARDUINO_SEND_DATA"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.BRING_TO_FRONT_HOME_ACTIVITY"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.WA_NOTIFICATION"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.WA_SENT"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.ACCESIBILITY_SERVICE_ALIVE"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.SUBSCRIBE_LOCATION_UPDATES"));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter("com.lorbevo.motomedialink.UNSUBSCRIBE_LOCATION_UPDATES"));

        // Set directly because the local registrations above are not wrapped in the fallible
        // helper.
        this.localReceiverRegistered = true;

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (androidVersion < Build.VERSION_CODES.S) {
            telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // This name is the default shared‑preferences file, so it holds the values written by the
        // app's settings.
        this.prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        this.btAddress = this.prefs.getString("btMMLink", "");
        this.debugToast = this.prefs.getBoolean("enableToastDebug", false);
        this.connectMMLink = this.prefs.getBoolean("connectMMLink", false);

        // Speed‑camera alerts default to on when the preference has never been written.
        boolean isSpeedCamEnabled = this.prefs.getBoolean("enableSCAlerts", true);
        this.disableWifi = this.prefs.getBoolean("disableWifi", false);

        if (this.disableWifi) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Saving the earlier state lets onDestroy restore it instead of always switching Wi‑Fi
            // on.
            this.wifiWasEnabled = wifiManager.isWifiEnabled();
            if (this.wifiWasEnabled) {
                wifiManager.setWifiEnabled(false);
            }
        }
        if (isSpeedCamEnabled) {
            // false selects real GPS rather than the CSV demo route.
            startLocation(false);
        }
        if (this.connectMMLink) {
            connectBluetooth();
        }

        boolean setMaxVolume = this.prefs.getBoolean("maxVolume", false);
        if (setMaxVolume) {
            // Only the music volume is saved, so onDestroy restores only that stream.
            this.originalVolume = AndroidUtils.getCurrentVolume(this);
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            // Stream 6 is the Bluetooth SCO stream
            AudioManager audioManagerSco = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManagerSco.setStreamVolume(6, audioManagerSco.getStreamMaxVolume(6), 0);
        }
        // Removing any pending post first keeps at most one pending run of each task; the periodic
        // task first runs after 5 s and the delayed task after 15 s.
        this.handler.removeCallbacks(periodicTask);
        this.handler.removeCallbacks(delayedTask);
        handler.postDelayed(periodicTask, 5000);
        handler.postDelayed(delayedTask, 15000);
    }

    @Override
    public final void onDestroy() {
        // Clearing ready first makes any pending connectBluetooth retry return without connecting.
        running = false;
        ready = false;
        TelephonyManager telephonyManager;
        if (originalVolume != null) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Mirrors onCreate: the listener is only registered below S, so it is only removed there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Clearing demoRunning here also ends a running demo chain: the next advanceDemoRoute step
        // sees false, closes the CSV reader and schedules nothing more.
        stopRouteAndGps();
        sessionActive = false;
        this.handler.removeCallbacks(this.retryTask);

        // The connection is closed only when the connectMMLink preference was on at creation, the
        // same condition under which onCreate connected.
        if (this.connectMMLink) {
            disconnectArduino();
        }
        // One unregister per receiver object removes every filter it was registered with.
        if (this.headsetReceiversRegistered) {
            unregisterReceiverSafely(this.commandReceiver);
            this.headsetReceiversRegistered = false;
        }
        if (this.phoneReceiverRegistered) {
            unregisterReceiverSafely(this.outgoingCallReceiver);
            this.phoneReceiverRegistered = false;
        }
        if (this.bluetoothReceiverRegistered) {
            unregisterReceiverSafely(this.bluetoothStateReceiver);
            this.bluetoothReceiverRegistered = false;
        }

        // LocalBroadcastManager throws IllegalArgumentException for an unknown receiver; the
        // finally block clears the flag either way so this runs at most once.
        if (this.localReceiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.commandReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(this.tag, "LocalBroadcastManager receiver no estaba registrado", e);
            } finally {
                this.localReceiverRegistered = false;
            }
        }
        if (this.disableWifi) {
            ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(this.wifiWasEnabled);
        }
        handler.removeCallbacks(periodicTask);
        handler.removeCallbacks(delayedTask);
        AndroidUtils.cleanUp(this);
        // true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        DebugLog.log("App started");
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read here, so a null redelivery makes no difference.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Only started, never bound, so binding returns no interface.
        return null;
    }

    /**
     * Builds the ongoing notification on the SERVICE_MMLINK channel created in onCreate, with the
     * given text; setOnlyAlertOnce keeps reposts of the same notification from alerting again, and
     * setOngoing stops the user from swiping it away.
     */
    public final Notification buildNotification(String text) {
        Notification.Builder builder;
        builder = new Notification.Builder(this, "SERVICE_MMLINK");
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        builder.setTicker("Moto Media Link");
        builder.setContentTitle("Moto Media Link");
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
        return builder.build();
    }

    public final void disconnectArduino() {
        // A null connection makes this a no‑op, so calling it twice is harmless; the field is
        // cleared whether the close worked or threw.
        ArduinoConnection connection = this.arduinoConnection;
        if (connection != null) {
            MainService service = connection.service;
            try {
                connection.socket.close();
                // The disconnect broadcast is sent only when the socket closed without an
                // IOException.
                LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.lorbevo.motomedialink.ARDUINO_DISCONNECTED"));
            } catch (IOException e) {
                Log.e(service.tag, "cannot close socket to " + connection.address);
            }
            this.arduinoConnection = null;
        }
    }

    public final void stopRouteAndGps() {
        // In demo mode only the flag is cleared; in real‑GPS mode the scanner's database is closed
        // and the scanner dropped, so it must be non‑null here.
        if (demoRunning) {
            if (demoStartup) {
                demoRunning = false;
            } else {
                this.speedCamState.database.close();
                this.speedCamState = null;
                demoRunning = false;
            }
        }
        // GPS updates are removed only if startLocation reached its GPS branch.
        if (!this.gpsListening) {
            return;
        }

        locationManager.removeUpdates(this);
        this.gpsListening = false;
    }

    /**
     * demo true replays demoradares.csv from the Downloads folder, false requests real GPS; both
     * paths set demoRunning and create a new SpeedCamScanner, and a call while demoRunning is
     * already set does nothing.
     */
    public final void startLocation(boolean demo) {
        if (demoRunning) {
            return;
        }

        if (demo) {
            demoRunning = true;
            demoStartup = true;
            speedCamState = new SpeedCamScanner(this);
            try {
                currentLocation = null;
                demoPosition = null;
                FileReader csvFileReader = new FileReader(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/demoradares.csv");
                CSVParser csvRowParser = new CSVParser();
                // The 0 tells the reader to skip no header lines, so the first row is already a
                // route point.
                CSVReader csvReader = new CSVReader(new BufferedReader(csvFileReader), 0, csvRowParser);
                demoReader = csvReader;
                // Each row is longitude then latitude: parts[0] is read as longitude and parts[1]
                // as latitude.
                String[] parts = demoReader.readNext();
                if (parts != null) {
                    double lat = Double.parseDouble(parts[1]);
                    double lng = Double.parseDouble(parts[0]);

                    demoPosition = new LatLng(lat, lng);
                    // The first row is the starting position; advanceDemoRoute then reads the
                    // second row as the first target and starts the step chain.
                    advanceDemoRoute();
                }
            } catch (Exception e) {
                Log.e(this.tag, "Error en demoRoute()", e);
            }
        } else {
            demoStartup = false;
            speedCamState = new SpeedCamScanner(this);
            demoRunning = true;

            if (gpsListening) {
                return;
            }

            if (locationManager.getAllProviders().contains("gps")) {
                if (AndroidUtils.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AndroidUtils.showMessage(this, "Permiso de ubicaci\u00f3n no activo para la app MotoMediaLink");
                } else {
                    // Asks for a fix at most every 500 ms with no minimum distance, delivered to
                    // this service's onLocationChanged.
                    locationManager.requestLocationUpdates("gps", 500, 0, this);
                }
            } else {
                Log.w("MainActivity", "No GPS location provider found. GPS data display will not be available.");
            }
            gpsListening = true;
        }
    }

    /**
     * One step of the demo: scan cameras at demoPosition, read the next target if the last one was
     * reached, move at most 25 m, then schedule the next step after the time that distance takes
     * at 200 km/h. For a target 60 m away, steps of 25 m, 25 m and 10 m follow, and the fourth
     * call reads a new row.
     */
    public final void advanceDemoRoute() {
        try {
            // The scan uses the position reached by the previous step, before this step moves it.
            updateSpeedCameras(demoPosition);

            if (onRoute) {
                String[] parts = demoReader.readNext();
                // End of the route file: the reader is closed and nothing more is scheduled, which
                // ends the chain.
                if (parts == null) {
                    demoReader.close();
                    return;
                }
                currentLocation = new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
            }

            if (currentLocation != null) {
                double distance = SphericalUtil.computeDistanceBetween(demoPosition, currentLocation);
                if (distance > 25.0) {
                    // Move at most 25 m towards the next route point
                    double heading = bearing(demoPosition, currentLocation);
                    LatLng nextPosition = SphericalUtil.computeOffset(demoPosition, 25.0, heading);
                    // Distance is recomputed for the step actually taken, so the delay below
                    // matches it.
                    distance = SphericalUtil.computeDistanceBetween(demoPosition, nextPosition);
                    demoPosition = nextPosition;
                    onRoute = false;
                } else {
                    demoPosition = currentLocation;
                    onRoute = true;
                }
                // Time in milliseconds to cover the step at 200 km/h
                double delay = (distance / 200000.0) * 3600 * 1000;
                if (demoRunning) {
                    DelayedServiceTask delayedServiceTask = new DelayedServiceTask(this, 1);
                    // A DelayedServiceTask with code 1 is scheduled on the shared scheduler after
                    // the truncated delay.
                    scheduler.schedule(delayedServiceTask, (int) delay, TimeUnit.MILLISECONDS);
                } else {
                    // The chain ends here (stopped, or the service destroyed): the route file goes.
                    demoReader.close();
                }
            }
        } catch (IOException e) {
            Log.e(this.tag, "Error en nextRoute()", e);
        }
    }

    /**
     * Handles one position: refreshes the cached camera list when needed, updates the RadarHit
     * alert for each camera, then sends, updates or cancels the single camera notification.
     * Requires speedCamState to be set.
     */
    public final void updateSpeedCameras(LatLng currentPosition) {
        int distanceFromLast;
        int freshCameras;
        SpeedCamScanner scanner;
        ArrayList<RadarHit> activeAlerts;

        scanner = speedCamState;
        activeAlerts = scanner.activeAlerts;
        // Distance is measured from where the cached list was last fetched, truncated to whole
        // metres; with no earlier scan it counts as 0.
        if (scanner.lastScanPosition != null) {
            distanceFromLast = (int) SphericalUtil.computeDistanceBetween(scanner.lastScanPosition, currentPosition);
            bearing(currentPosition, scanner.lastScanPosition);
        } else {
            distanceFromLast = 0;
        }
        // A new query runs when the rider is over 2000 m from the last scan point or nothing is
        // cached yet.
        if (distanceFromLast > 2000 || scanner.nearbyCams == null) {
            Log.w("SpeedCamScanner", "Buscando radares cerca...");
            // Points 4000 m away at 225° and 45° are the south‑west and north‑east corners of a
            // box reaching about 2828 m (4000 × cos 45°) in each compass direction.
            LatLng c1 = SphericalUtil.computeOffset(currentPosition, 4000.0, 225.0);
            LatLng c2 = SphericalUtil.computeOffset(currentPosition, 4000.0, 45.0);
            SpeedCamDatabase database = scanner.database;
            ArrayList<LatLngMarker> exclusionZones = scanner.exclusionZones;
            ArrayList<SpeedCam> foundCameras = new ArrayList<>();
            String typeFilter;
            // A non‑empty ignoreSpeedCam setting adds a "type NOT IN (...)" condition before the
            // box conditions.
            if (AppSettings.ignoreSpeedCam != null && !AppSettings.ignoreSpeedCam.isEmpty()) {
                typeFilter = IndexMessages.concat(new StringBuilder("type NOT IN ("), AppSettings.ignoreSpeedCam, ") AND ");
            } else {
                typeFilter = "";
            }
            // Coordinates in the table are stored as degrees times one million, so latitude
            // 40.4168 is compared as 40416800.
            String query = "SELECT  * FROM speedcam WHERE " + typeFilter + "lon>=" + Math.round(c1.longitude * 1E06) + " AND lon<="
                    + Math.round(c2.longitude * 1E06) + " AND lat>=" + Math.round(c1.latitude * 1E06) + " AND lat<="
                    + Math.round(c2.latitude * 1E06);
            Log.w("SpeedCamDatabase", query);
            // Try‑with‑resources closes the cursor and the database after the query; the columns
            // are read by position, in the order id, description, lat, lon, speed, type, heading,
            // directionType.
            try (SQLiteDatabase db = database.getWritableDatabase();
                 Cursor cursor = db.rawQuery(query, null)) {
                if (cursor.moveToFirst()) {
                    do {
                        SpeedCam cam = new SpeedCam();
                        cam.id = cursor.getLong(0);
                        cam.description = cursor.getString(1);
                        cam.lat = cursor.getLong(2);
                        cam.lon = cursor.getLong(3);
                        cam.speed = cursor.getInt(4);
                        cam.type = cursor.getInt(5);
                        cam.heading = cursor.getInt(6);
                        cam.directionType = cursor.getInt(7);
                        // Cameras inside an exclusion zone are skipped
                        boolean excluded = false;
                        for (int z = 0; z < exclusionZones.size(); z++) {
                            LatLngMarker zone = exclusionZones.get(z);
                            // The distance is truncated to whole metres and compared to the zone
                            // radius; the first zone that contains the camera excludes it.
                            if ((int) SphericalUtil.computeDistanceBetween(zone.position, cam.getPosition()) < zone.radius) {
                                excluded = true;
                                break;
                            }
                        }
                        if (!excluded) {
                            foundCameras.add(cam);
                        }
                    } while (cursor.moveToNext());
                }
            }
            // The new list replaces the cached one; freshCameras then makes the end of this method
            // move lastScanPosition here.
            scanner.nearbyCams = foundCameras;
            freshCameras = 1;
        } else {
            freshCameras = 0;
        }
        ArrayList<SpeedCam> nearCameras;
        nearCameras = scanner.nearbyCams;
        for (int count = nearCameras.size(), k = 0; k < count; k++) {
            SpeedCam cam = nearCameras.get(k);
            int distanceToCam = (int) SphericalUtil.computeDistanceBetween(currentPosition, cam.getPosition());
            // Directional cameras (1, 2) only count when approached from the watched side; type 2 watches both ways
            boolean isClose = (distanceToCam < 600 && (cam.directionType == 1 || cam.directionType == 2) && ((int) bearing(cam.getPosition(), currentPosition) > (cam.heading + 180) % 360 - 30 && (int) bearing(cam.getPosition(), currentPosition) < (cam.heading + 180) % 360 + 30 || cam.directionType == 2 && (int) bearing(cam.getPosition(), currentPosition) > cam.heading - 30 && (int) bearing(cam.getPosition(), currentPosition) < cam.heading + 30)) || distanceToCam < 600 && cam.directionType != 1 && cam.directionType != 2;
            if (isClose) {
                int alertAngle = 0;

                // The alert angle is the camera's bearing minus the rider's bearing, both measured
                // from the last scan point; with camera 100° and rider 80° it is 20, and it can be
                // negative. Without a scan point it stays 0.
                if (scanner.lastScanPosition != null) {
                    int camAngle = (int) bearing(scanner.lastScanPosition, cam.getPosition());
                    int userAngle = (int) bearing(scanner.lastScanPosition, currentPosition);
                    alertAngle = camAngle - userAngle;
                }

                int index = 0;
                boolean updated = false;
                // An existing alert is updated only when the rider is at least 15 m closer than
                // its stored distance, which also counts one hit; it is dropped at 30 m or more
                // farther. From 500 m: 480 m updates it, 490 m and 525 m change nothing, and 530 m
                // removes it.
                while (index < activeAlerts.size() && !updated) {
                    RadarHit alert = activeAlerts.get(index);
                    if (alert.cam.id == cam.id) {
                        if (distanceToCam <= alert.distance) {
                            if (distanceToCam + 15 <= alert.distance) {
                                alert.distance = distanceToCam;
                                alert.angle = alertAngle;
                                alert.hits++;
                            }
                        } else if (distanceToCam >= alert.distance + 30) {
                            activeAlerts.remove(index);
                        }
                        updated = true;
                    } else {
                        index++;
                    }
                }
                if (!updated) {
                    // A new alert starts with no hits, so a camera must be approached in three 15
                    // m steps before it can be notified.
                    RadarHit newAlert = new RadarHit();
                    newAlert.hits = 0;
                    newAlert.cam = cam;
                    newAlert.distance = distanceToCam;
                    newAlert.angle = alertAngle;
                    activeAlerts.add(newAlert);
                }
            } else {
                // A camera that is out of range or not facing the rider loses its alert, so a
                // later approach starts again from zero hits.
                long camId = cam.id;
                for (int m = 0; m < activeAlerts.size(); m++) {
                    RadarHit alert = activeAlerts.get(m);
                    if (alert.cam.id == camId) {
                        activeAlerts.remove(m);
                        break;
                    }
                }
            }
        }
        if (freshCameras != 0) {
            // Moved only after a fresh query, so the 2000 m test keeps measuring from where the
            // cached list was fetched.
            scanner.lastScanPosition = currentPosition;
        }
        RadarHit closestAlert = null;
        ArrayList<RadarHit> currentAlerts;
        currentAlerts = this.speedCamState.activeAlerts;
        for (int i = 0; i < currentAlerts.size(); i++) {
            RadarHit alert = currentAlerts.get(i);
            // Only alerts with at least three hits count, and the nearest of those wins; for
            // example, first seen at 590 m and then 575, 560 and 545 m gives three hits.
            if (alert.hits >= 3 && (closestAlert == null || alert.distance < closestAlert.distance)) {
                closestAlert = alert;
            }
        }
        if (closestAlert != null) {
            // lastSpeedCamId 0 means no camera notification is showing, so the nearest alert opens
            // a full notification.
            if (this.lastSpeedCamId == 0) {
                sendSpeedCamNotification(closestAlert);
            } else if (closestAlert.cam.id != this.lastSpeedCamId || closestAlert.distance + 50 < this.lastDistance) {
                if (closestAlert.cam.id != this.lastSpeedCamId) {
                    sendSpeedCamNotification(closestAlert);
                } else {
                    Intent intentUpdate = new Intent("com.lorbevo.motomedialink.UPDATE_SPEED_CAM_NOTIFICATION");
                    intentUpdate.putExtra("distance", closestAlert.distance);
                    intentUpdate.putExtra("angle", closestAlert.angle);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentUpdate);
                }
            } else {
                // Returning here leaves lastDistance unchanged, so the 50 m is always measured
                // from the last reported distance.
                return;
            }
            this.lastSpeedCamId = closestAlert.cam.id;
            lastDistance = closestAlert.distance;
        } else {
            // The cancel broadcast is sent only when a notification was showing; both trackers are
            // then reset.
            if (this.lastSpeedCamId != 0) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lorbevo.motomedialink.CANCEL_SPEED_CAM_NOTIFICATION"));
            }
            this.lastSpeedCamId = 0L;
            lastDistance = 0;
        }
    }

    public final boolean isInPhoneCall() {
        // Starts as true, so a missing TelecomManager or any exception from the call also reports
        // a call in progress; otherwise isInManagedCall gives the answer.
        boolean inphonecall = true;
        try {
            TelecomManager telecomManager = (TelecomManager) this.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager == null)
                return true;

            inphonecall = telecomManager.isInManagedCall();

        } catch (Exception ex) {
        } finally {
            return inphonecall;
        }
    }

    /**
     * Does nothing before onCreate or after onDestroy, or with no stored address. If the adapter
     * is missing or off, a DelayedServiceTask with code 2 is posted one second later on the main
     * looper; otherwise the connection runs on a new BluetoothConnectThread so the blocking
     * connect stays off the calling thread.
     */
    public final void connectBluetooth() {
        if (!ready) return;

        if (btAddress.isEmpty()) return;

        final BluetoothAdapter bluetoothAdapter =
                BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            DelayedServiceTask delayedServiceTaskConnBt = new DelayedServiceTask(this, 2);
            mainHandler.postDelayed(delayedServiceTaskConnBt, 1000);
            return;
        }

        BluetoothDevice device =
                bluetoothAdapter.getRemoteDevice(btAddress);

        new BluetoothConnectThread(this, device).start();
    }

    public final ArrayList recentMessages = new ArrayList();

    /**
     * Commands arrive as NAME or NAME=value and are split at the first '=' only, so "PING=a=b"
     * gives the name "PING" and the value "a=b". Only the name is trimmed. A null command is
     * ignored, and unknown names are forwarded whole as a log line.
     */
    public final void handleCommand(String command) {
        if (command != null) {
            String[] parts = command.split("=", 2);
            parts[0] = parts[0].trim();

            boolean isScreenOn = false;

            String commandName = parts[0];

            switch (commandName) {
                case "CANBUS":
                    // CANBUS and LOG expect a value after '='.
                    DebugLog.log(parts[1]);
                    sendArduinoLog(parts[1]);
                    return;

                case "PING":
                    if (parts.length > 1) {
                        parts[1] = parts[1].trim();
                        boolean valid;

                        // With no stored configuration, a new FirmwareConfig is parsed and stored
                        // on MainActivity only if parsing produced a parsedConfig; otherwise the
                        // stored one's parse result decides validity.
                        if (MainActivity.mmLinkConnection == null) {
                            FirmwareConfig fw = new FirmwareConfig();
                            fw.parsedConfig = null;
                            fw.parsedFields = null;
                            fw.fieldCount = 0;
                            fw.parse(parts[1]);
                            valid = fw.parsedConfig != null;
                            if (valid) {
                                MainActivity.mmLinkConnection = fw;
                            }
                        } else {
                            valid = MainActivity.mmLinkConnection.parse(parts[1]);
                        }
                        if (!valid) {
                            Log.w(this.tag, "Ignoring malformed firmware configuration received in PING");
                            return;
                        } else {
                            // A split limit of 0 drops trailing empty fields; a value of seven
                            // fields ending in "1", such as "a=b=c=d=e=f=1", is reported as a
                            // power‑up and ends the command.
                            String[] config = parts[1].split("=", 0);
                            if (config.length == 7 && config[6].equals("1")) {
                                sendArduinoLog("MMLink power up");
                                DebugLog.log("MMLink power up");
                                return;
                            }
                        }
                    }
                    break;

                case "OKCLICK":
                    dispatchCommand("com.lorbevo.motomedialink.BUTTON_OK_CLICK", "com.lorbevo.motomedialink.TASKER_BUTTON_OK_CLICK");
                    return;

                case "NEXTCLICK":
                    // While the app is visible, the click goes to it as a local broadcast;
                    // otherwise handleMediaKey picks the background action or a media key.
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.BUTTON_NEXT_CLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(1, "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_CLICK");
                    return;

                case "NEXTLCLICK":
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.BUTTON_NEXT_LCLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(0, "com.lorbevo.motomedialink.BACKGROUND_BUTTON_NEXT_LCLICK");
                    return;

                case "PREVCLICK":
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.BUTTON_PREV_CLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(2, "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_CLICK");
                    return;

                case "PREVLCLICK":
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.BUTTON_PREV_LCLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(0, "com.lorbevo.motomedialink.BACKGROUND_BUTTON_PREV_LCLICK");
                    return;

                case "OKLCLICK":
                    dispatchCommand("com.lorbevo.motomedialink.BUTTON_OK_LCLICK", "com.lorbevo.motomedialink.TASKER_BUTTON_OK_LCLICK");
                    break;

                case "OPENPARKING":
                case "OPENPARKING1":
                case "OPENPARKING2":
                    Intent intentParking = new Intent();
                    intentParking.putExtra("intent", "com.lorbevo.motomedialink.ENTER_PARKING");

                    // OPENPARKING1 and OPENPARKING2 add parking 1 or 2; plain OPENPARKING adds no
                    // parking extra.
                    if (parts[0].equals("OPENPARKING1")) {
                        intentParking.putExtra("parking", 1);
                    } else if (parts[0].equals("OPENPARKING2")) {
                        intentParking.putExtra("parking", 2);
                    }
                    // backapp is true only when the app is not visible and the screen is
                    // interactive.
                    isScreenOn = isAppVisible() || !((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive() ? false : true;
                    intentParking.putExtra("backapp", isScreenOn);
                    bringToFront(intentParking);
                    return;

                case "DISABLEPARKING":
                    Intent intentDisableParking = new Intent("com.lorbevo.motomedialink.DISABLE_PARKING");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentDisableParking);
                    return;

                case "WWDOWNCLICK":
                    // While the controls are locked, break leaves the switch and the command is
                    // dropped.
                    if (wwLocked) {
                        break;
                    }
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.WW_DOWN_CLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(1, "com.lorbevo.motomedialink.BACKGROUND_WW_DOWN_CLICK");
                    return;

                case "WWUPCLICK":
                    if (wwLocked) {
                        break;
                    }
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.WW_UP_CLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(2, "com.lorbevo.motomedialink.BACKGROUND_WW_UP_CLICK");
                    return;

                case "WWLEFTCLICK":
                    if (wwLocked) {
                        break;
                    }
                    dispatchCommand("com.lorbevo.motomedialink.WW_LEFT_CLICK", "com.lorbevo.motomedialink.TASKER_WW_LEFT_CLICK");
                    return;

                case "WWRIGHTCLICK":
                    if (wwLocked) {
                        break;
                    }
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.WW_RIGHT_CLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(3, "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_CLICK");
                    return;

                case "WWRIGHTLCLICK":
                    if (wwLocked) {
                        break;
                    }
                    if (isAppVisible()) {
                        Intent appIntent = new Intent("com.lorbevo.motomedialink.WW_RIGHT_LCLICK");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(appIntent);
                        return;
                    }
                    handleMediaKey(0, "com.lorbevo.motomedialink.BACKGROUND_WW_RIGHT_LCLICK");
                    return;

                case "WWLEFTLCLICK":
                    if (wwLocked) {
                        break;
                    }
                    dispatchCommand("com.lorbevo.motomedialink.WW_LEFT_LCLICK", "com.lorbevo.motomedialink.TASKER_WW_LEFT_LCLICK");
                    return;

                case "MENUUPLCLICK":
                    // Flips the shared lock and broadcasts the new state in the wwlocked extra.
                    wwLocked = !wwLocked;
                    Intent intentWWLocked = new Intent("com.lorbevo.motomedialink.WW_LOCKED");
                    intentWWLocked.putExtra("wwlocked", wwLocked);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentWWLocked);
                    return;

                case "LOG":
                    DebugLog.log(parts[1]);
                    return;

                default:
                    // Any unmatched command is forwarded whole to the log broadcast.
                    sendArduinoLog(command);
            }
        }
    }

    /**
     * When sendActionToTasker is 2 and the app is not visible, the external action goes as a
     * broadcast restricted to one external package; in every other case MainActivity is brought to
     * the front with the internal action and the app's visibility.
     */
    public final void dispatchCommand(String internalIntent, String taskerIntent) {
        if (AppSettings.sendActionToTasker == 2 && !isAppVisible()) {
            Intent intent = new Intent(taskerIntent);
            sendBroadcast(intent.setPackage("net.dinglisch.android.taskerm"));
        } else {
            Intent intent = new Intent();
            intent.putExtra("intent", internalIntent);
            intent.putExtra("appvisible", isAppVisible());
            bringToFront(intent);
        }
    }

    /**
     * Starts MainActivity with the given intent's extras; NEW_TASK is needed because the start
     * comes from a service rather than an activity.
     */
    public final void bringToFront(Intent data) {
        Log.w("Debug", "BringtoFront Activity");
        data.setClass(this, MainActivity.class);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(data);
    }

    public final ServiceEventReceiver commandReceiver = new ServiceEventReceiver(this, 1);

    public final ServiceEventReceiver outgoingCallReceiver = new ServiceEventReceiver(this, 0);
    public final CallAndSignalListener phoneStateListener = new CallAndSignalListener(this, 1);

    /**
     * fallbackKey selects the fallback media key: 1 next, 2 previous, 3 play/pause, 0 none, as
     * used for long clicks.
     */
    public final void handleMediaKey(int fallbackKey, String action) {
        // With sendActionToTasker not 2, the action is broadcast unless the lock screen is up and
        // the app is hidden; it then goes through only while the accessibility service reports a
        // registered navigation app in the active window. A blocked action, or setting 2, falls
        // through to the code below.
        if (AppSettings.sendActionToTasker != 2) {
            boolean blocked;
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null && keyguardManager.isKeyguardLocked() && !isAppVisible()) {
                // On the lock screen the action goes to the app only while a supported GPS app is in front
                boolean gpsAppInForeground = false;
                AccessibilityService361 accessibilityService = AccessibilityService361.instance;
                if (accessibilityService != null) {
                    try {
                        AccessibilityNodeInfo rootInActiveWindow = accessibilityService.getRootInActiveWindow();
                        gpsAppInForeground = rootInActiveWindow != null && rootInActiveWindow.getPackageName() != null
                                && NavigationAppRegistry.indexOfNavApp(rootInActiveWindow.getPackageName().toString()) >= 0;
                    } catch (Throwable e) {
                        accessibilityService.logError("isSupportedGPSAppInForeground", e);
                        gpsAppInForeground = false;
                    }
                }
                blocked = !gpsAppInForeground;
            } else {
                blocked = false;
            }
            if (!blocked) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
                return;
            }
        }
        // Media keys are sent only when the setting is 0 and fallbackKey is non-zero, each as a
        // down/up pair.
        if (fallbackKey != 0 && AppSettings.sendActionToTasker == 0) {
            if (fallbackKey == 1) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if ((audioManager != null)) {
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
                }
            } else if (fallbackKey == 2) {
                AudioManager audioManager2 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if ((audioManager2 != null)) {
                    audioManager2.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    audioManager2.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                }
            } else if (fallbackKey == 3) {
                AudioManager audioManager3 = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if ((audioManager3 != null)) {
                    audioManager3.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                    audioManager3.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                }
            }
            return;
        }
        // Setting 1 with a blocked action, setting 2, or setting 0 with fallbackKey 0 all arrive
        // here; the action is broadcast only if handleBackgroundAction returns false.
        if (BaseCallbackBase.handleBackgroundAction(this, action)) {
            return;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    /**
     * Sends the text to in‑process listeners under the log extra.
     */
    public final void sendArduinoLog(String log) {
        Intent intent = new Intent("com.lorbevo.motomedialink.ARDUINO_LOG");
        intent.putExtra("log", log);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Opens MainActivity with the camera's type, description, speed limit, distance and angle; the
     * logged lon and lat are the stored scaled values, and backapp follows the same rule as the
     * parking command.
     */
    public final void sendSpeedCamNotification(RadarHit radarHit) {
        SpeedCam speedCam = radarHit.cam;
        String msg = "Long: " + speedCam.lon + " Lat: " + speedCam.lat;
        Log.w(this.tag, msg);
        boolean backApp = false;
        Intent intentSCN = new Intent();
        intentSCN.putExtra("intent", "com.lorbevo.motomedialink.SPEED_CAM_NOTIFICATION");

        intentSCN.putExtra("type", speedCam.type);
        intentSCN.putExtra("description", speedCam.description);
        intentSCN.putExtra("speed", speedCam.speed);
        intentSCN.putExtra("distance", radarHit.distance);
        intentSCN.putExtra("angle", radarHit.angle);
        if (!isAppVisible() && ((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive()) {
            backApp = true;
        }
        intentSCN.putExtra("backapp", backApp);
        bringToFront(intentSCN);
    }

    public final ServiceEventReceiver bluetoothStateReceiver = new ServiceEventReceiver(this, 2);

    /**
     * Reads the active flag from the OURINFO preferences, which defaults to false, so every call
     * reads preferences again; handleCommand may call it more than once for one command.
     */
    public final boolean isAppVisible() {
        SharedPreferences OURINFO = getSharedPreferences("OURINFO", Context.MODE_PRIVATE);
        return OURINFO.getBoolean("active", false);
    }

    /**
     * Distance last reported for the notified camera; 0 when none is showing.
     */
    public int lastDistance = 0;
    public final String tag = getClass().getSimpleName();

    /**
     * The flags are used only when non‑null on API 33 or later; any exception is logged and
     * reported as false, so onCreate records the registration as not made.
     */
    public final boolean registerReceiverSafely(BroadcastReceiver receiver,
                                                IntentFilter filter,
                                                Integer flags) {
        try {
            if (flags != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, flags);
            } else {
                registerReceiver(receiver, filter);
            }
            return true;
        } catch (Exception e) {
            Log.w(this.tag, "No se pudo registrar receiver: " + receiver, e);
            return false;
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * logged and ignored.
     */
    public final void unregisterReceiverSafely(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.w(this.tag, "Receiver no registrado: " + receiver, e);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Fixes are used only while scanning is active, which startLocation sets in both modes and
        // stopRouteAndGps clears.
        if (demoRunning) {
            updateSpeedCameras(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    /**
     * Id of the camera whose notification is showing; 0 means none.
     */
    public long lastSpeedCamId = 0;

    /**
     * Posted in onCreate after 5 s and removed in onDestroy; the delayed task below is handled the
     * same way after 15 s.
     */
    public final ServiceTask periodicTask = new ServiceTask(this, 0);

    public final DelayedServiceTask delayedTask = new DelayedServiceTask(this, 0);

    /**
     * Only removed here, in onDestroy, so no retry runs after the service is gone.
     */
    public final ServiceTask retryTask = new ServiceTask(this, 1);

    /**
     * Heading from one point to another in degrees clockwise from north, 0 to 360, as the
     * direction checks in updateSpeedCameras compare it.
     */
    public static double bearing(LatLng from, LatLng to) {
        // computeHeading returns −180 to 180; adding 360 and taking the remainder maps −90 to 270
        // and leaves 45 as 45.
        return (SphericalUtil.computeHeading(from, to) + 360) % 360;
    }
}
