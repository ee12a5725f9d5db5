package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's static helpers. */
public final class AndroidUtils
{
	public static boolean isAppInstalled(Context context, String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
