package unnamed;

import com.lorbevo.motomedialink.MainActivity;

public class LibraryFragment extends MenuListFragment
{
    /**
     * Shared instance for screen id 46; SettingsFragment fills it with the languages. OK long
     * press leaves it for the favorites screen, or does nothing without a host activity.
     */
    public final static LibraryFragment instance = new LibraryFragment();

    public LibraryFragment()
    {
        screenId = 46;
        title = "";
        itemClickHandler = new ActionCommandHandler(this, 0);
    }

    @Override
    public final void onOkLongClick()
    {
        MainActivity activity = getHostActivity();
        if (activity == null) return;

        activity.showFavoritesScreen();
    }
}
