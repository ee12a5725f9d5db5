/*
 * Lists the slot kinds as menu items, each tagged with a kind string. editSlot takes one of these
 * tags and either opens the shared input screen or app picker, whose callback ends in saveSlot, or
 * saves at once. saveSlot returns to the shortcut menu and stores the entry through saveFavorite
 * under selectedPosition. Entries are ';'-joined strings: label;kind, plus the value for phone,
 * contact and app. Tasker slots are finished by ResultCallback instead of saveSlot.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.Arrays;

/**
 * Edits slot selectedPosition (1 to 5) of the phone favourites page (screen parentMenuId): what the
 * slot runs, each kind that ActivityCommandHandler.onMessage runs, or nothing.
 */
public class FavoriteSlotMenuFragment extends BaseMenuFragment {
    /**
     * Slot number given to saveFavorite and ResultCallback; it must be set before editSlot runs.
     */
    public int selectedPosition;
    public int parentMenuId;

    public FavoriteSlotMenuFragment() {
        screenId = 12;
        title = "";
        commandHandler = new ActionCommandHandler(this, 3);
    }

    @Override
    public void buildMenuItems() {
        // The last argument is the item's tag, which is the kind string that editSlot matches.
        addMenuItem(0, getString(R.string.Phone_number), R.drawable.ic_call, false, "phone");
        addMenuItem(1, getString(R.string.Contact_name_), R.drawable.ic_person, false, "contact");
        addMenuItem(2, getString(R.string.Call_log), R.drawable.ic_call_log, false, "calllog");
        addMenuItem(3, getString(R.string.Phone_book), R.drawable.ic_contacts, false, "phonebook");
        addMenuItem(4, getString(R.string.App), R.drawable.ic_notification, false, "app");
        addMenuItem(5, getString(R.string.Tasker_task_), R.drawable.ic_signal, false, "tasker");
        addMenuItem(6, getString(R.string.Controller_log), R.drawable.motorbike_50dp, false, "arduinolog");
        addMenuItem(7, getString(R.string.Roadbook), R.drawable.ic_my_location, false, "roadbook");
        addMenuItem(8, getString(R.string.PDF_viewer), R.drawable.ic_navigation, false, "pdfviewer");
        addMenuItem(9, getString(R.string._empty_), R.drawable.ic_call, false, "empty");
    }

    /**
     * Saves the slot as kind: a number or a contact is asked for first, an app is picked from the
     * installed ones, a Tasker task is asked for and then the slot's name (ResultCallback 0). An
     * empty number, name or task is refused.
     */
    public final void editSlot(String kind) {
        MainActivity activity = getHostActivity();
        if (kind.equals("phone") || kind.equals("contact")) {
            TextInputScreen input = activity.screenProvider.getInputScreen();
            // The typed text becomes both the label and the value, so "123" typed for phone saves
            // "123;phone;123".
            input.setup(getString(kind.equals("phone") ? R.string.Phone_number : R.string.Contact_name_), "", value -> {
                if (value.isEmpty()) return;
                saveSlot(value + ";" + kind + ";" + value);
            });
            // Only the phone kind turns on numericInput; the contact kind clears it on the shared
            // screen.
            input.numericInput = kind.equals("phone");
            activity.switchScreen(input, true, false, false);
            return;
        }
        if (kind.equals("app")) {
            InstalledAppsFragment picker = activity.screenProvider.getAppPickerFragment();
            // The label comes from the app's label, and the value is the package name.
            picker.itemClickListener = packageName -> saveSlot(AndroidUtils.getAppLabel(activity, packageName) + ";app;" + packageName);
            picker.refreshListener = activity::popBackStackScreen;
            // The picker is shared, so its filter and list are cleared each time to stop an
            // earlier use from carrying over.
            picker.filterText = null;
            picker.appList = null;
            picker.appCount = R.string.No_applications_found;
            activity.switchScreen(picker, true, false, false);
            return;
        }
        if (kind.equals("tasker")) {
            TextInputScreen input = activity.screenProvider.getInputScreen();
            input.setup(getString(R.string.Tasker_task_), "", task -> {
                // The same input screen is set up a second time to ask for the name. The task text
                // and the slot go into a ResultCallback, and an empty task stops here.
                if (!task.isEmpty()) input.setup(getString(R.string.Name_), "", new ResultCallback(activity, selectedPosition, 1, task, 0));
            });
            activity.switchScreen(input, true, false, false);
            return;
        }
        // kinds and labels are parallel arrays and must stay in the same order. For example,
        // "roadbook" is at index 3 and gets the Roadbook label. An unknown kind, including
        // "empty", gives -1 and the _empty_ label, with the kind kept.
        String[] kinds = {"calllog", "phonebook", "arduinolog", "roadbook", "pdfviewer"};
        int[] labels = {R.string.Call_log, R.string.Phone_book, R.string.Controller_log, R.string.Roadbook, R.string.PDF_viewer};
        int index = Arrays.asList(kinds).indexOf(kind);
        saveSlot(getString(index < 0 ? R.string._empty_ : labels[index]) + ";" + kind);
    }

    public final void saveSlot(String entry) {
        MainActivity activity = getHostActivity();
        // The screen switches back to the shortcut menu before the entry is stored.
        activity.switchScreen(activity.screenProvider.shortcutMenu, true, false, false);
        activity.saveFavorite(selectedPosition, 1, entry);
    }
}
