package unnamed;

import com.lorbevo.motomedialink.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The phone book's contacts with a number, by name order and by number; BackgroundTask kind 1
 * loads them from Contacts for the activity.
 */
public final class ContactIndex {
    public static final ArrayList all = new ArrayList();
    public static final HashMap<String, Contact> byPhone = new HashMap<>();
    public final MainActivity activity;

    public ContactIndex(MainActivity activity) {
        this.activity = activity;
    }
}
