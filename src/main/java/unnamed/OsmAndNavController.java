package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;

/**
 * Single menu for OsmAnd or OsmAnd+, chosen by AppSettings.gpsApp. Its helpers are static fields
 * shared by every caller.
 */
public class OsmAndNavController extends BaseMenuFragment {
    public static ForegroundTask pendingForegroundTask;
    public static String pendingRequest;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final OsmAndNavController instance = new OsmAndNavController();
    public static ActionHandler activityHelper = null;
    public static CallbackHolder osmAndHelper = null;


    public OsmAndNavController() {
        screenId = 11;
        commandHandler = new ActionCommandHandler(this, 8);
        title = "";
        columns = 2;
        startIndex = 0;
    }

    // Rebinds the helper whenever the selected OsmAnd package changes.
    public final void ensureOsmAndHelper(Application application) {
        // currentPackage is compared before it is overwritten, so the old helper is released only
        // when the chosen package differs. currentPackage must be non-null here.
        String osmandPackage = AppSettings.gpsApp;
        if (!CallbackHolder.currentPackage.equals(osmandPackage)) {
            CallbackHolder helper = osmAndHelper;
            if (helper!=null) helper.release();
            osmAndHelper = null;
        }
        CallbackHolder.currentPackage = osmandPackage;
        if (osmAndHelper==null)
            osmAndHelper = new CallbackHolder(application, this);
    }

    @Override
    public final void buildMenuItems() {
        // Changing the package drops activityHelper so a new one is built below for the current
        // host. If there is no host, its activity stays null.
        boolean osmPackageChanged = !ActionHandler.osmandPackage.equals(AppSettings.gpsApp);
        if (osmPackageChanged) activityHelper = null;

        ActionHandler.osmandPackage = AppSettings.gpsApp;
        if (activityHelper == null) {
            FragmentActivity host = getHostActivity();
            ActionHandler helper = new ActionHandler();
            helper.target = host;
            activityHelper = helper;
        }

        // Without a host the AIDL helper is not created or rebound, so osmAndHelper may stay null
        // and sendToOsmAnd then logs and drops requests.
        if (getHostActivity()!=null)
            ensureOsmAndHelper(getHostActivity().getApplication());
        String osmName = AppSettings.gpsApp.equals("net.osmand")
                ? requireContext().getString(R.string.OsmAnd)
                : requireContext().getString(R.string.OsmAndPlus);
        // Only exactly "net.osmand" maps to index 2. Any other package maps to 3.
        columns = AppSettings.gpsApp.equals("net.osmand") ? 2 : 3;

        addMenuItem(0, osmName,
                R.drawable.ic_assistant_navigation, false, "osmand");
        addMenuItem(1,
                requireContext().getString(R.string.Close_app), R.drawable.ic_cancel,
                false, "close_app");
        addMenuItem(2,
                requireContext().getString(R.string.Stop_nav),
                R.drawable.ic_location_off, false, "clear_route");
        addMenuItem(3,
                requireContext().getString(R.string.Unmute),
                R.drawable.ic_volume, false, "unmute");
        addMenuItem(4,
                requireContext().getString(R.string.Mute),
                R.drawable.ic_volume_off, false, "mute");
        addMenuItem(5,
                requireContext().getString(R.string._3D_2D_Map),
                R.drawable.ic_3d, false, "toggle_map");
    }

    /**
     * Relies on activityHelper having been set by buildMenuItems, because it is never created
     * here.
     */
    @Override
    public final void onBackgroundNextLongClick() {
        if (!MainActivity.isAccessibilityServiceRunning(getContext()))
            return;

        activityHelper.openQuickAction(0);
    }

    @Override
    public final void onBackgroundPrevLongClick() {
        if (!MainActivity.isAccessibilityServiceRunning(getContext()))
            return;

        activityHelper.openQuickAction(1);
    }

    /**
     * The queue is cleared first so this zoom step is the only one pending. The view id is built
     * from the package, for example "net.osmand:id/map_zoom_in_button".
     */
    @Override
    public final void onBackgroundNextClick() {
        if (!MainActivity.isAccessibilityServiceRunning(getContext()))
            return;

        AccessibilityService361.clearUIActions();
        AccessibilityService361.addUIAction (
            new UiActionStep(
                AppSettings.gpsApp+":id/map_zoom_in_button",
                null, 0, AppSettings.gpsApp, 6000));
    }

    @Override
    public final void onBackgroundPrevClick() {
        if (!MainActivity.isAccessibilityServiceRunning(getContext()))
            return;

        AccessibilityService361.clearUIActions();
        AccessibilityService361.addUIAction (
            new UiActionStep(
                AppSettings.gpsApp + ":id/map_zoom_out_button",
                null, 0, AppSettings.gpsApp, 6000));
    }

    @Override
    public final void onNextLongClick() {
        showInfoScreen();
    }

    @Override
    public final void onPrevLongClick() {
        showInfoScreen();
    }

    public final void showInfoScreen() {
        MainActivity mainActivity = getHostActivity();
        if (mainActivity == null) return;
        mainActivity.showInfoScreen();
    }

    /**
     * Requests are dropped with a log line while no helper exists. Otherwise the action and its
     * fallback task are posted together to the helper's own handler.
     */
    public static void sendToOsmAnd(String aidlAction, ItemFilter menuKey) {
        CallbackHolder helper = osmAndHelper;
        if (helper == null) {
            DebugLog.log(OsmAndNavController.class.getSimpleName() + ": OsmAnd AIDL helper is not initialized for " + aidlAction);
            return;
        }
        DispatchTask action = new DispatchTask(menuKey, helper, aidlAction, 6);
        RunnableTask fallback = new RunnableTask(12, helper);
        helper.handler.post(new DispatchTask(helper, action, fallback, 3));
    }

    /**
     * Only one request waits at a time: a newer call cancels the queued task before posting its
     * own. The task gets the application context, not the activity, and elapsedRealtime gives a
     * monotonic time that clock changes cannot move.
     */
    public static void scheduleForegroundAidl(MainActivity mainActivity, String requestName, ItemFilter menuKey) {
        Context appContext = mainActivity.getApplicationContext();
        long requestedAt = SystemClock.elapsedRealtime();
        if (pendingForegroundTask != null) {
            mainHandler.removeCallbacks(pendingForegroundTask);
            DebugLog.log(OsmAndNavController.class.getSimpleName() + ": Replacing pending OsmAnd foreground AIDL " + pendingRequest + " with " + requestName);
        }
        DebugLog.log(OsmAndNavController.class.getSimpleName() + ": Waiting for OsmAnd foreground before AIDL " + requestName);
        pendingForegroundTask = new ForegroundTask(appContext, requestedAt, requestName, menuKey);
        pendingRequest = requestName;
        mainHandler.post(pendingForegroundTask);
    }
}
