/*
 * A menu list screen with id 38 whose item clicks go to an ActionCommandHandler. Long presses act
 * only when getHostActivity returns an activity: OK opens the dashboard, and next or previous asks
 * for navigation with the GPS app.
 */
package unnamed;

import com.lorbevo.motomedialink.MainActivity;

public class OsmAndGpxListFragment extends MenuListFragment {

    /**
     * Built once in the static initializer when the class loads, so it exists before any caller
     * reads it.
     */
    public static final OsmAndGpxListFragment INSTANCE;

    public static String lastTitle = null;

    public OsmAndGpxListFragment() {
        this.screenId = 38;
        this.title = "";
        this.itemClickHandler = new ActionCommandHandler(this, 7);
    }

    static {
        INSTANCE = new OsmAndGpxListFragment();
    }

    public final void showGpsAppMenu() {
        MainActivity activity = this.getHostActivity();
        // A null activity makes the press do nothing.
        if (activity != null) {
            activity.navigateWithGpsApp();
        }
    }

    @Override
    public final void onOkLongClick() {
        MainActivity activity = this.getHostActivity();
        if (activity != null) {
            activity.showDashboard(true);
        }
    }

    /**
     * Both long presses just run showGpsAppMenu.
     */
    @Override
    public final void onNextLongClick() {
        this.showGpsAppMenu();
    }

    @Override
    public final void onPrevLongClick() {
        this.showGpsAppMenu();
    }
}
