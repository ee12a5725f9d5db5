/*
 * Builds a two-column screen of six action entries, each added with its position, a localized
 * label, an icon and a key string such as "mute", and answers a long press of next or previous by
 * going back to the host activity's info screen.
 */
package unnamed;

import android.content.Context;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public class ActionsFragment extends BaseMenuFragment {

    /**
     * Single shared instance, created when the class loads.
     */
    public static final ActionsFragment instance = new ActionsFragment();

    public ActionsFragment() {
        screenId = 11;
        title = "";
        columns = 2;
        startIndex = 0;
        commandHandler = new ActionCommandHandler(this, 14);
    }

    @Override
    public final void buildMenuItems() {
        // requireContext throws when the fragment is not attached to a context.
        Context context = requireContext();

        String waze = context.getString(R.string.Waze);

        addMenuItem(0, waze, R.drawable.ic_assistant_navigation, false, "waze");

        String label = context.getString(R.string.Close_app);
        addMenuItem(1, label, R.drawable.ic_cancel, false, "close_app");

        String label1 = context.getString(R.string.Clear_route);
        addMenuItem(2, label1, R.drawable.ic_location_off, false, "clear_route");

        String label2 = context.getString(R.string._3D_2D_Map);

        addMenuItem(3, label2, R.drawable.ic_3d, false, "toggle_map");

        String label3 = context.getString(R.string.Mute);
        addMenuItem(4, label3, R.drawable.ic_volume_off, false, "mute");

        // Reuses label3 for the sixth entry.
        label3 = context.getString(R.string.Sound_on);
        addMenuItem(5, label3, R.drawable.ic_volume, false, "unmute");
    }

    @Override
    public final void onNextLongClick() {
        navigateBack();
    }

    @Override
    public final void onPrevLongClick() {
        navigateBack();
    }

    /**
     * Does nothing while no host activity is attached.
     */
    public final void navigateBack() {
        MainActivity ma = getHostActivity();
        if (ma == null) return;
        ma.showInfoScreen();
    }
}
