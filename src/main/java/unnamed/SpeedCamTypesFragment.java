/*
 * Screen 44, a toggle list of speed camera types kept as one shared static instance. Leaving the
 * list returns to the speed cams screen.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;

import java.util.ArrayList;

public class SpeedCamTypesFragment extends ToggleListFragment {
    public final ArrayList<String> ignoredTypes = new ArrayList<>();
    public static final SpeedCamTypesFragment instance = new SpeedCamTypesFragment();

    /**
     * Singleton overlay. It does not render anything until a host is attached.
     */
    public SpeedCamTypesFragment() {
        screenId = 44;
        title = "";
        // Command handling goes to an ActionCommandHandler built with kind 12.
        commandHandler = new ActionCommandHandler(this, 12);
    }

    @Override
    public final void leaveList() {
        MainActivity mainActivity = getHostActivity();
        // With no host activity attached, leaving does nothing.
        if (mainActivity != null)
            mainActivity.showSpeedCamsScreen(true);
    }
}
