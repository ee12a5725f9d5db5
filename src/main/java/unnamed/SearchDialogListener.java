/*
 * Handles two callbacks for a navigation menu. A picked position opens an address input screen. A
 * message starts voice navigation, is ignored, or is used as coordinates to drive to.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

public final class SearchDialogListener implements StringMessageListener, PositionListener
{
    public final NavigationMenuFragment owner;

    public SearchDialogListener(NavigationMenuFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position)
    {
        MainActivity activity = owner.getHostActivity();
        if (activity == null) return;
        // Positions of 0 or below are ignored; a positive position is passed to the contact picker
        // listener that receives the typed address.
        if (position <= 0) return;

        MainState screenProvider = activity.screenProvider;
        TextInputScreen dialog = screenProvider.getInputScreen();
        String prompt = activity.getString(R.string.Enter_address_);
        ContactPickerListener listener = new ContactPickerListener(activity, position, 0);
        dialog.setup(prompt, "", listener);
        activity.switchScreen(screenProvider.getInputScreen(), false, false, false);
    }

    @Override
    public void onMessage(String message)
    {
        MainActivity activity = owner.getHostActivity();
        if (activity == null) return;

        // "search" starts voice navigation, "empty" does nothing and any other text goes to
        // driveToCoordinates; a null message throws.
        if (message.equals("search"))
        {
            activity.startNavigationVoice(true);
        }
        else
        {
            if (message.equals("empty"))
                return;
            activity.driveToCoordinates(message);
        }
    }
}
