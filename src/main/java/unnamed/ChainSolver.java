package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/** The app's context wrapper: applies the language chosen in the settings. */
public final class ChainSolver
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
}
