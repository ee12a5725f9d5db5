package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's context wrapper: applies the language chosen in the settings. Also a shape's corner
 * treatment (PlainEdge: rounded), with the helpers below.
 */
public class ChainSolver
{
	/** Wraps base in the language of languageCode; null means the stored AppSettings.languageCode. */
	public static Context wrap(Context base, String languageCode)
	{
		if (languageCode == null)
			languageCode = PreferenceManager.getDefaultSharedPreferences(base).getString("languageCode", "");
		String language = AppSettings.getLanguageCodeFor(languageCode);
		if (language.isEmpty())
			return base;
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration(base.getResources().getConfiguration());
		config.setLocale(locale);
		return base.createConfigurationContext(config);
	}

	/** A corner treatment of the given type: 0 rounded (PlainEdge), other types a plain treatment. */
	public static ChainSolver forType(int type)
	{
		return type == 0 ? new PlainEdge() : new ChainSolver();
	}

	/** Copies the map view state from one bundle into another; either may be null. */
	public static void copyBundle(Bundle from, Bundle to)
	{
		if (from != null && to != null)
			to.putAll(from);
	}

	/** The features a telemetry service must offer. */
	public static final RolloutVersion[] REQUIRED_FEATURES = { new RolloutVersion("CLIENT_TELEMETRY", 1, -1L, false) };

	/** profileinstaller's profile versions, by API level. */
	public static final byte[] KEY_API26 = {'0', '0', '5', 0};
	public static final byte[] KEY_API27 = {'0', '0', '9', 0};
	public static final byte[] KEY_API28_30 = {'0', '1', '0', 0};
	public static final byte[] KEY_API31 = {'0', '1', '5', 0};
}
