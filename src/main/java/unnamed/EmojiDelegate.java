package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Emoji helper of a given kind; reads the signatures of a font provider's package. */
public class EmojiDelegate {
    public final int kind;

    public EmojiDelegate(int kind) {
        this.kind = kind;
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
    }
}
