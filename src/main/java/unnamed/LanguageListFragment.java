package unnamed;

import com.lorbevo.motomedialink.MainActivity;

public class LanguageListFragment extends MenuListFragment
{
    /**
     * Shared instance for screen id 46; SettingsFragment fills it with the languages. OK long
     * press leaves it for the favorites screen, or does nothing without a host activity.
     */
    public final static LanguageListFragment instance = new LanguageListFragment();

    public LanguageListFragment()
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
