/*
 * Menu screen with id 11 whose OK click and OK long click both open the info screen through the
 * host activity, and do nothing when there is no host.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;

public class ControlFragment extends BaseMenuFragment
{
    public final static ControlFragment instance = new ControlFragment();

    public ControlFragment()
    {
        screenId = 11;
        title = "";
        commandHandler = new ActionCommandHandler(this, 13);
    }

    public final void performAction()
    {
        MainActivity activity = getHostActivity();
        if (activity == null) return;
        activity.showInfoScreen();
    }

    @Override
    public final void onOkClick()
    {
        performAction();
    }

    @Override
    public final void onOkLongClick()
    {
        performAction();
    }
}
