package unnamed;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Canvas;
import android.graphics.Bitmap;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.text.Normalizer;
import java.util.ArrayList;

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

	/** The app's folder on shared storage (PDF, Roadbook, waIgnore.conf, logs). */
	public static String getAppDirectory()
	{
		return Environment.getExternalStorageDirectory().getPath() + "/MotoMediaLink";
	}

	/** The file's lines; a missing or unreadable file gives an empty list. */
	public static ArrayList<String> readLines(String path)
	{
		ArrayList<String> lines = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new FileReader(path)))
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				lines.add(line);
			}
		}
		catch (IOException e)
		{
			// No file: nothing to read.
		}
		return lines;
	}

	public static int getCurrentVolume(Context context)
	{
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static int checkSelfPermission(Context context, String permission)
	{
		return context.checkSelfPermission(permission);
	}

	public static void showMessage(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** A message dialog with one button. */
	public static AlertDialog showDialog(Context context, String title, String message, String button, DialogInterface.OnClickListener listener)
	{
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(button, listener).show();
	}

	/** Removes the notifications the app left. */
	public static void cleanUp(Context context)
	{
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	/** The text without its accents: "Tú" gives "Tu". */
	public static String normalize(String text)
	{
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/** The installed package's version code; 0 when it is not installed. */
	public static int getPackageVersionCode(Context context, String packageName)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	/** An AIDL "typed object": a 0 int for null, else the object written by its creator. */
	public static Object readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator creator)
	{
		return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
	}

	/** A bundle of the pairs (key first, value second). */
	public static Bundle bundleOf(ValuePair[] pairs)
	{
		Bundle bundle = new Bundle(pairs.length);
		for (ValuePair pair : pairs)
		{
			if (pair.second instanceof Parcelable)
				bundle.putParcelable((String) pair.first, (Parcelable) pair.second);
			else
				bundle.putSerializable((String) pair.first, (Serializable) pair.second);
		}
		return bundle;
	}

	public static int dpToPx(Context context, float dp)
	{
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Saves a string in the app's preferences (the file MainService reads). */
	public static void savePreference(Context context, String key, String value)
	{
		context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** The serial number the user entered; "" when none. */
	public static String getSerialNumber(Context context)
	{
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("serial", "");
	}

	public static void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void checkElementIndex(int index, int size)
	{
		if (index < 0 || index >= size)
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
	}

	public static void checkPositionIndexes(int start, int end, int size)
	{
		if (start < 0 || end < start || end > size)
			throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
	}

	/** PackageManager.PERMISSION_GRANTED when the app holds the permission. */
	public static int checkPermission(Context context, String permission)
	{
		return context.checkSelfPermission(permission);
	}

	/** The installed package's version name; "" when it is not installed. */
	public static String getAppVersion(Context context, String packageName)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	/** The installed package's label; "" when it is not installed. */
	public static String getAppLabel(Context context, String packageName)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	/** The paired device's name, or its address when it has none. */
	@android.annotation.SuppressLint("MissingPermission")
	public static String getDeviceName(Context context, android.bluetooth.BluetoothDevice device)
	{
		String name = device.getName();
		return name != null ? name : device.getAddress();
	}

	/** Saves an int in the app's preferences (the file MainService and AppSettings read). */
	public static void saveInt(int value, Context context, String key)
	{
		context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	/** The app's preferences: the <package>_preferences file MainService reads. */
	public static SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	/** Draws the drawable at its own size into a new bitmap that can be drawn on. */
	public static Bitmap toBitmap(Drawable drawable)
	{
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** Brings the installed app to the front. */
	public static void launchApp(Context context, String packageName)
	{
		android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null)
			context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * The contact of a phone number as (photo, name): the name is the number itself and the photo
	 * null when the phone book doesn't know the number.
	 */
	public static android.util.Pair<Bitmap, String> findContact(Context context, String number)
	{
		String name = number;
		Bitmap photo = null;
		android.net.Uri uri = android.net.Uri.withAppendedPath(android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(number));
		try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{"display_name", "photo_uri"}, null, null, null))
		{
			if (cursor != null && cursor.moveToFirst())
			{
				name = cursor.getString(0);
				String photoUri = cursor.getString(1);
				if (photoUri != null)
				{
					try (java.io.InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(photoUri)))
					{
						photo = android.graphics.BitmapFactory.decodeStream(in);
					}
				}
			}
		}
		catch (Exception e)
		{
			android.util.Log.e("AndroidUtils", "findContact", e);
		}
		return new android.util.Pair<>(photo, name);
	}
}
