package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Comparator;

/** Orders installed apps by their label, as the app list shows them. */
public final class AppComparator implements Comparator<ApplicationInfo> {
    public final PackageManager pm;

    public AppComparator(PackageManager pm) {
        this.pm = pm;
    }

    @Override
    public int compare(ApplicationInfo first, ApplicationInfo second) {
        return first.loadLabel(pm).toString().compareToIgnoreCase(second.loadLabel(pm).toString());
    }
}
