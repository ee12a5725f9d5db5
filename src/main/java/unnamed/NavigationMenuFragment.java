/*
 * Builds a navigation menu with a fixed Search entry, followed by up to five shortcuts read from
 * shared preferences. Each shortcut gets a home, work or generic location icon, chosen from its
 * label. Generic shortcuts whose value is "empty" are shown under a placeholder label and flagged
 * highlighted.
 */
package unnamed;

import android.content.Context;

import com.lorbevo.motomedialink.R;

public class NavigationMenuFragment extends FavoritesPageFragment {
    public NavigationMenuFragment() {
        screenId = 11;
        title = "";
        // Both listeners are separate SearchDialogListener instances bound to this fragment.
        messageListener = new SearchDialogListener(this);
        positionListener = new SearchDialogListener(this);
    }
    @Override
    public final void buildMenuItems() {
        this.addMenuItem(0, getString(R.string.Search), R.drawable.ic_assistant_navigation,false, "search");
        Context context = this.getContext();
        String prefKey = this.getResources().getString(R.string.gps_menu_settings_key);
        String shortcuts = AndroidUtils.getPreferences(context).getString(prefKey, "");
        int counter = 1;
        // Shortcuts are stored as "label;kind;value" (or "label;empty") entries separated by '#'
        for (String shortcut : shortcuts.split("#")) {
            // Slots 1 to 5 follow Search at 0, and the counter advances even for malformed
            // entries. So "Home;a;b#bad#Gym;empty" puts Home at 1 and the empty Gym entry at 3.
            if (counter > 5)
                break;
            String[] keyVal = shortcut.split(";");
            if (keyVal.length >= 2) {
                boolean highlighted = false;
                String key = keyVal[0], value = keyVal[keyVal.length - 1];
                int iconRes;
                // A label matches when its lowercased form equals the resource string; home and
                // work labels keep their value even when it is "empty".
                if (key.toLowerCase().equals(getString(R.string.home))) {
                    iconRes = R.drawable.ic_home;
                } else if (key.toLowerCase().equals(getString(R.string.work))) {
                    iconRes = R.drawable.ic_work;
                } else {
                    iconRes = R.drawable.ic_location;
                    if (value.equalsIgnoreCase("empty")) {
                        highlighted = true;
                        key = getString(R.string._empty_);
                    }
                }
                this.addMenuItem(counter, key, iconRes, highlighted, value);
            }
            ++counter;
        }
    }
}
