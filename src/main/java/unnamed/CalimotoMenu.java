package unnamed;

/**
 * Navigation-app menu of the registry with no items or background keys of its own; it is left for
 * the info screen as Sygic's menu is.
 */
public class CalimotoMenu extends ControlFragment {
    public static final CalimotoMenu INSTANCE = new CalimotoMenu();
}
