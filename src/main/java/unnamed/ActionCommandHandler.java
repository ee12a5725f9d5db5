package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.services.AccessibilityService361;

import java.io.File;

/**
 * Runs the key of an item picked on a menu or list screen. The selector says whose items they are:
 * 0 languages, 1 TomTom, 2 Kurviger GPX files, 5 Kurviger, 6 Kurviger (variant), 7 OsmAnd GPX tracks,
 * 8 OsmAnd, 9 file choice, 11 measurement, 12 speed-camera types, 13 Sygic, 14 Waze.
 */
public final class ActionCommandHandler {
    public final BaseFragment owner;
    public final int selector;

    public ActionCommandHandler(BaseFragment owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    /** id is the item's id (a list row's index), key the key the item was added with. */
    public final void executeAction(int id, String key) {
        MainActivity activity = owner.getHostActivity();
        switch (selector) {
            case 1:
                new ActionDispatcher(owner, activity).onMessage(key);
                break;
            case 2:
                // A Kurviger GPX file of the app folder, opened in the GPS app.
                KurvigerGpxListFragment.selectedFileName = key;
                Uri track = FileProvider.getUriForFile(activity, "com.lorbevo.motomedialink.provider", new File(AndroidUtils.getAppDirectory() + "/gpx/" + key));
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(track, "application/gpx+xml").setPackage(AppSettings.gpsApp)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 5:
            case 6:
            case 13:
            case 14:
                if (key.equals("navigate_on_off") || key.equals("follow_location")) {
                    // Kurviger's buttons at the positions set for them.
                    activity.launchGpsApp();
                    boolean navigate = key.equals("navigate_on_off");
                    AccessibilityService361.addUIAction(new UiActionStep(navigate ? AppSettings.kurvigerNavigateXPos : AppSettings.kurvigerLocationXPos,
                            navigate ? AppSettings.kurvigerNavigateYPos : AppSettings.kurvigerLocationYPos, 8000, AppSettings.gpsApp));
                } else if (key.equals("kurviger") || key.equals("waze")) {
                    activity.launchGpsApp();
                }
                break;
            case 7:
                // An OsmAnd GPX track: shown on OsmAnd's map, then OsmAnd and its menu.
                CallbackHolder holder = OsmAndNavController.osmAndHelper;
                if (holder != null) {
                    holder.handler.post(new DispatchTask(holder, new DispatchTask(owner, holder, key, 5), new RunnableTask(12, holder), 3));
                }
                break;
            case 8:
                if (key.equals("osmand")) {
                    activity.launchGpsApp();
                } else if (!key.equals("toggle_map")) {
                    OsmAndNavController.sendToOsmAnd(key, new OsmAndCommand(key));
                }
                break;
            case 3:
                ((FavoriteSlotMenuFragment) owner).editSlot(key);
                break;
            case 9:
                ((DocumentListFragment) owner).selectFile(key);
                break;
            case 11: {
                // The measurement items act on the trip meter; the list then shows its new state.
                MeasureFragment measure = (MeasureFragment) owner;
                RoadbookFragment trip = measure.getHostActivity().screenProvider.getRoadbook();
                int decimals = measure.decimalMode;
                if (key.equals("start")) {
                    trip.startTracking();
                } else if (key.equals("stop")) {
                    trip.stopTracking(true);
                } else if (key.equals("reset_partial")) {
                    trip.partialDistance = 0f;
                    trip.updateRunnable.run();
                } else if (key.equals("reset_total")) {
                    trip.totalDistance = 0f;
                    trip.updateRunnable.run();
                } else {
                    decimals = key.equals("one_decimal") ? 1 : 2;
                }
                measure.saveRoadbookState(trip.gpsActive, decimals);
                measure.refresh();
                break;
            }
            case 0:
                // A language of LanguageListFragment's list (its code): saved and applied, then back
                // to the settings.
                AppSettings.saveString("languageCode", key);
                owner.getHostActivity().popBackStackScreen();
                owner.getHostActivity().setAppLocale(key);
                break;
            case 12: {
                // The speed camera types switched off, by their codes, as MainService filters them.
                StringBuilder ignored = new StringBuilder();
                for (Object item : ((ToggleListFragment) owner).items) {
                    ToggleButton toggle = ((ListItemLayout) item).toggleButton;
                    if (!toggle.isChecked()) ignored.append(ignored.length() > 0 ? "," : "").append(toggle.getTag());
                }
                AppSettings.saveString("ignoreSpeedCam", ignored.toString());
                break;
            }
            default:
                break;
        }
    }
}
