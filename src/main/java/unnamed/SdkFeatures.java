package unnamed;

import android.os.Build;

public abstract class SdkFeatures {

	public static final int DEFAULT;

	static {
		DEFAULT = 0;
		// Each extension read runs only on API 30 or later, once, when the class loads.
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= 30) {
			ExtensionVersionReader.read(30);
		}
		if (sdkInt >= 30) {
			ExtensionVersionReader.read(31);
		}
		if (sdkInt >= 30) {
			ExtensionVersionReader.read(33);
		}
		if (sdkInt >= 30) {
			ExtensionVersionReader.read(1000000);
		}
	}

}
