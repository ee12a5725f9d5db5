package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** The music apps the app knows, lower-case package names. */
public final class Keywords
{
	public static final ArrayList<String> values = new ArrayList<>(Arrays.asList("com.google.android.music", "com.spotify.music", "com.google.android.apps.youtube.music", "deezer.android.app", "com.amazon.mp3"));
}
