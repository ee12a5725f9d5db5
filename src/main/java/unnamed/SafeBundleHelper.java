/*
 * Gives a Bundle this class's loader and forces it to unpack. It returns null when the input is
 * null or its contents cannot be unparcelled.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public abstract class SafeBundleHelper
{
    /**
     * Runs once when the class loads; only on SDK 30 preview builds does it compare codenames, and
     * it keeps none of the results.
     */
    static
    {
        int version = Build.VERSION.SDK_INT;
        if (Build.VERSION.SDK_INT < 31 && Build.VERSION.SDK_INT >= 30)
        {
            String codename = Build.VERSION.CODENAME;
            if (!"REL".equals(codename))
            {
                Locale locale = Locale.ROOT;
                String UCcodename = codename.toUpperCase(locale);
                int match1 = "BAKLAVA".equals(UCcodename) ? 0 : -1;
                String UCs = "S".toUpperCase(locale);
                int match2 = "BAKLAVA".equals(UCs) ? 0 : -1;
                if (match1 < 0 || match2 < 0)
                {
                    if (match1 < 0 && match2 < 0)
                    {
                        UCcodename = codename.toUpperCase(locale);
                        UCs = "S".toUpperCase(locale);
                        UCcodename.compareTo(UCs);
                    }
                }
            }
        }
    }

    public static Bundle unparcel(Bundle bundle)
    {
        if (bundle == null) return null;

        ClassLoader classLoader = SafeBundleHelper.class.getClassLoader();
        // Set first, so the forced unparcel resolves classes through this loader.
        bundle.setClassLoader(classLoader);

        // isEmpty makes the bundle unparcel its data now, so a bad parcelable surfaces here rather
        // than on a later read.
        try
        {
            bundle.isEmpty();
        }
        catch (BadParcelableException ignored)
        {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }
        return bundle;
    }
}
