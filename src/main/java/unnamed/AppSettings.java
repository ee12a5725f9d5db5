/*
 * Holds app-wide settings as static fields filled from the default SharedPreferences by
 * loadSettings. loadSettings must run before anything else, because it creates the preferences
 * object and the editor that the save methods use. It first migrates legacy data: a boolean
 * music-player preference, a one-shot properties file at settingsFilePath that is imported and
 * then deleted, and a boolean preference replaced by an integer mode. It then reads the remaining
 * fields, clamping ranged values. saveInt and saveString commit one key and rerun loadSettings so
 * the static fields follow the stored values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lorbevo.motomedialink.R;

import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public abstract class AppSettings
{
	/**
	 * Path of an optional properties file that loadSettings imports. It must be set before
	 * loading, and the file is deleted after a successful import.
	 */
	public static String settingsFilePath = "";

	public static boolean enableLog;
	/**
	 * Mode 0, 1 or 2; loadSettings turns any stored value outside that range into 0.
	 */
	public static int sendActionToTasker;
	public static String ignoreSpeedCam;
	public static String ignoreWhatsapp;
	/** Where SpeedcamUpdateTask downloads the camera list from (pref "speedcamListUrl"). */
	public static String speedcamListUrl = "https://www.speedcam-files.example/files/Radares_BBS_APPs.txt";
	/** The update server's folder: its "version" file and app-<version>.apk (pref "updateUrl"). */
	public static String updateUrl = "https://www.app-updates.example/files/";
	public static boolean invertVolumeDirections;
	public static int pdfScrollPct = 20; // 10..90
	public static int menuHighlightMode = 0; // 0 / 1
	public static int favoritesPages = 2; // 2..4 páginas
	public static boolean labsEnabled;

	// Kurviger
	public static int kurvigerNavigateXPos, kurvigerNavigateYPos;
	public static int kurvigerLocationXPos, kurvigerLocationYPos;
	public static int kurvigerZoomInXPos, kurvigerZoomInYPos;
	public static int kurvigerZoomOutXPos, kurvigerZoomOutYPos;

	public static String languageCode;
	/**
	 * Parallel to languageCodeValues and languageNameResIds: one index names the same language in
	 * all three lists, so they must be edited together.
	 */
	public static final List languageCodeList = Arrays.asList("", "en", "es", "it", "ca", "fr");
	public static String getLanguageCodeFor(String languageCode)
	{
		// Finds the position of the code and returns the value at that index, so "ca" (index 4)
		// yields "es". An unknown code gives "".
		int idx = languageCodeList.indexOf(languageCode);
		if (idx >= 0)
		{ return (String) languageCodeValues.get(idx); }
		return "";
	}

	public static final List languageCodeValues = Arrays.asList("", "en", "es", "it", "es", "fr");
	public static final List languageNameResIds = Arrays.asList(R.string.System, R.string.English, R.string.Spanish, R.string.Italian, R.string.Catalan, R.string.French);

	public static String gpsApp;
	public static String musicApp;

	public static int currentAppVersion;

	public static SharedPreferences sharedPreferences = null;
	/**
	 * Created on the first loadSettings call and shared by every save and migration; saveInt and
	 * saveString throw NullPointerException if called before it exists.
	 */
	public static SharedPreferences.Editor preferencesEditor;

	public static String roadbookState;
	public static long roadbookStateUpdatedAt;
	public static String pdfState;
	public static long pdfStateUpdatedAt;

	public static Context appContext = null;

	public static void loadSettings(Context context)
	{
		// Set first, so that saveString, which reloads through appContext, has a context during
		// the migration below.
		appContext = context;

		// Only the first call builds the preferences and runs the music migration. The nested
		// loadSettings call made by saveString inside it finds sharedPreferences set and skips
		// this block.
		if (sharedPreferences == null)
		{
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

			preferencesEditor = sharedPreferences.edit();

			// El ajuste booleano "musicPlayer" pasó a ser un selector de app de música.
			// Conservar la intención del usuario en "musicApp" y eliminar la clave obsoleta.
			if (sharedPreferences.contains("musicPlayer"))
			{
				Log.w("Debug", "musicPlayer=" + sharedPreferences.getBoolean("musicPlayer", true));

				// A stored true, or the true default, selects the first Keywords.values entry and
				// false the second. The choice is saved as musicApp only if that app is installed,
				// and the old key is removed either way.
				if (sharedPreferences.getBoolean("musicPlayer", true))
				{
					if (AndroidUtils.isAppInstalled(context, Keywords.values.get(0)))
					{
						AppSettings.saveString("musicApp", Keywords.values.get(0));
					}
				}
				else
				{
					if (AndroidUtils.isAppInstalled(context, Keywords.values.get(1)))
					{
						AppSettings.saveString("musicApp", Keywords.values.get(1));
					}
				}

				preferencesEditor.remove("musicPlayer");
				preferencesEditor.commit();
			}
		}

		File config_file = new File(settingsFilePath);

		boolean dirty_settings = false;
		if (config_file.exists() == true)
		{
			try
			{
				Properties properties = new Properties();
				try (FileReader reader = new FileReader(settingsFilePath)) {
					properties.load(reader);
				}

				// A flag counts as true only when its text is exactly "1". A preference is written
				// only for keys present in the file, so absent keys leave stored values untouched.
				enableLog = properties.getProperty("EnableLog", "0").equals("1");
				boolean disableWWLeftControl = properties.getProperty("DisableWWLeftControl", "0").equals("1");
				boolean disableZoom = properties.getProperty("DisableZoom", "0").equals("1");
				ignoreWhatsapp = properties.getProperty("IgnoreWhatsapp", null);
				invertVolumeDirections = properties.getProperty("InvertVolumeDirections", "0").equals("1");
				// A non-numeric value throws NumberFormatException before anything is put or the
				// file is deleted. The catch logs it, and the file is read again on the next load.
				pdfScrollPct = Integer.parseInt(properties.getProperty("PDFScrollPct", "15"));
				boolean tabletMode = properties.getProperty("TabletMode", "1").equals("1");
				labsEnabled = properties.getProperty("Labs", "0").equals("1");

				if (properties.containsKey("InvertVolumeDirections"))
				{
					preferencesEditor.putBoolean("invertVolumeDirections", AppSettings.invertVolumeDirections);
					dirty_settings = true;
				}

				if (properties.containsKey("DisableWWLeftControl"))
				{
					// The legacy boolean maps to mode 2 when true and to 0 when false.
					preferencesEditor.putInt("sendActionToTasker", disableWWLeftControl ? 2 : 0);
					dirty_settings = true;
				}

				if (properties.containsKey("IgnoreWhatsapp"))
				{
					preferencesEditor.putString("ignoreWhatsapp", AppSettings.ignoreWhatsapp);
					dirty_settings = true;
				}

				if (properties.containsKey("PDFScrollPct"))
				{
					// Rounds to the nearest multiple of ten, then clamps: 15 gives 1.5, which
					// rounds to 2 and is stored as 20. 97 gives 9.7, rounds to 10, becomes 100 and
					// is clamped to 90.
					int pct = (int) (Math.round(pdfScrollPct / 10.0) * 10);
					pct = Math.max(10, Math.min(90, pct));
					preferencesEditor.putInt("pdfScrollPct", pct);
					dirty_settings = true;
				}

				if (dirty_settings == true)
					preferencesEditor.commit();

				if (config_file.delete() == false)
				{
					Log.w("Settings", "No se pudo eliminar SETTINGS_FILE=" + settingsFilePath);
				}
			}
			catch (Exception ignore)
			{
				Log.e("Settings", "Error cargando SETTINGS_FILE=" + settingsFilePath, ignore);
			}
		}

		// A newer sendActionToTasker value wins; the legacy boolean is converted only when none
		// exists, and the old key is dropped in both cases.
		if (sharedPreferences.contains("disableWWLeftControl"))
		{
			if (!sharedPreferences.contains("sendActionToTasker"))
			{
				boolean disableWWLeftControl = sharedPreferences.getBoolean("disableWWLeftControl", false);
				preferencesEditor.putInt("sendActionToTasker", disableWWLeftControl ? 2 : 0);
			}
			preferencesEditor.remove("disableWWLeftControl");
			preferencesEditor.commit();
		}

		kurvigerNavigateXPos = sharedPreferences.getInt("kurvigerNavigateXPos", 0);
		kurvigerNavigateYPos = sharedPreferences.getInt("kurvigerNavigateYPos", 0);

		kurvigerLocationXPos = sharedPreferences.getInt("kurvigerLocationXPos", 0);
		kurvigerLocationYPos = sharedPreferences.getInt("kurvigerLocationYPos", 0);

		sharedPreferences.getInt("kurvigerOrientationXPos", 0);
		sharedPreferences.getInt("kurvigerOrientationYPos", 0);

		kurvigerZoomInXPos = sharedPreferences.getInt("kurvigerZoomInXPos", 0);
		kurvigerZoomInYPos = sharedPreferences.getInt("kurvigerZoomInYPos", 0);

		kurvigerZoomOutXPos = sharedPreferences.getInt("kurvigerZoomOutXPos", 0);
		kurvigerZoomOutYPos = sharedPreferences.getInt("kurvigerZoomOutYPos", 0);

		ignoreSpeedCam = sharedPreferences.getString("ignoreSpeedCam", "");
		speedcamListUrl = sharedPreferences.getString("speedcamListUrl", speedcamListUrl);
		updateUrl = sharedPreferences.getString("updateUrl", updateUrl);

		languageCode = sharedPreferences.getString("languageCode", "");

		gpsApp = sharedPreferences.getString("gpsApp", "");
		sharedPreferences.getString("gpsAppName", "");
		musicApp = sharedPreferences.getString("musicApp", "");

		currentAppVersion = sharedPreferences.getInt("currentAppVersion", 0);

		String hwSerial = sharedPreferences.getString("hwSerial", null);
		boolean connectMMLink = sharedPreferences.getBoolean("connectMMLink", false);

		AppSettings.roadbookState = sharedPreferences.getString("roadbookState", null);
		AppSettings.roadbookStateUpdatedAt = sharedPreferences.getLong("roadbookStateUpdatedAt", 0L);
		AppSettings.pdfState = sharedPreferences.getString("pdfState", null);
		AppSettings.pdfStateUpdatedAt = sharedPreferences.getLong("pdfStateUpdatedAt", 0L);

		// The stored preference overrides the value taken from the file only when the key exists;
		// otherwise the current field value stands.
		if (sharedPreferences.contains("invertVolumeDirections"))
			AppSettings.invertVolumeDirections = sharedPreferences.getBoolean("invertVolumeDirections", false);

		sendActionToTasker = sharedPreferences.getInt("sendActionToTasker", 0);
		if (sendActionToTasker < 0 || sendActionToTasker > 2) sendActionToTasker = 0;

		if (sharedPreferences.contains("ignoreWhatsapp"))
			AppSettings.ignoreWhatsapp = sharedPreferences.getString("ignoreWhatsapp", null);

		if (sharedPreferences.contains("pdfScrollPct"))
		{
			pdfScrollPct = sharedPreferences.getInt("pdfScrollPct", 20);
			// Saneado: limitar a 10..90.
			pdfScrollPct = Math.max(10, Math.min(90, pdfScrollPct));
		}

		menuHighlightMode = sharedPreferences.getInt("menuHighlightMode", 0);
		// Any value other than 1, such as 5 or -1, falls back to 0.
		if (menuHighlightMode != 1) menuHighlightMode = 0;

		favoritesPages = sharedPreferences.getInt("favoritesPages", 2);
		// Clamped to 2..4: a stored 7 becomes 4 and 0 becomes 2.
		favoritesPages = Math.max(2, Math.min(4, favoritesPages));
	}

	/**
	 * Takes the value before the key, the reverse of saveString. It commits at once and reloads
	 * all fields so the statics match storage.
	 */
	public static void saveInt(int newValue, String target)
	{
		preferencesEditor.putInt(target, newValue);
		preferencesEditor.commit();
		AppSettings.loadSettings(appContext);
	}

	public static void saveString(String target, String newValue)
	{
		// Each call commits and rereads every preference, so several saves in a row cost one full
		// reload each.
		preferencesEditor.putString(target, newValue);
		preferencesEditor.commit();
		AppSettings.loadSettings(appContext);
	}
}
