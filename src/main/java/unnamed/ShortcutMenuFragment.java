/*
 * A favorites page with screen id 5 whose message and position events both go to
 * ActivityCommandHandler instances. Building the menu adds a search item with id 0, then up to
 * five shortcuts read from the shared preferences, with ids 1 to 5. Each shortcut's icon comes
 * from its name or type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorbevo.motomedialink.R;

import java.util.Locale;

public class ShortcutMenuFragment extends FavoritesPageFragment {
    public static final int SEARCH_ITEM_ID = 0;

    public ShortcutMenuFragment() {
        this.screenId = 5;
        this.title = "";
        this.messageListener = new ActivityCommandHandler(this);
        this.positionListener = new ActivityCommandHandler(this);
    }

    @Override
    public final void buildMenuItems() {
        Context ctx;

        try {
            // Throws IllegalStateException when the fragment has no context; the error is logged
            // and no items are built.
            ctx = this.requireContext();
        } catch (IllegalStateException e) {
            Log.e("ql", "Fragment not attached to context", e);
            return;
        }

        String home = ctx.getString(R.string.home).toLowerCase(Locale.ROOT);
        String work = ctx.getString(R.string.work).toLowerCase(Locale.ROOT);

        this.addMenuItem(SEARCH_ITEM_ID, ctx.getString(R.string.Search), R.drawable.ic_microphone, false, "search");
        String key = ctx.getResources().getString(R.string.phone_menu_settings_key);
        SharedPreferences prefs = AndroidUtils.getPreferences(ctx);
        // Stored entries are separated by '#', their fields by ';' (name;type[;extra]).
        String data = prefs.getString(key, "");
        // An empty preference splits into one empty entry, which has fewer than two fields and is
        // skipped, so only the search item appears.
        String[] parts = data.split("#");
        int index = 1;

        for (String entry : parts) {
            // Caps shortcuts at ids 1 to 5.
            if (index > 5) {
                break;
            }

            String[] values = entry.split(";");
            if (values.length >= 2) {
                String name = values[0];
                String type = values[1];
                boolean isEmpty = false;
                int icon;

                // A name matching home or work wins over the type. For example, "Home;contact;123"
                // gets ic_home and the type "contact;123".
                if (name.equalsIgnoreCase(home)) {
                    icon = R.drawable.ic_home;
                } else if (name.equalsIgnoreCase(work)) {
                    icon = R.drawable.ic_work;
                } else if (type.equalsIgnoreCase("calllog")) {
                    icon = R.drawable.ic_call_log;
                } else if (type.equalsIgnoreCase("phonebook")) {
                    icon = R.drawable.ic_contacts;
                } else if (type.equalsIgnoreCase("contact")) {
                    icon = R.drawable.ic_person;
                } else if (type.equalsIgnoreCase("empty")) {
                    icon = R.drawable.ic_call;
                    isEmpty = true;
                    // An empty slot shows the localized empty label in place of any stored name,
                    // and is flagged as empty.
                    name = this.requireContext().getString(R.string._empty_);
                } else {
                    icon = R.drawable.ic_call;
                }

                if (values.length >= 3) {
                    // The third field (number, contact) travels inside the type string, joined
                    // with ';'.
                    type = type + ";" + values[2];
                }
                this.addMenuItem(index, name, icon, isEmpty, type);
            }

            // Advanced even for a malformed entry, so a skipped entry still uses up one of the
            // five ids.
            ++index;
        }
    }
}
