/*
 * Holds a zero DEFAULT constant. Its static block queries several SDK extension versions on API 30
 * and later and discards the results.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public abstract class SdkFeatures {

	public static final int DEFAULT;

	static {
		DEFAULT = 0;
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= 30) {
			SdkExtensions.getExtensionVersion(30);
		}
		if (sdkInt >= 30) {
			SdkExtensions.getExtensionVersion(31);
		}
		if (sdkInt >= 30) {
			SdkExtensions.getExtensionVersion(33);
		}
		if (sdkInt >= 30) {
			SdkExtensions.getExtensionVersion(1000000);
		}
	}

}
