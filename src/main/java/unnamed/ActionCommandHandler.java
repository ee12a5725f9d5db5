package unnamed;

import android.widget.ToggleButton;

/**
 * Runs the key of an item picked on a menu or list screen. The selector says whose items they are:
 * 0 languages, 5 Kurviger, 6 Kurviger (variant), 7 OsmAnd GPX tracks, 8 OsmAnd, 9 file choice,
 * 11 measurement, 12 speed-camera types, 13 Sygic, 14 Waze.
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
        switch (selector) {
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
                // A language of LibraryFragment's list (its code): saved and applied, then back to
                // the settings.
                AppSettings.saveString("languageCode", key);
                owner.getHostActivity().popBackStackScreen();
                owner.getHostActivity().setAppLocale(key);
                break;
            case 12: {
                // The speed camera types switched off, by their codes, as MainService filters them.
                StringBuilder ignored = new StringBuilder();
                for (Object item : ((BaseOverlayFragment) owner).items) {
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
