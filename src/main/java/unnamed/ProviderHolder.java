/*
 * Finds a system-installed app that serves the emoji font through a content provider, and wraps a
 * FontRequest for it in a loader. create queries providers for the emoji-font intent and skips any
 * without application info or outside the system image. It collects that package's signing
 * certificates as one set and returns a holder for the first provider that works, or null if none
 * does.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.List;

/** The emoji font of the device's system font provider (loader loads it). */
public final class ProviderHolder {
    public final FontProviderState loader;

    public ProviderHolder(FontProviderState loader) {
        this.loader = loader;
    }

    /** The system app that serves the emoji font, if the device has one; else null. */
    public static ProviderHolder create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Only apps flagged FLAG_SYSTEM count; a user-installed provider is skipped even when
            // it answers the intent.
            if (provider == null || provider.applicationInfo == null || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : new EmojiDelegate(0).getSignatures(packageManager, provider.packageName)) {
                    certificates.add(signature.toByteArray());
                }
                // FontRequest takes a list of certificate sets, and all of the package's
                // signatures go in as a single set.
                List<List<byte[]>> certificateSets = new ArrayList<>();
                certificateSets.add(certificates);
                return new ProviderHolder(new FontProviderState(context, new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", certificateSets)));
            } catch (PackageManager.NameNotFoundException e) {
                // The provider went away: try the next one.
            }
        }
        // Reached when no system provider answered, or every one disappeared before its signatures
        // could be read.
        return null;
    }
}
