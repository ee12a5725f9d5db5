/*
 * Parcelable state that keeps one file name in a Bundle under the key "fileName". saveToBundle
 * writes the name and restoreFromBundle reads it back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

public final class SavedFileState extends BundleParcelable {
    public SavedFileState(int source) {
        super(source);
    }

    public static final Parcelable.Creator<SavedFileState> CREATOR = new ParcelableCreator(35);

    public String fileName;

    @Override
    public final void restoreFromBundle(Bundle bundle) {
        this.fileName = bundle.getString("fileName");
    }

    @Override
    public final void saveToBundle(Bundle bundle) {
        bundle.putString("fileName", this.fileName);
    }
}
