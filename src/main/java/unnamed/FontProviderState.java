/*
 * load stores the callback under lock, then hands RunnableTask kind 6 to executor.
 * retrieveFontInfo asks the provider for the request's fonts and returns the first one, throwing
 * when there is none. cleanUp clears the callback under the same lock. executor must be assigned
 * before load is called.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.Executor;

/** Loads the emoji font of a font provider on executor and hands its metadata to callback. */
public final class FontProviderState {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public final FontLoaderHelper helper = new FontLoaderHelper();
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    public Executor executor;

    public FontProviderState(Context context, FontRequest request) {
        // The application context is kept instead of the caller's context, so this object does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (lock) {
            // Set under lock so that cleanUp on another thread sees a consistent value.
            this.callback = callback;
        }
        executor.execute(new RunnableTask(6, this));
    }

    /** The provider's font; an error result or no font throws. */
    public FontsContractCompat.FontInfo retrieveFontInfo() throws PackageManager.NameNotFoundException {
        FontsContractCompat.FontFamilyResult result = helper.fetchFonts(context, request);
        // Any status other than OK throws, with the status code in the message.
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font of the result is used.
        return fonts[0];
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
