package unnamed;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

/**
 * Edits slot selectedPosition (1 to 5) of the phone favourites page (screen parentMenuId): what the
 * slot calls, a number, a contact, the call log or the phone book, or nothing.
 */
public class MainMenuFragment extends BaseMenuFragment {
    public int selectedPosition;
    public int parentMenuId;

    public MainMenuFragment() {
        screenId = 12;
        title = "";
        commandHandler = new ActionCommandHandler(this, 3);
    }

    @Override
    public void buildMenuItems() {
        addMenuItem(0, getString(R.string.Phone_number), R.drawable.ic_call, false, "phone");
        addMenuItem(1, getString(R.string.Contact_name_), R.drawable.ic_person, false, "contact");
        addMenuItem(2, getString(R.string.Call_log), R.drawable.ic_call_log, false, "calllog");
        addMenuItem(3, getString(R.string.Phone_book), R.drawable.ic_contacts, false, "phonebook");
        addMenuItem(4, getString(R.string._empty_), R.drawable.ic_call, false, "empty");
    }

    /** Saves the slot as kind: a number or a contact is asked for first, and an empty one refused. */
    public final void editSlot(String kind) {
        MainActivity activity = getHostActivity();
        if (kind.equals("phone") || kind.equals("contact")) {
            TextInputScreen input = activity.screenProvider.getInputScreen();
            input.setup(getString(kind.equals("phone") ? R.string.Phone_number : R.string.Contact_name_), "", value -> {
                if (value.isEmpty()) return;
                saveSlot(value + ";" + kind + ";" + value);
            });
            input.numericInput = kind.equals("phone");
            activity.switchScreen(input, true, false, false);
            return;
        }
        int label = kind.equals("calllog") ? R.string.Call_log : kind.equals("phonebook") ? R.string.Phone_book : R.string._empty_;
        saveSlot(getString(label) + ";" + kind);
    }

    public final void saveSlot(String entry) {
        MainActivity activity = getHostActivity();
        activity.switchScreen(activity.screenProvider.shortcutMenu, true, false, false);
        activity.saveFavorite(selectedPosition, 1, entry);
    }
}
