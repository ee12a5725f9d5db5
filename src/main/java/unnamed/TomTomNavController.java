package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;
import com.lorbevo.motomedialink.services.AccessibilityService361;

public final class TomTomNavController extends BaseMenuFragment {
    public Integer screenHeight;
    public Integer screenWidth;
    public static final TomTomNavController INSTANCE = new TomTomNavController();

    public TomTomNavController() {
        screenId = 11;
        title = "";
        // Its keys run through ActionDispatcher.onMessage.
        commandHandler = new ActionCommandHandler(this, 1);
    }

    /**
     * Queues a chained pair: the main menu is tapped first, then the chrome map button as its next
     * step. The existing queue is not cleared.
     */
    public static void tapMenuAndChromeButton() {
        UiActionStep menuStep = new UiActionStep(
                AppSettings.gpsApp + ":id/navui_mainMenu", null, 0, AppSettings.gpsApp, 6000);
        menuStep.nextStep = new UiActionStep(
                AppSettings.gpsApp + ":id/navui_chromeMapButton", null, 0, AppSettings.gpsApp, 6000);
        AccessibilityService361.addUIAction(menuStep);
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

    @Override
    public final void buildMenuItems() {
        final Context context = requireContext();
        addMenuItem(0, context.getString(R.string.TomTom),
                R.drawable.ic_assistant_navigation, false, "tomtom");
        addMenuItem(1,
                context.getString(R.string.Close_app), R.drawable.ic_cancel,
                false, "close_app");
        addMenuItem(2, context.getString(R.string.Clear_route),
                R.drawable.ic_location_off,
                false, "clear_route");
        addMenuItem(3, context.getString(R.string._3D_2D_Map),
                R.drawable.ic_3d, false, "toggle_map");
        addMenuItem(4, context.getString(R.string.Mute_Voice),
                R.drawable.ic_volume,
                false, "toggle_sound");
        addMenuItem(5, context.getString(R.string.Skip_stop),
                R.drawable.ic_moved_location,
                false, "skip_stop");
    }

    /**
     * Taps the screen centre before pressing the zoom button. On a 1080x2400 display the tap lands
     * at 540,1200, using integer division. The size is reread on every call so that rotation is
     * picked up.
     */
    @Override
    public final void onBackgroundNextClick() {
        if (!MainActivity.isAccessibilityServiceRunning(getContext()))
            return;

        readScreenSize();

        AccessibilityService361.addUIAction(new UiActionStep(
                screenWidth / 2, screenHeight / 2, 6000,
                AppSettings.gpsApp));

        AccessibilityService361.addUIAction (
                new UiActionStep(
                        AppSettings.gpsApp + ":id/navui_zoomIn",
                        null, 0, AppSettings.gpsApp, 6000));
    }

    /**
     * Same two steps as zoomIn, ending on the zoom-out button.
     */
    @Override
    public final void onBackgroundPrevClick() {
        if (!MainActivity.isAccessibilityServiceRunning(getContext()))
            return;

        readScreenSize();

        AccessibilityService361.addUIAction(new UiActionStep(
                screenWidth / 2, screenHeight / 2, 6000,
                AppSettings.gpsApp));

        AccessibilityService361.addUIAction (
                new UiActionStep(
                        AppSettings.gpsApp + ":id/navui_zoomOut",
                        null, 0, AppSettings.gpsApp, 6000));
    }

    /**
     * Must run before the tap coordinates are computed. The Integer fields are null until then and
     * would throw when unboxed.
     */
    public final void readScreenSize() {
        WindowManager windowmanager = (WindowManager) AccessibilityService361.instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
    }
}
