/*
 * Maps navigation app package names to positions, with a parallel list of menu controllers in the
 * same order. indexOfNavApp lowercases the name and returns its index in NAV_APP_PACKAGES, or -1
 * when absent. That index picks the controller from NAV_APP_CLASSES. For example, a mixed-case
 * form of the third package gives 2, which selects ActionsFragment.instance. A null name throws
 * NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class NavigationAppRegistry {
    public static final ArrayList<String> NAV_APP_PACKAGES;
    public static final ArrayList<BaseMenuFragment> NAV_APP_CLASSES;

    static {
        NAV_APP_PACKAGES = new ArrayList<>(Arrays.asList("com.tomtom.gplay.navapp", "com.sygic.aura", "com.waze", "com.calimoto.calimoto", "gr.talent.kurviger.pro", "gr.talent.kurviger", "com.tomtom.gplay.navapp.nds", "net.osmand", "net.osmand.plus"));
        NAV_APP_CLASSES = new ArrayList<>(Arrays.asList(new BaseMenuFragment[]{TomTomNavController.INSTANCE, ControlFragment.instance, ActionsFragment.instance, CalimotoMenu.INSTANCE, KurvigerMenu.INSTANCE, KurvigerMenu.INSTANCE, TomTomNavController.INSTANCE, OsmAndNavController.instance, OsmAndNavController.instance, MapMenuController.INSTANCE}));
    }

    public static int indexOfNavApp(String pkgName) {
        return NAV_APP_PACKAGES.indexOf(pkgName.toLowerCase());
    }
}
