/*
 * Reads the secure setting that lists enabled notification listener components and returns the set
 * of their package names. The string is parsed again only when it differs from the last one seen.
 * The cache is static and guarded by one lock, so every caller shares it.
 * getEnabledListenerPackages does not use the instance's notification manager.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public final class NotificationListenerChecker
{
    public final NotificationManager notificationManager;

    public NotificationListenerChecker(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    public static final Object lock = new Object();
    public static String cachedSetting = null;
    /**
     * Starts empty, so a null setting on the first call returns an empty set.
     */
    public static HashSet cachedPackages = new HashSet<String>();
    
    public static Set<String> getEnabledListenerPackages(ContextWrapper component) {
        String v = Settings.Secure.getString(component.getContentResolver(), "enabled_notification_listeners");
        synchronized (lock) {
            // A null or unchanged setting returns the cached set as it is. For example,
            // "a/b.C:d/e.F" gives {a, d}. Entries that ComponentName cannot parse, such as empty
            // ones, are skipped.
            if (v != null && !v.equals(cachedSetting)) {
                String[] items = v.split(":", -1);
                HashSet pkgs = new HashSet<>(items.length);
                for (String item : items) {
                    ComponentName cn = ComponentName.unflattenFromString(item);
                    if (cn != null) {
                        pkgs.add(cn.getPackageName());
                    }
                }
                cachedPackages = pkgs;
                cachedSetting = v;
            }
            // Every caller gets this same set instance until the setting changes.
            return cachedPackages;
        }
    }
}
