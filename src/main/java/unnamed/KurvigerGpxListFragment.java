package unnamed;

/**
 * The GPX files of the app folder's gpx directory for Kurviger; picking one opens it there.
 */
public final class KurvigerGpxListFragment extends MenuListFragment {
    public static final KurvigerGpxListFragment menu = new KurvigerGpxListFragment();
    public static String selectedFileName;

    public KurvigerGpxListFragment() {
        screenId = 37;
        title = "";
        itemClickHandler = new ActionCommandHandler(this, 2);
    }
}
