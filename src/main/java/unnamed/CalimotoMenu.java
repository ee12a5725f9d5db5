package unnamed;

/**
 * Navigation-app menu of the registry with no items or background keys of its own.
 */
public class CalimotoMenu extends BaseMenuFragment {
    public static final CalimotoMenu INSTANCE = new CalimotoMenu();
}
