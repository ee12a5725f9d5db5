/*
 * Handles events for the activity of a FileMenuFragment host. A selected position opens the
 * address input screen with a contact picker for that position. A string message either starts
 * voice navigation or drives to the given coordinates.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public final class NavigationSearchListener implements StringMessageListener, PositionListener {
    public final FileMenuFragment host;

    public NavigationSearchListener(FileMenuFragment host) {
        this.host = host;
    }

    @Override public void onPositionSelected(int position) {
        MainActivity activity = (MainActivity) host.getActivity();
        // A detached host, position 0 and negative positions are ignored.
        if(activity == null || position <= 0) return;
        activity.screenProvider.getInputScreen().setup(activity.getString(R.string.Enter_address_), "", new ContactPickerListener(activity, position, 0));
        activity.switchScreen(activity.screenProvider.getInputScreen(), false, false, false);
    }

    @Override public void onMessage(String value) {
        MainActivity activity = (MainActivity) host.getActivity();
        if (activity == null) return;
        // "search" starts voice navigation, "empty" does nothing, and any other text is passed on
        // as coordinates; a null value throws NullPointerException.
        if (value.equals("search")) {
            activity.startNavigationVoice(true);
        } else if (!value.equals("empty")) {
            activity.driveToCoordinates(value);
        }
    }
}
