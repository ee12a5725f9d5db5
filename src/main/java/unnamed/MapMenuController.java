package unnamed;

/**
 * Navigation-app menu of the registry with no items or background keys of its own.
 */
public class MapMenuController extends BaseMenuFragment {
    public static final MapMenuController INSTANCE = new MapMenuController();
}
