package unnamed;

import com.lorbevo.motomedialink.MainActivity;

public class HomeFragment extends MenuListFragment {

    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final HomeFragment INSTANCE;

    /**
     * Static, so every instance shares the same value.
     */
    public static String lastTitle = null;

    public HomeFragment() {
        this.screenId = 38;
        this.title = "";
        this.viewType = 3;
        this.columnCount = 2;
        this.itemClickHandler = new ActionCommandHandler(this, 7);
    }

    static {
        INSTANCE = new HomeFragment();
    }

    @Override
    public final void refreshMainScreen() {
        // A detached fragment has no host activity; the call then does nothing.
        MainActivity activity = (MainActivity) this.getHostActivity();
        if (activity != null) {
            activity.navigateWithGpsApp();
        }
    }

    @Override
    public final void showProgress() {
        MainActivity activity = (MainActivity) this.getHostActivity();
        if (activity != null) {
            activity.showDashboard(true);
        }
    }

    /**
     * Resuming and a refresh request both just rerun refreshMainScreen.
     */
    @Override
    public final void onResumeScreen() {
        this.refreshMainScreen();
    }

    @Override
    public final void onRefreshRequested() {
        this.refreshMainScreen();
    }
}
