package unnamed;

/**
 * The GPX files of the app folder's gpx directory for Kurviger; picking one opens it there.
 */
public final class GpxMenuState extends MenuListFragment {
    public static final GpxMenuState menu = new GpxMenuState();
    public static String selectedFileName;

    public GpxMenuState() {
        screenId = 37;
        title = "";
        itemClickHandler = new ActionCommandHandler(this, 2);
    }
}
