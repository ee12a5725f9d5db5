/*
 * Navigation-app screen whose menu holds a voice search item and up to five saved favorites, and
 * whose long presses open a GPX file list. The constructor fixes the screen id and wires both
 * listeners to NavigationSearchListener instances. buildMenuItems reads the favorites string from
 * shared preferences. populateMenu picks one of three paths from the index of AppSettings.gpsApp
 * in NavigationAppRegistry: it lists the local gpx folder for index 4 or 5 with labs enabled,
 * fills a list through OsmAndNavController's helper for index 8, and otherwise navigates directly.
 * Both list fragments are static and shared, so their contents persist between calls.
 */
package unnamed;

import android.content.Context;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileMenuFragment extends FavoritesPageFragment {

    public FileMenuFragment() {
        this.screenId = 36;
        this.title = "";
        this.startIndex = 1;
        this.messageListener = new NavigationSearchListener(this);
        this.positionListener = new NavigationSearchListener(this);
    }

    /**
     * Run by both long presses, so each branch clears its shared static menu before
     * refilling it.
     */
    public final void populateMenu() {
        // getActivity is null once the fragment is detached, so a long press at that point does
        // nothing.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        if ((NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) == 4 || NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) == 5) && AppSettings.labsEnabled) {
            MenuListFragment menuListFragment = KurvigerGpxListFragment.menu;
            menuListFragment.items.clear();
            menuListFragment.title = null;
            String appDirectory = AndroidUtils.getAppDirectory();
            File[] listFiles = new File(appDirectory + "/gpx").listFiles();
            // Sorting is skipped for zero or one file, where order cannot change. The sort key is
            // whatever FileNameExtractor returns for each File.
            if (listFiles != null && listFiles.length > 1) {
                Arrays.sort(listFiles, Comparator.comparing(new FileNameExtractor()));
            }
            // listFiles returns null when the gpx folder is missing or unreadable. That case gets
            // the same empty-folder title as a folder with no files.
            if (listFiles != null) {
                if (listFiles.length > 0) {
                    for (File file : listFiles) {
                        // The item whose name equals KurvigerGpxListFragment.selectedFileName is shown
                        // as selected.
                        menuListFragment.addItem(activity, file.getName(), file.getName().equals(KurvigerGpxListFragment.selectedFileName), file.getName());
                    }
                } else {
                    menuListFragment.title = activity.getString(R.string.GPX_files_folder_empty);
                }
            } else {
                menuListFragment.title = activity.getString(R.string.GPX_files_folder_empty);
            }
            // The list screen is shown in every outcome of this branch, holding either the file
            // items or the empty-folder title.
            activity.switchScreen(menuListFragment, false, false, false);
            return;
        }
        if (NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) == 8) {
            MainState mainState = activity.screenProvider;
            OsmAndNavController osmAndNavControllerInstance = mainState.osmAndNavController;
            // The controller is created on first use and cached in MainState, so later presses
            // reuse it.
            if (osmAndNavControllerInstance == null) {
                osmAndNavControllerInstance = new OsmAndNavController();
                mainState.osmAndNavController = osmAndNavControllerInstance;
            }
            // This call comes before the static osmAndHelper is read, because that field decides
            // between the no-GPX title and the posted request.
            osmAndNavControllerInstance.ensureOsmAndHelper(activity.getApplication());
            MenuListFragment menuListFragment2 = OsmAndGpxListFragment.INSTANCE;
            menuListFragment2.items.clear();
            menuListFragment2.title = null;
            CallbackHolder holder = OsmAndNavController.osmAndHelper;
            if (holder == null) {
                menuListFragment2.title = activity.getString(R.string.No_GPX_files);
            } else {
                // The request is posted to the helper's handler rather than run here, so it does
                // not execute inside this call, before switchScreen.
                holder.handler.post(new DispatchTask(holder,
                        new DispatchTask(menuListFragment2, holder, activity, 4),
                        new BackgroundTask(menuListFragment2, 8, activity), 3));
            }
            activity.switchScreen(menuListFragment2, false, false, false);
            return;
        }
        // Apps outside both list branches get no list; the long press goes straight to navigation
        // with the selected app.
        activity.navigateWithGpsApp();
    }

    @Override
    public final void onNextLongClick() {
        populateMenu();
    }

    @Override
    public final void onPrevLongClick() {
        populateMenu();
    }

    @Override
    public final void buildMenuItems() {
        // 3 columns match the two list branches of populateMenu; every other app uses 2.
        if ((NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) == 4 || NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) == 5) && AppSettings.labsEnabled) {
            columns = 3;
        } else if (NavigationAppRegistry.indexOfNavApp(AppSettings.gpsApp) == 8) {
            columns = 3;
        } else {
            columns = 2;
        }
        Context iconContext = getContext();
        addMenuItem(0, iconContext.getString(R.string.Search), R.drawable.ic_microphone, false, "search");
        Context prefContext = requireContext();
        String prefKey = iconContext.getString(R.string.gps_menu_settings_key);
        // Favorites are stored as "label;kind;payload" entries joined by "#"; an entry without ';'
        // (none saved yet) is skipped.
        String favoritesRaw = AndroidUtils.getPreferences(prefContext).getString(prefKey, "");
        // Slot 0 is the search item, so favorites fill slots 1 to 5, and any further entries are
        // ignored.
        int index = 1;
        for (String favorite : favoritesRaw.split("#")) {
            if (index > 5) {
                break;
            }
            String[] parts = favorite.split(";");
            if (parts.length < 2) {
                // Skipped entries do not advance index, so a malformed entry leaves no gap in the
                // slots.
                continue;
            }
            String label = parts[0];
            // The payload is the last field, so "Gym;addr;1;2" gives payload "2".
            String payload = parts[parts.length - 1];
            int icon = R.drawable.ic_location;
            boolean grayed = false;
            // The label is lowercased before it is compared, so only a lowercase home or work
            // resource string can match. These icon checks take precedence over an "empty" kind.
            if (label.toLowerCase().equals(iconContext.getString(R.string.home))) {
                icon = R.drawable.ic_home;
            } else if (label.toLowerCase().equals(iconContext.getString(R.string.work))) {
                icon = R.drawable.ic_work;
            } else if (parts[1].equalsIgnoreCase("empty")) {
                label = iconContext.getString(R.string._empty_);
                grayed = true;
            }
            addMenuItem(index, label, icon, grayed, payload);
            index++;
        }
    }
}
